// Stand-in for the Mimo SDK's diagnosis reporter f: c(record) reports a failed step, here to the log.
package com.xiaomi.ad.common.diagnosis;

import com.xiaomi.ad.common.util.MLog;

public class f {

    public static void c(e_2 step) {
        MLog.w("Diagnosis", "step failed: " + step.key);
    }
}
