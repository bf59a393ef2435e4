/*
 * Runs as one Robolectric test method, from top to bottom. Registry initialisation and the adapter
 * lookups come first. Then each wrapper gets a listener that prints its callbacks, and the test
 * calls the wrapper's SDK-facing callbacks directly. Each printed listener line therefore shows
 * which SDK event was forwarded to which listener method. ExampleInterstitial takes the place of
 * the SDK interstitial, so the show and destroy calls the wrappers make on it are printed as well.
 */
package start;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.xiaomi.ad.common.device.d_2;
import com.xiaomi.ad.common.io.a_2;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.mediation.registry.AdAdapterRegistry;
import ad.mediation.sdk.core.MediationManager;
import ad.mediation.tencent.TencentBannerAd;
import ad.mediation.tencent.TencentFeedAd;
import ad.mediation.tencent.TencentFullScreenInterstitialAd;
import ad.mediation.tencent.TencentInterstitialAd;
import ms.bd.c.Pgl.s0;

/**
 * The bundled ad pieces' example (./start example): plays the caller of the registry, the Tencent
 * wrappers, the OAID readers and the file helper, and prints each result on a line of its own.
 * Nothing in the app calls these pieces; the app (CKApplication) only hosts them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPiecesExample {

    /**
     * The ad-type keys passed to MediationManager.getAdapter for every network below. A key with
     * no registered adapter gives null and is left out of that network's line.
     */
    private static final String[] AD_TYPES = {"AD_TYPE_FEED", "AD_TYPE_BANNER", "AD_TYPE_SPLASH",
            "AD_TYPE_REWARD_VIDEO", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", "AD_TYPE_TEMPLATE"};

    /** The GDT interstitial as the SDK would hand it over; says which show was called. */
    static class ExampleInterstitial extends UnifiedInterstitialAD {
        /**
         * Prints instead of displaying anything, so the output tells whether a wrapper chose show
         * or showFullScreenAD, and with which activity class.
         */
        @Override
        public void show() {
            System.out.println("gdt interstitial: show()");
        }

        @Override
        public void showFullScreenAD(Activity activity) {
            System.out.println("gdt interstitial: showFullScreenAD(" + activity.getClass().getSimpleName() + ")");
        }

        @Override
        public void destroy() {
            // The base destroy runs before the line is printed, so the SDK class's own teardown
            // still happens.
            super.destroy();
            System.out.println("gdt interstitial: destroy()");
        }
    }

    @Test
    public void run() {
        // The application context builds every wrapper and view. A separate activity is needed
        // because showFullScreenAD takes an Activity.
        Context context = RuntimeEnvironment.getApplication();
        // setup drives the activity through create, start and resume, so it is left resumed like a
        // foreground screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Registry: mediation and Mimo init, then each network's adapters.
        MIMOAdSdkConfig config = new MIMOAdSdkConfig();
        // The flag is read back below through MediationManager.getConfig().debug, which shows
        // whether initMediation took it from this config.
        config.setDebug(true);
        AdAdapterRegistry registry = AdAdapterRegistry.getInstance();
        // Each listener method prints a line; no line appears if initMediation never calls back.
        registry.initMediation(context, config, "example", new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                System.out.println("mediation init: success");
            }

            @Override
            public void onFailed(int errorCode) {
                System.out.println("mediation init: failed " + errorCode);
            }
        });
        System.out.println("mediation config: debug=" + MediationManager.getConfig().debug
                + " staging=" + MediationManager.getConfig().staging);
        registry.initMimoSdk(context, config, "example");
        // The outcome of initMimoSdk is taken from the log entries Robolectric captured under the
        // tag MimoSdk, joined in order. If there are none, the printed line ends right after the
        // colon.
        List<String> mimoLog = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MimoSdk")) {
            mimoLog.add(item.msg);
        }
        System.out.println("mimo sdk: " + String.join("; ", mimoLog));
        registry.registerTencentAdapters("example");
        registry.registerJingdongAdapters("example");
        // Unlike the two instance methods above, this registration method is static and is called
        // on the class. All three use the same "example" key that getAdapter queries below.
        AdAdapterRegistry.registerToutiaoAdapters("example");
        // Each network key is crossed with every AD_TYPES entry. A network with two adapters
        // prints two type=SimpleName pairs; one with no adapters prints nothing after the colon.
        for (String network : new String[]{"mimo", "tencent", "jingdong", "bytedance"}) {
            List<String> registered = new ArrayList<>();
            for (String type : AD_TYPES) {
                Class<?> adapter = MediationManager.getAdapter(network, type, "example");
                if (adapter != null) {
                    registered.add(type + "=" + adapter.getSimpleName());
                }
            }
            System.out.println("registered " + network + ": " + String.join(", ", registered));
        }

        // Banner: shown into a container, then the SDK's show, click and close reach the listener.
        FrameLayout bannerContainer = new FrameLayout(context);
        TencentBannerAd banner = new TencentBannerAd(context, new UnifiedBannerView(context), new AdInternalConfig());
        // The container is set before show. The child counts printed before and after destroy show
        // whether show added the banner view to it and whether destroy removed it.
        banner.setContainer(bannerContainer);
        banner.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                System.out.println("banner listener: onAdShow");
            }

            @Override
            public void onAdClicked() {
                System.out.println("banner listener: onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                System.out.println("banner listener: onAdDismissed");
            }
        });
        System.out.println("banner shown: container holds " + bannerContainer.getChildCount() + " view(s)");
        // These three calls play the SDK's show, click and close events. Each listener line
        // printed after them shows which method, if any, the event reached.
        banner.onAdShow();
        banner.onAdClick();
        banner.onAdClose();
        banner.destroy();
        System.out.println("banner destroyed: container holds " + bannerContainer.getChildCount() + " view(s)");

        // Interstitial.
        TencentInterstitialAd interstitial = new TencentInterstitialAd(context, new AdInternalConfig());
        // An ExampleInterstitial is injected before show, so the printed gdt line shows which show
        // method the wrapper calls.
        interstitial.setInsertAd(new ExampleInterstitial());
        interstitial.show(new MMInterstitialAd.AdInsertActionListener() {
            @Override
            public void onAdShow() {
                System.out.println("interstitial listener: onAdShow");
            }

            @Override
            public void onAdClicked() {
                System.out.println("interstitial listener: onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                System.out.println("interstitial listener: onAdDismissed");
            }
        });
        // Driven in the order shown, clicked, dismissed. onDestroy prints the gdt destroy line
        // only if the wrapper goes on to call the ad's destroy.
        interstitial.onAdShow();
        interstitial.handleClick();
        interstitial.handleDismiss();
        interstitial.onDestroy();

        // Full-screen interstitial, shown over the activity, with its video completing.
        TencentFullScreenInterstitialAd fullScreen = new TencentFullScreenInterstitialAd(context, new AdInternalConfig());
        // The listener is set before bindInterstitialAd and showAd, so no callback fired while
        // showing can be missed.
        fullScreen.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown() {
                System.out.println("full-screen listener: onAdShown");
            }

            @Override
            public void onAdClicked() {
                System.out.println("full-screen listener: onAdClicked");
            }

            @Override
            public void onAdClosed() {
                System.out.println("full-screen listener: onAdClosed");
            }

            @Override
            public void onAdVideoComplete() {
                System.out.println("full-screen listener: onAdVideoComplete");
            }
        });
        fullScreen.bindInterstitialAd(new ExampleInterstitial());
        // showAd receives the started activity. The gdt line it prints shows the show method the
        // wrapper used and the activity class it passed.
        fullScreen.showAd(activity);
        fullScreen.onAdShow();
        // mediaListener is a field reached directly to fire video completion. Whether the wrapper
        // forwards it shows up as the onAdVideoComplete line, or as no line at all.
        fullScreen.mediaListener.onVideoComplete();
        fullScreen.handleClick();
        fullScreen.handleClose();
        fullScreen.onDestroy();

        // Feed ad: an app ad with one image, registered on a layout, then exposed, clicked and
        // downloaded.
        NativeUnifiedADData data = new NativeUnifiedADData();
        // The ad's fields are filled in directly, and the feed line below reads them back through
        // the wrapper. If the wrapper copies pictureWidth and pictureHeight, the image prints as
        // 1280x720.
        data.title = "Block Puzzle";
        data.desc = "Fit the blocks, clear the rows";
        data.iconUrl = "https://example.com/icon.png";
        data.imgUrl = "https://example.com/cover.png";
        data.pictureWidth = 1280;
        data.pictureHeight = 720;
        data.adPatternType = 1;
        data.ctaText = "Install";
        data.appAd = true;
        TencentFeedAd feed = new TencentFeedAd(data, context, new AdInternalConfig());
        // get(0) throws IndexOutOfBoundsException when getImageList returns an empty list.
        MMAdImage image = feed.getImageList().get(0);
        System.out.println("feed: " + feed.getTitle() + " / " + feed.getDescription() + ", pattern "
                + feed.getPatternType() + ", image " + image.url + " " + image.width + "x" + image.height
                + ", interaction " + feed.getInteractionType());
        FrameLayout mainView = new FrameLayout(context);
        FrameLayout contentView = new FrameLayout(context);
        View clickView = new View(context);
        contentView.addView(clickView);
        mainView.addView(contentView);
        // Passes the main view holding the content view, and a list with the single click view
        // inside it. The remaining arguments are passed as null.
        feed.registerView(context, mainView, contentView, Arrays.asList(clickView), null, null,
                new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown() {
                        System.out.println("feed listener: onAdShown");
                    }

                    @Override
                    public void onAdClicked() {
                        System.out.println("feed listener: onAdClicked");
                    }

                    @Override
                    public void onAdError(MMAdError error) {
                        System.out.println("feed listener: onAdError " + error.errorCode);
                    }
                }, null);
        // The cast assumes registerView placed a NativeAdContainer as mainView's first child, and
        // it throws ClassCastException otherwise. The printed true or false tells whether
        // contentView now sits inside that container.
        System.out.println("feed registerView: content wrapped in "
                + mainView.getChildAt(0).getClass().getSimpleName() + ", holding content "
                + (((NativeAdContainer) mainView.getChildAt(0)).getChildAt(0) == contentView));
        // eventListener is read only after registerView. If the wrapper has not set it, this line
        // throws NullPointerException. Calling it plays the SDK's exposure event.
        data.eventListener.onADExposed();
        // A click on the registered view, to see whether it reaches the listener's onAdClicked.
        clickView.performClick();
        // The download listener is attached after the click and before any of the status changes
        // below.
        feed.setDownLoadListener(new MMFeedAd.FeedAdAppDownLoadListener() {
            @Override
            public void onIdle() {
                System.out.println("feed download listener: onIdle");
            }

            @Override
            public void onDownloadProgress(int progress) {
                System.out.println("feed download listener: onDownloadProgress " + progress);
            }

            @Override
            public void onDownloadPaused() {
                System.out.println("feed download listener: onDownloadPaused");
            }

            @Override
            public void onDownloadFailed() {
                System.out.println("feed download listener: onDownloadFailed");
            }

            @Override
            public void onDownloadFinished() {
                System.out.println("feed download listener: onDownloadFinished");
            }

            @Override
            public void onInstalled() {
                System.out.println("feed download listener: onInstalled");
            }
        });
        // Each pair is {appStatus, progress}. Pairs are written into the ad data one at a time, in
        // this order, and each is announced with onADStatusChanged. The download-listener lines
        // then show how the wrapper maps each pair.
        int[][] statuses = {{4, 0}, {4, 60}, {8, 100}, {1, 100}};
        for (int[] status : statuses) {
            data.appStatus = status[0];
            data.progress = status[1];
            data.eventListener.onADStatusChanged();
        }
        feed.destroy();

        // OAID, through d_2 and through s0's listener.
        System.out.println("d_2 OAID: " + d_2.a(context));
        // The listener prints whatever string it is given, with Build.MANUFACTURER beside it.
        // Nothing is printed if b never calls it.
        new s0(new s0.pblb() {
            @Override
            public void a(String result) {
                System.out.println("s0 listener (manufacturer " + Build.MANUFACTURER + "): " + result);
            }
        }).b(context);

        // a_2: write a file, then read it back.
        File file = new File(context.getFilesDir(), "a_2-example.txt");
        // Both calls use the same file under the application's files directory, the two-argument
        // one first. Each return value is printed unchanged.
        System.out.println("a_2 write: " + a_2.a("saved by a_2", file));
        System.out.println("a_2 read: " + a_2.a(file));
    }
}
