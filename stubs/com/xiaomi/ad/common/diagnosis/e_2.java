// Stand-in for the Mimo SDK's diagnosis record e_2: a(key) makes the record of one failed step.
package com.xiaomi.ad.common.diagnosis;

public class e_2 {

    public final String key;

    public e_2(String key) {
        this.key = key;
    }

    public static e_2 a(String key) {
        return new e_2(key);
    }
}
