/*
 * Drives TencentFeedAd over one shared NativeUnifiedADData whose fields each test sets directly.
 * It checks how the native pattern maps to a feed pattern and an image list. It checks how app
 * download statuses become listener calls and one-time tracking events. It also checks how
 * registerView wraps or reuses a NativeAdContainer and binds event, media and CTA listeners
 * depending on what it finds. Every listener, and the overridden trackInteraction, appends to one
 * events list so that order can be asserted.
 */
package ad.mediation.tencent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TencentFeedAdTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NativeUnifiedADData data = new NativeUnifiedADData();
    private final List<String> events = new ArrayList<>();
    /**
     * trackInteraction is overridden to log instead of reporting, so tracking shows up among the
     * listener events.
     */
    private final TencentFeedAd feed = new TencentFeedAd(data, context, new AdInternalConfig()) {
        @Override public void trackInteraction(String action) { events.add("track " + action); }
    };
    private final MMFeedAd.FeedAdInteractionListener listener = new MMFeedAd.FeedAdInteractionListener() {
        @Override public void onAdShown() { events.add("shown"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdError(MMAdError e) { events.add("error " + e.errorCode + " " + e.externalErrorCode + " " + e.errorMessage); }
    };

    @Test
    public void patternTypeAndImageListFollowTheNativePattern() {
        // The index is the native pattern and the value is the expected feed pattern: 0→0, 1→3,
        // 2→5, 3→4, 4→1, 5→0.
        int[] expected = {0, 3, 5, 4, 1, 0};
        for (int pattern = 0; pattern < expected.length; pattern++) {
            data.adPatternType = pattern;
            assertEquals(expected[pattern], feed.getPatternType());
        }
        data.imgUrl = "cover";
        data.imgList = Arrays.asList("a", "b");
        data.pictureWidth = 10;
        data.pictureHeight = 20;
        // Pattern 3 builds images from imgList with the shared picture size, so the second image
        // is "b" at 10x20.
        data.adPatternType = 3;
        MMAdImage second = feed.getImageList().get(1);
        assertEquals("b 10x20", second.url + " " + second.width + "x" + second.height);
        // Pattern 2 uses the single cover URL instead, and pattern 5 yields no list at all.
        data.adPatternType = 2;
        assertEquals("cover", feed.getImageList().get(0).url);
        data.adPatternType = 5;
        assertNull(feed.getImageList());
    }

    @Test
    public void handleAppStatusNotifiesAndTracksEachDownloadStepOnce() {
        // Called while appAd is false and before any listener is set; the expected list shows
        // nothing from it.
        feed.handleAppStatus(data);
        data.appAd = true;
        feed.setDownLoadListener(new MMFeedAd.FeedAdAppDownLoadListener() {
            @Override public void onIdle() { events.add("idle"); }
            @Override public void onDownloadProgress(int progress) { events.add("progress " + progress); }
            @Override public void onDownloadPaused() { events.add("paused"); }
            @Override public void onDownloadFailed() { events.add("failed"); }
            @Override public void onDownloadFinished() { events.add("finished"); }
            @Override public void onInstalled() { events.add("installed"); }
        });
        // Each pair is {appStatus, progress}. Ten statuses give thirteen events. The two 8s give
        // "finished" twice but DOWNLOAD_SUCCESS once, and "installed" appears three times while
        // INSTALL_SUCCESS is tracked once.
        int[][] statuses = {{1, 0}, {4, 30}, {32, 0}, {16, 0}, {8, 0}, {8, 0}, {1, 0}, {1, 0}, {4, 0}, {64, 0}};
        for (int[] status : statuses) {
            data.appStatus = status[0];
            data.progress = status[1];
            feed.handleAppStatus(data);
        }
        assertEquals(Arrays.asList("idle", "installed", "progress 30", "paused", "failed", "track DOWNLOAD_SUCCESS",
                "finished", "finished", "track INSTALL_SUCCESS", "installed", "installed", "track DOWNLOAD_START",
                "progress 0"), events);
    }

    /**
     * Passes the shared listener and null for the remaining optional arguments, so each test
     * varies only the views.
     */
    private void register(ViewGroup mainView, View contentView, List<View> clickViews, List<View> ctaViews) {
        feed.registerView(context, mainView, contentView, clickViews, ctaViews, null, listener, null);
    }

    @Test
    public void registerViewWrapsContentInNativeAdContainerAndReportsEvents() {
        FrameLayout mainView = new FrameLayout(context);
        FrameLayout contentView = new FrameLayout(context);
        View clickView = new View(context);
        contentView.addView(clickView);
        // contentView carries a 100x50 size that registerView must move onto the wrapping
        // container.
        mainView.addView(contentView, new FrameLayout.LayoutParams(100, 50));
        mainView.addView(new View(context));
        register(mainView, contentView, Arrays.asList(clickView), null);
        // After wrapping, the container is the second child of mainView, and the content inside it
        // is set to MATCH_PARENT width.
        NativeAdContainer container = (NativeAdContainer) mainView.getChildAt(1);
        assertSame(container, contentView.getParent());
        assertEquals(100, container.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getLayoutParams().width);
        data.eventListener.onADExposed();
        clickView.performClick();
        // An SDK error reaches the listener with errorCode -800, the SDK's code 7 as
        // externalErrorCode, and the SDK's message.
        data.eventListener.onADError(new AdError(7, "oops"));
        assertEquals(Arrays.asList("shown", "track VIEW", "clicked", "track CLICK", "error -800 7 oops"), events);
    }

    @Test
    public void registerViewBindsOnlyWhatItFinds() {
        FrameLayout mainView = new FrameLayout(context);
        FrameLayout contentView = new FrameLayout(context);
        // With no click or CTA views and no existing container, no event listener is set on the
        // data.
        register(mainView, contentView, null, null);
        assertNull(data.eventListener);
        NativeAdContainer existing = new NativeAdContainer(context);
        // A NativeAdContainer with this tag is reused rather than wrapped again, so mainView keeps
        // one child.
        existing.setTag("ad_container_tag");
        existing.addView(contentView);
        mainView.addView(existing);
        View ctaView = new View(context);
        data.adPatternType = 2;
        data.ctaText = "Go";
        register(mainView, contentView, null, Arrays.asList(ctaView));
        assertEquals(1, mainView.getChildCount());
        assertNotNull(data.eventListener);
        // No video view is in the content yet, so no media listener is bound, even though events
        // and the CTA are.
        assertNull(data.mediaListener);
        assertTrue(ctaView.hasOnClickListeners());
        // Adding the feed's video view to the content makes the next registration bind the media
        // listener.
        contentView.addView(feed.getVideoView(context));
        register(mainView, contentView, null, Arrays.asList(ctaView));
        assertNotNull(data.mediaListener);
        assertTrue(ctaView.hasOnClickListeners());
    }
}
