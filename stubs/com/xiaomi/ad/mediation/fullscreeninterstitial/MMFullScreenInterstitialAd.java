// Stand-in for the mediation SDK's full-screen interstitial base class MMFullScreenInterstitialAd:
// the notify methods hand each event to the listener the caller set; tracking is logged.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public abstract class MMFullScreenInterstitialAd {

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdClosed();

        void onAdVideoComplete();
    }

    protected final Context mContext;
    protected final AdInternalConfig mConfig;
    private FullScreenInterstitialAdInteractionListener interactionListener;

    public MMFullScreenInterstitialAd(Context context, AdInternalConfig config) {
        mContext = context;
        mConfig = config;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        interactionListener = listener;
    }

    public abstract void showAd(Activity activity);

    public abstract void onDestroy();

    public abstract int getInteractionType();

    public abstract String getDspName();

    public void notifyAdShown() {
        if (interactionListener != null) {
            interactionListener.onAdShown();
        }
    }

    public void notifyAdClicked() {
        if (interactionListener != null) {
            interactionListener.onAdClicked();
        }
    }

    public void notifyAdClosed() {
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
    }

    public void notifyAdVideoComplete() {
        if (interactionListener != null) {
            interactionListener.onAdVideoComplete();
        }
    }

    public void trackInteraction(String action) {
        MLog.d("MMFullScreenInterstitialAd", "track " + action + " for " + getDspName());
    }

    public void trackErrorAction(String action, int errorCode, String errorMessage) {
        MLog.d("MMFullScreenInterstitialAd", "track " + action + " [" + errorCode + "] " + errorMessage);
    }
}
