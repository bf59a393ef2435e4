// Stand-in for the mediation SDK's banner base class MMBannerAd: show keeps the caller's listener,
// and the notify methods hand each event to it.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

public abstract class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    protected final Context mContext;
    protected final AdInternalConfig mConfig;
    private AdBannerActionListener actionListener;

    public MMBannerAd(Context context, AdInternalConfig config) {
        mContext = context;
        mConfig = config;
    }

    public void show(AdBannerActionListener actionListener) {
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

    public abstract DspLoadAction.DspAd generateTrackAd();

    public abstract void destroy();
}
