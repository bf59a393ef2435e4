/*
 * Exercises three Tencent ad wrappers with Robolectric views and a stubbed interstitial. The
 * banner wrapper attaches its view only once a container is set, and it empties that container on
 * destroy. The interstitial wrapper accepts only a UnifiedInterstitialAD. The full-screen wrapper
 * shows only after binding, chooses between full-screen and simple show, and sends each event
 * first to the interaction listener and then to tracking. Every stubbed or overridden method
 * appends to the shared calls list, so call order can be asserted.
 */
package ad.mediation.tencent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class TencentAdsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    /**
     * Stub that records each call instead of reaching the Tencent SDK; "media true" means a
     * non-null media listener was set.
     */
    private class RecordingAd extends UnifiedInterstitialAD {
        @Override public void setMediaListener(UnifiedInterstitialMediaListener l) { calls.add("media " + (l != null)); }
        @Override public void show() { calls.add("show"); }
        @Override public void showFullScreenAD(Activity activity) { calls.add("full " + (activity != null)); }
        @Override public void destroy() { calls.add("destroy"); }
    }

    @Test
    public void bannerShowAttachesOnlyIntoAContainerAndDestroyClearsIt() {
        UnifiedBannerView view = new UnifiedBannerView(context);
        TencentBannerAd ad = new TencentBannerAd(context, view, new AdInternalConfig());
        // Without a container, the show call must leave the banner detached.
        ad.show(null);
        assertNull(view.getParent());
        FrameLayout container = new FrameLayout(context);
        // The container already holds a child, and after destroy it must have none, so destroy
        // clears the whole container and not only the banner.
        container.addView(new View(context));
        ad.setContainer(container);
        ad.show(null);
        assertSame(container, view.getParent());
        ad.destroy();
        assertEquals(0, container.getChildCount());
        assertNull(ad.bannerView);
        // A second destroy, made after bannerView is null, must complete without error.
        ad.destroy();
    }

    @Test
    public void interstitialSetInsertAdIgnoresOtherObjects() {
        TencentInterstitialAd ad = new TencentInterstitialAd(context, new AdInternalConfig());
        RecordingAd gdt = new RecordingAd();
        ad.setInsertAd(gdt);
        // A non-ad object and null are both ignored, leaving the first ad in place.
        ad.setInsertAd("not an ad");
        ad.setInsertAd(null);
        assertSame(gdt, ad.interstitialAd);
        ad.show(null);
        ad.onDestroy();
        // Only show and destroy are expected, so the plain interstitial never sets a media
        // listener.
        assertEquals(Arrays.asList("show", "destroy"), calls);
    }

    @Test
    public void fullScreenShowsOnlyWhenBoundAndReportsEventsButVideoErrorOnlyTracks() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        TencentFullScreenInterstitialAd ad = new TencentFullScreenInterstitialAd(context, new AdInternalConfig()) {
            @Override public void trackInteraction(String action) { calls.add(action); }
            @Override public void trackErrorAction(String action, int code, String msg) { calls.add(action + " " + code + " " + msg); }
        };
        // Called before any ad is bound, this must record nothing.
        ad.showAd(activity);
        ad.bindInterstitialAd(new RecordingAd());
        ad.showAd(activity);
        ad.setUseSimpleShow(true);
        // With simple show on, the plain show() call is used instead of showFullScreenAD.
        ad.showAd(activity);
        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override public void onAdShown() { calls.add("shown"); }
            @Override public void onAdClicked() { calls.add("clicked"); }
            @Override public void onAdClosed() { calls.add("closed"); }
            @Override public void onAdVideoComplete() { calls.add("complete"); }
        });
        ad.onAdShow();
        ad.handleClick();
        // The media listener installed at binding reports completion and video errors. An error
        // reaches only tracking, with its code and message, and never the interaction listener.
        ad.mediaListener.onVideoComplete();
        ad.mediaListener.onVideoError(new AdError(5, "bad"));
        ad.handleClose();
        assertEquals(Arrays.asList("media true", "full true", "show", "shown", "VIEW", "clicked", "CLICK", "complete",
                "VIDEO_FINISH", "VIDEO_FAIL 5 bad", "closed", "CLOSE"), calls);
    }
}
