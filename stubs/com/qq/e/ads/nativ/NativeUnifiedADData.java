// Stand-in for the GDT ad SDK's NativeUnifiedADData: one loaded feed ad. The caller fills the public
// fields with the ad's values; binding sets click listeners on the given views that report to the
// event listener, and bindMediaView keeps the media view, option and listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {

    public String title;
    public String desc;
    public String iconUrl;
    public String imgUrl;
    public List<String> imgList = new ArrayList<>();
    public int pictureWidth;
    public int pictureHeight;
    public int adPatternType;
    public String ctaText;
    public int videoDuration;
    public boolean appAd;
    public int appStatus;
    public int progress;
    public NativeUnifiedADAppMiitInfo appMiitInfo;

    public NativeADEventListener eventListener;
    public MediaView mediaView;
    public VideoOption videoOption;
    public NativeADMediaListener mediaListener;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public String getCTAText() {
        return ctaText;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * The context, container and layout params are ignored in this stub, and no exposure is ever
     * reported to the event listener; the GDT SDK uses the container to track the ad's exposure
     * and clicks.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
            List<View> clickViews) {
        bindClicks(clickViews);
    }

    public void bindCTAViews(List<View> views) {
        bindClicks(views);
    }

    /**
     * This stub only keeps these three values and renders nothing into the media view, whereas the
     * GDT SDK plays the ad's video in it.
     */
    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
        mediaView = view;
        videoOption = option;
        mediaListener = listener;
    }

    public void resume() {
        // Nothing is paused here: no video plays outside a device.
    }

    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }

    private void bindClicks(List<View> views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                }
            });
        }
    }
}
