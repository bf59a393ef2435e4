// Stand-in for the mediation SDK's interstitial base class MMInterstitialAd: show keeps the
// caller's listener, and the notify methods hand each event to it.
package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public abstract class MMInterstitialAd {

    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    protected final Context mContext;
    protected final AdInternalConfig mConfig;
    private AdInsertActionListener actionListener;

    public MMInterstitialAd(Context context, AdInternalConfig config) {
        mContext = context;
        mConfig = config;
    }

    public abstract void setInsertAd(Object ad);

    public void show(AdInsertActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void notifyAdShow() {
        if (actionListener != null) {
            actionListener.onAdShow();
        }
    }

    public void notifyAdClicked() {
        if (actionListener != null) {
            actionListener.onAdClicked();
        }
    }

    public void notifyAdDismissed() {
        if (actionListener != null) {
            actionListener.onAdDismissed();
        }
    }

    public abstract String getDspName();

    public abstract void onDestroy();
}
