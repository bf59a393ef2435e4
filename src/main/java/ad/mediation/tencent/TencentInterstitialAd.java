/*
 * Holds a UnifiedInterstitialAD for the MMInterstitialAd interface under the "tencent" DSP name.
 * show passes the listener to the base class and then shows the SDK ad. The public handlers
 * forward click, dismiss and show callbacks without tracking.
 */
package ad.mediation.tencent;

import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

public class TencentInterstitialAd extends MMInterstitialAd {

    public UnifiedInterstitialAD interstitialAd;

    public TencentInterstitialAd(Context context, AdInternalConfig adInternalConfig) {
        super(context, adInternalConfig);
    }

    @Override
    public void setInsertAd(Object ad) {
        // Objects of any other type are ignored, and the ad stored earlier stays in place.
        if (ad instanceof UnifiedInterstitialAD) {
            interstitialAd = (UnifiedInterstitialAD) ad;
        }
    }

    @Override
    public void show(AdInsertActionListener actionListener) {
        super.show(actionListener);
        interstitialAd.show();
    }

    public void handleClick() {
        notifyAdClicked();
    }

    public void handleDismiss() {
        notifyAdDismissed();
    }

    public void onAdShow() {
        notifyAdShow();
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public void onDestroy() {
        interstitialAd.destroy();
    }
}
