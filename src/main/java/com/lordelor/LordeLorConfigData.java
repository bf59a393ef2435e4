/*
 * Config store mapping string keys to string values in a HashMap. Values are kept as text; each
 * typed getter fetches the string and parses it, returning null when the key is absent.
 */
package com.lordelor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LordeLorConfigData {
    private Map<String, String> configs = new HashMap<String, String>();

    public LordeLorConfigData() {
    }

    /**
     * Copies each entry of the given map into its own map; a null map gives an empty store.
     */
    public LordeLorConfigData(Map<String, String> map) {
        this();
        if (map != null) {
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                put(key, map.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return this.configs.containsKey(key);
    }

    /**
     * Any text other than "true", ignoring case, gives false rather than null.
     */
    public Boolean getBoolean(String key) {
        String value = getString(key);
        return value == null ? null : Boolean.valueOf(Boolean.parseBoolean(value));
    }

    public Byte getByte(String key) {
        String value = getString(key);
        return value == null ? null : Byte.valueOf(Byte.parseByte(value));
    }

    public Double getDouble(String key) {
        String value = getString(key);
        return value == null ? null : Double.valueOf(Double.parseDouble(value));
    }

    public Float getFloat(String key) {
        String value = getString(key);
        return value == null ? null : Float.valueOf(Float.parseFloat(value));
    }

    /**
     * Non-numeric text throws NumberFormatException instead of giving null: "12" gives 12, "1.5"
     * throws. The byte, short and long getters behave alike; Byte throws outside -128..127.
     */
    public Integer getInt(String key) {
        String value = getString(key);
        return value == null ? null : Integer.valueOf(Integer.parseInt(value));
    }

    public Long getLong(String key) {
        String value = getString(key);
        return value == null ? null : Long.valueOf(Long.parseLong(value));
    }

    public Short getShort(String key) {
        String value = getString(key);
        return value == null ? null : Short.valueOf(Short.parseShort(value));
    }

    /**
     * Both an absent key and a key stored with a null value return null.
     */
    public String getString(String key) {
        if (this.configs.containsKey(key)) {
            return this.configs.get(key);
        }
        return null;
    }

    public void put(String key, String value) {
        this.configs.put(key, value);
    }

    /**
     * Writes one key=value line per entry, each ending in a newline, in the HashMap's unspecified
     * iteration order.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = this.configs.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            builder.append(key).append("=").append(this.configs.get(key)).append("\n");
        }
        return builder.toString();
    }
}
