/*
 * Keeps one shared registry object that starts the mediation layer and the MiMo SDK and binds
 * ad-adapter classes to network and ad-type keys in MediationManager. initMediation configures
 * MediationManager and then registers the MiMo adapters under the same dspName, so those adapters
 * exist as soon as it returns. Adapters for the other networks are added only when their own
 * register methods are called. Every registration passes a network key, an ad-type key, the
 * caller's dspName and an adapter class, and the ad-type keys are the same string literals in
 * every group.
 */
package ad.mediation.registry;

import android.content.Context;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.ad.common.diagnosis.DiagnosisStep;
import com.xiaomi.ad.common.diagnosis.e_2;
import com.xiaomi.ad.common.diagnosis.f;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.jingdong.JingdongAdBannerNewAdapter;
import com.xiaomi.ad.mediation.jingdong.JingdongAdFeedAdapter;
import com.xiaomi.ad.mediation.jingdong.JingdongAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdBannerNewAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdFeedAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdRewardVideoAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdSplashAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdTemplateAdapter;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.tencent.TencentAdBannerNewAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdFeedAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdRewardVideoAdapter;
import com.xiaomi.ad.mediation.tencent.TencentAdSplashAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdBannerNewAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdFeedAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdRewardVideoAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdSplashAdapter;

import ad.mediation.sdk.core.MediationConfig;
import ad.mediation.sdk.core.MediationManager;

public class AdAdapterRegistry {

    /**
     * Volatile so that a thread seeing a non-null value in the unlocked first check also sees the
     * fully constructed registry.
     */
    public static volatile AdAdapterRegistry instance;

    /**
     * Double-checked lazy creation: the second null test inside the class lock stops two threads
     * that both saw null from each creating a registry.
     */
    public static AdAdapterRegistry getInstance() {
        if (instance == null) {
            synchronized (AdAdapterRegistry.class) {
                if (instance == null) {
                    instance = new AdAdapterRegistry();
                }
            }
        }

        return instance;
    }

    /**
     * Only debug and staging are copied from adConfig into the fresh MediationConfig, and the
     * listener goes straight to MediationManager.init. Registration runs after init, so
     * MediationManager is set up before the six MiMo adapter classes are bound under dspName.
     */
    public void initMediation(Context context, MIMOAdSdkConfig adConfig, String dspName,
            IMediationConfigInitListener listener) {

        // 初始化聚合SDK
        MediationConfig aggConfig = new MediationConfig();
        aggConfig.debug = adConfig.isDebug();
        aggConfig.staging = adConfig.isStaging();
        MediationManager.init(context, aggConfig, dspName, listener);

        // 注册mimo adapter
        registerMimoAdapters(dspName);
    }

    public void initMimoSdk(Context context, MIMOAdSdkConfig adConfig, String dspName) {
        // A failure is reported only through the diagnosis call with
        // KEY_EXCEPTION_WHEN_INIT_MIMO_SDK, and its errorCode and message are not passed on.
        // Success does nothing.
        MimoSdk.init(context, new MimoSdk.InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int errorCode, String message) {
                f.c(e_2.a(DiagnosisStep.KEY_EXCEPTION_WHEN_INIT_MIMO_SDK));
            }
        });
        // The debug and staging switches are applied after MimoSdk.init has been called, not
        // before it.
        MimoSdk.setDebugOn(adConfig.isDebug());
        MimoSdk.setStagingOn(adConfig.isStaging());
    }

    /**
     * Binds six ad types under the "mimo" key, including AD_TYPE_TEMPLATE, which none of the other
     * register methods bind.
     */
    public void registerMimoAdapters(String dspName) {
        MediationManager.registerAdapter("mimo", "AD_TYPE_REWARD_VIDEO", dspName, MiMoAdRewardVideoAdapter.class);
        MediationManager.registerAdapter("mimo", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", dspName, MiMoAdFullScreenInterstitialAdapter.class);
        MediationManager.registerAdapter("mimo", "AD_TYPE_BANNER", dspName, MiMoAdBannerNewAdapter.class);
        MediationManager.registerAdapter("mimo", "AD_TYPE_SPLASH", dspName, MiMoAdSplashAdapter.class);
        MediationManager.registerAdapter("mimo", "AD_TYPE_TEMPLATE", dspName, MiMoAdTemplateAdapter.class);
        MediationManager.registerAdapter("mimo", "AD_TYPE_FEED", dspName, MiMoAdFeedAdapter.class);
    }

    /**
     * 注册穿山甲适配器
     */
    public static void registerToutiaoAdapters(String dspName) {
        // Static, unlike the other register methods, so it can be called without getInstance. It
        // binds five ad types under the "bytedance" key.
        MediationManager.registerAdapter("bytedance", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", dspName, ToutiaoAdFullScreenInterstitialAdapter.class);
        MediationManager.registerAdapter("bytedance", "AD_TYPE_REWARD_VIDEO", dspName, ToutiaoAdRewardVideoAdapter.class);
        MediationManager.registerAdapter("bytedance", "AD_TYPE_BANNER", dspName, ToutiaoAdBannerNewAdapter.class);
        MediationManager.registerAdapter("bytedance", "AD_TYPE_SPLASH", dspName, ToutiaoAdSplashAdapter.class);
        MediationManager.registerAdapter("bytedance", "AD_TYPE_FEED", dspName, ToutiaoAdFeedAdapter.class);
    }

    /**
     * 注册腾讯适配器
     */
    public void registerTencentAdapters(String dspName) {
        // Binds five ad types under the "tencent" key, the same set that the "bytedance" group
        // binds.
        MediationManager.registerAdapter("tencent", "AD_TYPE_FEED", dspName, TencentAdFeedAdapter.class);
        MediationManager.registerAdapter("tencent", "AD_TYPE_REWARD_VIDEO", dspName, TencentAdRewardVideoAdapter.class);
        MediationManager.registerAdapter("tencent", "AD_TYPE_SPLASH", dspName, TencentAdSplashAdapter.class);
        MediationManager.registerAdapter("tencent", "AD_TYPE_BANNER", dspName, TencentAdBannerNewAdapter.class);
        MediationManager.registerAdapter("tencent", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", dspName, TencentAdFullScreenInterstitialAdapter.class);
    }

    /**
     * 注册京东适配器
     */
    public void registerJingdongAdapters(String dspName) {
        // Only three ad types are bound under the "jingdong" key: feed, banner and full-screen
        // interstitial.
        MediationManager.registerAdapter("jingdong", "AD_TYPE_FEED", dspName, JingdongAdFeedAdapter.class);
        MediationManager.registerAdapter("jingdong", "AD_TYPE_BANNER", dspName, JingdongAdBannerNewAdapter.class);
        MediationManager.registerAdapter("jingdong", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", dspName, JingdongAdFullScreenInterstitialAdapter.class);
    }
}
