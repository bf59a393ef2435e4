// Stand-in for the GDT ad SDK's NativeUnifiedADAppMiitInfo: the published details of an app ad's
// app.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {

    private final String appName;
    private final String versionName;
    private final String authorName;
    private final String privacyAgreement;

    public NativeUnifiedADAppMiitInfo(String appName, String versionName, String authorName, String privacyAgreement) {
        this.appName = appName;
        this.versionName = versionName;
        this.authorName = authorName;
        this.privacyAgreement = privacyAgreement;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }
}
