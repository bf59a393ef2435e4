// Stand-in for the mediation SDK's MIMOAdSdkConfig: the debug and staging flags the caller sets.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {

    private boolean debug;
    private boolean staging;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isStaging() {
        return staging;
    }

    public void setStaging(boolean staging) {
        this.staging = staging;
    }
}
