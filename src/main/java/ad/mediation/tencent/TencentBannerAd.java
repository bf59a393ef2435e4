/*
 * Wraps a loaded UnifiedBannerView as an MMBannerAd reported under the "tencent" DSP name, and
 * forwards show, click and close callbacks to the base-class notifications. The host must hand
 * over a container with setContainer before calling show, because show only attaches the banner
 * view to that container.
 */
package ad.mediation.tencent;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.track.DspLoadAction;

public class TencentBannerAd extends MMBannerAd {

    public ViewGroup container;
    public UnifiedBannerView bannerView;

    public TencentBannerAd(Context context, UnifiedBannerView bannerView, AdInternalConfig adInternalConfig) {
        super(context, adInternalConfig);
        this.bannerView = bannerView;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void onAdShow() {
        notifyAdShow();
    }

    public void onAdClick() {
        notifyAdClicked();
    }

    public void onAdClose() {
        notifyAdDismissed();
    }

    @Override
    public void show(AdBannerActionListener actionListener) {
        super.show(actionListener);

        //把广告view添加到container中
        if (container != null) {
            // Without a container the base show still runs, but the banner view is never attached.
            // The view fills the container at MATCH_PARENT in both directions.
            container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public DspLoadAction.DspAd generateTrackAd() {
        return new DspLoadAction.DspAd();
    }

    @Override
    public void destroy() {
        // Clears every child of the container, not only the banner. It then destroys the banner
        // view and nulls it, so a second destroy skips that step.
        if (container != null) {
            container.removeAllViews();
        }
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }
}
