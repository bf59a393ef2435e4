// Stand-in for the mediation SDK's IMediationConfigInitListener: told how the mediation init went.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {

    void onSuccess();

    void onFailed(int errorCode);
}
