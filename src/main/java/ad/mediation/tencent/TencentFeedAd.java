/*
 * Adapts one loaded NativeUnifiedADData to the MMFeedAd interface under the "tencent" DSP name,
 * translating its text, image, app-info and pattern data into the mediation layer's values.
 * registerView is the main path: it makes sure the content view sits inside a NativeAdContainer
 * and installs the event listener that turns exposure, click, error and status changes into
 * base-class notifications and tracking. It also binds the clickable views and, for pattern 5,
 * binds the video view made by getVideoView through the shared "tencentMediaView" tag. App
 * download state flows through handleAppStatus, which keeps the inherited download flags in step
 * with the tracking events.
 */
package ad.mediation.tencent;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.ArrayList;
import java.util.List;

public class TencentFeedAd extends MMFeedAd {

    public NativeUnifiedADData nativeAd;

    public TencentFeedAd(NativeUnifiedADData nativeAd, Context context, AdInternalConfig adInternalConfig) {
        super(context, adInternalConfig);
        this.nativeAd = nativeAd;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDescription() {
        return nativeAd.getDesc();
    }

    @Override
    public MMAdImage getIcon() {
        return new MMAdImage(nativeAd.getIconUrl());
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public int getInteractionType() {
        // Returns 1 for app ads and 0 for every other ad.
        return nativeAd.isAppAd() ? 1 : 0;
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

    @Override
    public List<MMAdImage> getImageList() {
        List<String> imageUrls = new ArrayList<>();
        // Patterns 1, 2 and 4 each give the single image URL, and pattern 3 gives the whole image
        // list. Any other pattern leaves the list empty.
        switch (nativeAd.getAdPatternType()) {
            case 1:
            case 4:
                imageUrls.add(nativeAd.getImgUrl());
                break;
            case 2:
                imageUrls.add(nativeAd.getImgUrl());
                break;
            case 3:
                imageUrls.addAll(nativeAd.getImgList());
                break;
        }

        // An empty URL list yields null rather than an empty list, so callers must handle null.
        if (imageUrls.size() == 0) {
            return null;
        }

        // One width and height pair is applied to every image. For example, pattern 3 with three
        // URLs gives three MMAdImage entries that all share the same size.
        int width = nativeAd.getPictureWidth();
        int height = nativeAd.getPictureHeight();

        List<MMAdImage> images = new ArrayList<>();
        for (String url : imageUrls) {
            images.add(new MMAdImage(url, width, height));
        }
        return images;
    }

    @Override
    public String getBrand() {
        return "";
    }

    @Override
    public String getAppName() {
        // Each app-info getter returns null when the ad carries no app info, not an empty string.
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
        if (appMiitInfo == null) {
            return null;
        }
        return appMiitInfo.getAppName();
    }

    @Override
    public String getAppVersion() {
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
        if (appMiitInfo == null) {
            return null;
        }
        return appMiitInfo.getVersionName();
    }

    @Override
    public String getDeveloperName() {
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
        if (appMiitInfo == null) {
            return null;
        }
        return appMiitInfo.getAuthorName();
    }

    @Override
    public String getPermissionUrl() {
        return null;
    }

    @Override
    public String getPrivacyUrl() {
        NativeUnifiedADAppMiitInfo appMiitInfo = nativeAd.getAppMiitInfo();
        if (appMiitInfo == null) {
            return null;
        }
        return appMiitInfo.getPrivacyAgreement();
    }

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public int getPatternType() {
        // Maps the native pattern to the mediation pattern: 1 to 3, 4 to 1, 2 to 5, 3 to 4, and
        // anything else to 0. Only native pattern 2 gives 5, the value that turns on video binding
        // in registerView.
        switch (nativeAd.getAdPatternType()) {
            case 1:
                return 3;
            case 4:
                return 1;
            case 2:
                return 5;
            case 3:
                return 4;
            default:
                return 0;
        }
    }


    @Override
    public String getCTAText() {
        return nativeAd.getCTAText();
    }

    @Override
    public void resume() {
        nativeAd.resume();
    }

    @Override
    public long getVideoDuration() {
        // A null nativeAd gives a duration of 0 here and an empty cover URL below. The cover image
        // is the ad's single image URL.
        if (nativeAd != null) {
            return nativeAd.getVideoDuration();
        }
        return 0;
    }

    @Override
    public String getVideoCoverImage() {
        if (nativeAd != null) {
            return nativeAd.getImgUrl();
        }
        return "";
    }

    @Override
    public View getVideoView(Context context) {
        MediaView mediaView = new MediaView(context);
        // The tag must stay equal to the one registerView searches for, or the video is never
        // bound to this view.
        mediaView.setTag("tencentMediaView");
        return mediaView;
    }

    @Override
    public void setDownLoadListener(FeedAdAppDownLoadListener downLoadListener) {
        super.setDownLoadListener(downLoadListener);
        //注册监听后立即同步当前的应用状态
        handleAppStatus(nativeAd);
    }

    @Override
    public void registerView(Context context, ViewGroup mainView, View contentView, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams params, FeedAdInteractionListener interactionListener, FeedAdVideoListener videoListener) {
        // The base registration runs first, before any wrapping or SDK binding.
        super.registerView(context, mainView, contentView, clickViews, creativeViews, params, interactionListener, videoListener);
        //没有NativeAdContainer时，用它包裹contentView
        NativeAdContainer container = mainView.findViewWithTag("ad_container_tag");
        if (container == null) {
            // contentView must be a direct child of mainView. If it is not, the method returns
            // here without setting the event listener or binding any views, so the ad reports no
            // exposure or clicks.
            int indexOfChild = mainView.indexOfChild(contentView);
            if (indexOfChild < 0) return;
            mainView.removeView(contentView);
            container = new NativeAdContainer(context);
            container.setTag("ad_container_tag");
            // The new container takes over contentView's layout params, and contentView is given
            // MATCH_PARENT to fill the container. The container is then added to mainView with
            // addView, which appends it as the last child.
            container.setLayoutParams(contentView.getLayoutParams());
            contentView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(contentView);
            mainView.addView(container);
        }

        //绑定广告相关view,注册可点击区域
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure and click each notify the base class first and then record a VIEW or
                // CLICK interaction.
                notifyAdShown();
                trackInteraction("VIEW");
            }

            @Override
            public void onADClicked() {
                notifyAdClicked();
                trackInteraction("CLICK");
            }

            @Override
            public void onADError(AdError error) {
                // SDK errors are reported with the fixed code -800, carrying the SDK's numeric
                // code as a string along with its message.
                notifyAdError(new MMAdError(-800, String.valueOf(error.getErrorCode()), error.getErrorMsg()));
            }

            @Override
            public void onADStatusChanged() {
                // Status changes re-read the ad's app status, so download listeners see each
                // transition.
                handleAppStatus(nativeAd);
            }
        });
        // The SDK binds to the NativeAdContainer found or created above, using the caller's params
        // and clickViews.
        nativeAd.bindAdToView(context, container, params, clickViews);
        //视频监听
        if (getPatternType() == 5) {
            //设置视频参数
            VideoOption option = buildVideoOption();
            // With no tagged MediaView, no video is bound; the CTA binding below still runs.
            MediaView mediaView = contentView.findViewWithTag("tencentMediaView");
            // Init, stop, click and ready only log. Loading, loaded, start, error and finish are
            // also tracked. Pause, resume, loaded, start, error and completed are forwarded to
            // videoListener when one was given.
            if (mediaView != null) nativeAd.bindMediaView(mediaView, option, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    MLog.d("TencentFeedAd", "onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    MLog.d("TencentFeedAd", "onVideoLoading");
                    trackInteraction("VIDEO_LOADING");
                }

                @Override
                public void onVideoPause() {
                    MLog.d("TencentFeedAd", "onVideoPause");
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoLoaded(int duration) {
                    MLog.d("TencentFeedAd", "onVideoLoaded");
                    trackInteraction("VIDEO_LOADED");
                    if (videoListener != null) {
                        videoListener.onVideoLoaded(duration);
                    }
                }

                @Override
                public void onVideoStop() {
                    MLog.d("TencentFeedAd", "onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    MLog.d("TencentFeedAd", "onVideoClicked");
                }

                @Override
                public void onVideoStart() {
                    MLog.d("TencentFeedAd", "onVideoStart");
                    trackInteraction("VIDEO_START");
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public void onVideoResume() {
                    MLog.d("TencentFeedAd", "onVideoResume");
                    if (videoListener != null) {
                        videoListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    MLog.d("TencentFeedAd", "onVideoError code is " + adError.getErrorCode() + "error is " + adError.getErrorMsg());
                    trackErrorAction("VIDEO_FAIL", adError.getErrorCode(), adError.getErrorMsg());
                    if (videoListener != null) {
                        // The forwarded MMAdError carries the SDK's numeric code directly, unlike
                        // the -800 wrapper used for ad errors, and the message is set afterwards.
                        MMAdError mmAdError = new MMAdError(adError.getErrorCode());
                        mmAdError.errorMessage = adError.getErrorMsg();
                        videoListener.onVideoError(mmAdError);
                    }
                }

                @Override
                public void onVideoCompleted() {
                    MLog.d("TencentFeedAd", "onVideoCompleted");
                    trackInteraction("VIDEO_FINISH");
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoReady() {
                    MLog.d("TencentFeedAd", "onVideoReady duration: + " + nativeAd.getVideoDuration());
                }
            });
        }
        //绑定CTA按钮
        if (creativeViews != null && !creativeViews.isEmpty() && !TextUtils.isEmpty(getCTAText())) {
            // CTA views are bound only when there is at least one creative view and the ad has
            // non-empty CTA text.
            nativeAd.bindCTAViews(creativeViews);
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs before the SDK ad is destroyed.
        super.destroy();
        nativeAd.destroy();
    }

    /**
     * Does nothing for ads that are not app ads. Status codes 0 and 2 both report idle, and codes
     * outside the listed cases are ignored.
     */
    public final void handleAppStatus(NativeUnifiedADData ad) {
        if (ad.isAppAd()) {
            switch (ad.getAppStatus()) {
                case 0:
                case 2:
                    notifyAppIdle();
                    break;
                case 8: // 下载完成
                    setDownLoadState();
                    // mDownloading is set while status 4 is seen and makes DOWNLOAD_SUCCESS
                    // tracked once per download. The flag is cleared before tracking, so repeated
                    // status 8 reports still notify but do not track again.
                    if (mDownloading) {
                        mDownloading = false;
                        MLog.d("TencentFeedAd", "track ACTION_DOWNLOAD_SUCCESS");
                        trackInteraction("DOWNLOAD_SUCCESS");
                    }
                    notifyDownloadFinished();
                    break;
                case 1: // 已安装
                    // INSTALL_SUCCESS is tracked only when the inherited mDownloadFinished flag is
                    // set, and resetDownState runs before the tracking call.
                    if (mDownloadFinished) {
                        resetDownState();
                        trackInteraction("INSTALL_SUCCESS");
                    }
                    notifyInstalled();
                    break;
                case 16: // 下载失败
                    notifyDownloadFailed();
                    break;
                case 32: // 下载暂停
                    notifyDownloadPause();
                    break;
                case 4://下载中
                    mDownloading = true;
                    // DOWNLOAD_START is tracked only on a progress report of exactly 0. A download
                    // first seen at, say, 30 is never tracked as started, though its progress is
                    // still reported.
                    if (ad.getProgress() == 0) {
                        trackInteraction("DOWNLOAD_START");
                    }
                    notifyDownloadProgress(ad.getProgress());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each video option is copied from mConfig except the auto-play policy, which goes through
     * getVideoAutoPlayPolicy.
     */
    public final VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(getVideoAutoPlayPolicy());
        builder.setAutoPlayMuted(mConfig.videoAutoPlayMuted);
        builder.setNeedCoverImage(mConfig.videoNeedCoverImage);
        builder.setNeedProgressBar(mConfig.videoNeedProgressBar);
        builder.setEnableDetailPage(mConfig.videoEnableDetailPage);
        builder.setEnableUserControl(mConfig.videoEnableUserControl);
        return builder.build();
    }

    public final int getVideoAutoPlayPolicy() {
        // Swaps config values 0 and 1 (0 gives 1, 1 gives 0) and maps every other value, negative
        // ones included, to 2.
        switch (mConfig.videoAutoPlayPolicy) {
            case 0:
                return 1;
            case 1:
                return 0;
            default:
                return 2;
        }
    }
}
