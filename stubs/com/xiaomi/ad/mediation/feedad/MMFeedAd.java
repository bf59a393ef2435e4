// Stand-in for the mediation SDK's feed ad base class MMFeedAd: registerView (interaction) and
// setDownLoadListener keep the caller's listeners, the notify methods hand each event to them, and
// the download flags follow the app status; tracking is logged.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.List;

public abstract class MMFeedAd {

    public interface FeedAdInteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdError(MMAdError error);
    }

    public interface FeedAdVideoListener {
        void onVideoLoaded(int duration);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(MMAdError error);
    }

    public interface FeedAdAppDownLoadListener {
        void onIdle();

        void onDownloadProgress(int progress);

        void onDownloadPaused();

        void onDownloadFailed();

        void onDownloadFinished();

        void onInstalled();
    }

    protected final Context mContext;
    protected final AdInternalConfig mConfig;
    // Set while the app is being downloaded, and once its download has finished.
    protected boolean mDownloading;
    protected boolean mDownloadFinished;

    private FeedAdInteractionListener interactionListener;
    private FeedAdAppDownLoadListener downLoadListener;

    public MMFeedAd(Context context, AdInternalConfig config) {
        mContext = context;
        mConfig = config;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract MMAdImage getIcon();

    public abstract Bitmap getAdLogo();

    public abstract int getInteractionType();

    public abstract String getDspName();

    public abstract List<MMAdImage> getImageList();

    public abstract String getBrand();

    public abstract String getAppName();

    public abstract String getAppVersion();

    public abstract String getDeveloperName();

    public abstract String getPermissionUrl();

    public abstract String getPrivacyUrl();

    public abstract String getPackageName();

    public abstract int getPatternType();

    public abstract String getCTAText();

    public abstract void resume();

    public abstract long getVideoDuration();

    public abstract String getVideoCoverImage();

    public abstract View getVideoView(Context context);

    public void setDownLoadListener(FeedAdAppDownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
    }

    public void registerView(Context context, ViewGroup mainView, View contentView, List<View> clickViews,
            List<View> creativeViews, FrameLayout.LayoutParams params, FeedAdInteractionListener interactionListener,
            FeedAdVideoListener videoListener) {
        this.interactionListener = interactionListener;
    }

    public void destroy() {
        interactionListener = null;
        downLoadListener = null;
    }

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

    public void notifyAdError(MMAdError error) {
        if (interactionListener != null) {
            interactionListener.onAdError(error);
        }
    }

    public void notifyAppIdle() {
        if (downLoadListener != null) {
            downLoadListener.onIdle();
        }
    }

    public void notifyDownloadProgress(int progress) {
        if (downLoadListener != null) {
            downLoadListener.onDownloadProgress(progress);
        }
    }

    public void notifyDownloadPause() {
        if (downLoadListener != null) {
            downLoadListener.onDownloadPaused();
        }
    }

    public void notifyDownloadFailed() {
        if (downLoadListener != null) {
            downLoadListener.onDownloadFailed();
        }
    }

    public void notifyDownloadFinished() {
        if (downLoadListener != null) {
            downLoadListener.onDownloadFinished();
        }
    }

    public void notifyInstalled() {
        if (downLoadListener != null) {
            downLoadListener.onInstalled();
        }
    }

    /**
     * Marks the download finished.
     */
    public void setDownLoadState() {
        mDownloadFinished = true;
    }

    /**
     * Clears both download flags.
     */
    public void resetDownState() {
        mDownloading = false;
        mDownloadFinished = false;
    }

    public void trackInteraction(String action) {
        MLog.d("MMFeedAd", "track " + action + " for " + getDspName());
    }

    public void trackErrorAction(String action, int errorCode, String errorMessage) {
        MLog.d("MMFeedAd", "track " + action + " [" + errorCode + "] " + errorMessage);
    }
}
