// Stand-in for the GDT ad SDK's UnifiedInterstitialAD: a loaded interstitial that can be shown
// plainly or full screen over an activity, and that keeps the media listener it is given.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.xiaomi.ad.common.util.MLog;

public class UnifiedInterstitialAD {

    protected UnifiedInterstitialMediaListener mediaListener;

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public void show() {
        MLog.d("UnifiedInterstitialAD", "show");
    }

    public void showFullScreenAD(Activity activity) {
        MLog.d("UnifiedInterstitialAD", "showFullScreenAD over " + activity);
    }

    public void destroy() {
        mediaListener = null;
    }
}
