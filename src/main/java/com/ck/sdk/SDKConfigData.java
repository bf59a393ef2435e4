/*
 * String-to-string map of SDK configuration with typed accessors that parse stored values on
 * demand. A missing key, or one holding null, makes every getter return null.
 */
package com.ck.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK所需要的配置信息实体
 */
public class SDKConfigData {

	private Map<String, String> configs = new HashMap<String, String>();

	public SDKConfigData() {

	}

	/**
	 * Copies each entry into a new map, so later changes to data are not seen; a null map leaves
	 * the config empty.
	 */
	public SDKConfigData(Map<String, String> data) {
		this();

		if (data != null) {
			for (String key : data.keySet()) {
				put(key, data.get(key));
			}
		}
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	/**
	 * Any value other than "true" in any letter case parses to false rather than failing.
	 */
	public Boolean getBoolean(String key) {
		String v = getString(key);
		if (null == v) {
			return null;
		}
		return Boolean.parseBoolean(v);
	}

	public Byte getByte(String key) {
		String v = getString(key);
		if (null == v) {
			return null;
		}
		return Byte.parseByte(v);
	}

	public Double getDouble(String key) {
		String v = getString(key);
		if (null == v) {
			return null;
		}
		return Double.parseDouble(v);
	}

	public Float getFloat(String key) {
		String v = getString(key);
		if (null == v) {
			return null;
		}
		return Float.parseFloat(v);
	}

	/**
	 * A present value that is not a valid int throws NumberFormatException; the other numeric
	 * getters behave the same way for their types.
	 */
	public Integer getInt(String key) {
		String v = getString(key);
		if (null == v) {
			return null;
		}
		return Integer.parseInt(v);
	}

	public Long getLong(String key) {
		String v = getString(key);
		if (null == v) {
			return null;
		}
		return Long.parseLong(v);
	}

	public Short getShort(String key) {
		String v = getString(key);
		if (null == v) {
			return null;
		}
		return Short.parseShort(v);
	}

	public String getString(String key) {
		return configs.containsKey(key) ? configs.get(key) : null;
	}

	public void put(String key, String value) {
		configs.put(key, value);
	}

	/**
	 * Emits one "key=value" line per entry, in HashMap iteration order, which is not insertion
	 * order.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		for (String key : configs.keySet()) {
			builder.append(key);
			builder.append("=");
			builder.append(configs.get(key));
			builder.append("\n");
		}

		return builder.toString();
	}
}
