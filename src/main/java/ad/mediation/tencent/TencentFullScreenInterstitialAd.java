/*
 * Wraps a UnifiedInterstitialAD as a full-screen interstitial under the "tencent" DSP name. Its
 * public handlers turn click, close and show callbacks into base-class notifications plus
 * tracking. bindInterstitialAd must be called before showAd does anything; it stores the ad and
 * attaches mediaListener, which records video loading, ready, start, finish and failure.
 */
package ad.mediation.tencent;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public class TencentFullScreenInterstitialAd extends MMFullScreenInterstitialAd {
    public UnifiedInterstitialAD interstitialAd;
    /**
     * Chooses between the SDK's plain show() and showFullScreenAD(activity). It defaults to the
     * full-screen call.
     */
    public boolean useSimpleShow = false;

    public TencentFullScreenInterstitialAd(Context context, AdInternalConfig adInternalConfig) {
        super(context, adInternalConfig);
    }


    @Override
    public void showAd(Activity activity) {
        // Does nothing until bindInterstitialAd has supplied an ad. The activity is used only on
        // the full-screen path.
        if (interstitialAd != null) {
            if (useSimpleShow) {
                interstitialAd.show();
            } else {
                interstitialAd.showFullScreenAD(activity);
            }
        }
    }

    @Override
    public void onDestroy() {
        interstitialAd.destroy();
    }

    public void handleClick() {
        notifyAdClicked();
        trackInteraction("CLICK");
    }

    public void handleClose() {
        notifyAdClosed();
        trackInteraction("CLOSE");
    }

    public void onAdShow() {
        notifyAdShown();
        trackInteraction("VIEW");
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    public void bindInterstitialAd(UnifiedInterstitialAD interstitialAd) {
        this.interstitialAd = interstitialAd;
        // mediaListener is an instance field, so it is already built when this runs, even though
        // it is declared further down.
        interstitialAd.setMediaListener(mediaListener);
    }

    public void setUseSimpleShow(boolean use) {
        useSimpleShow = use;
    }

    /**
     * Video completion is the only callback that notifies the base class. Errors are logged and
     * tracked as VIDEO_FAIL but are not reported as ad errors, and init, pause, page open and page
     * close do nothing.
     */
    public UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {
        @Override
        public void onVideoInit() {

        }

        @Override
        public void onVideoLoading() {
            MLog.d("TencentFullScreenInterstitialAd", "onVideoLoading");
            trackInteraction("VIDEO_LOADING");
        }

        @Override
        public void onVideoReady(long duration) {
            MLog.d("TencentFullScreenInterstitialAd", "onVideoReady");
            trackInteraction("VIDEO_LOADED");
        }

        @Override
        public void onVideoStart() {
            MLog.d("TencentFullScreenInterstitialAd", "onVideoStart");
            trackInteraction("VIDEO_START");
        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoComplete() {
            notifyAdVideoComplete();
            trackInteraction("VIDEO_FINISH");
        }

        @Override
        public void onVideoError(AdError error) {
            MLog.w("TencentFullScreenInterstitialAd", "onError [" + error.getErrorCode() + "] " + error.getErrorMsg());
            trackErrorAction("VIDEO_FAIL", error.getErrorCode(), error.getErrorMsg());
        }

        @Override
        public void onVideoPageOpen() {

        }

        @Override
        public void onVideoPageClose() {

        }
    };
}
