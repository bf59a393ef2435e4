/*
 * Checks the ad adapter registry under Robolectric. Initialising mediation must copy the config's
 * flags into MediationManager, report success to the listener before the call returns, and
 * register only MiMo's adapters. Each per-network registration call must file its adapters under
 * that network's key and the given tag. Lookups go through MediationManager.getAdapter(network,
 * type, tag).
 */
package ad.mediation.registry;


import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.jingdong.JingdongAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.mimo.MiMoAdTemplateAdapter;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.tencent.TencentAdBannerNewAdapter;
import com.xiaomi.ad.mediation.toutiao.ToutiaoAdSplashAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.mediation.sdk.core.MediationManager;

import static ad.mediation.sdk.core.MediationManager.getAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterRegistryTest {

    @Test
    public void initMediationPassesFlagsReportsAndRegistersOnlyMimo() {
        MIMOAdSdkConfig config = new MIMOAdSdkConfig();
        config.setStaging(true);
        final StringBuilder result = new StringBuilder();
        // The listener must have fired before initMediation returns, because the assertion right
        // after reads the builder without waiting.
        AdAdapterRegistry.getInstance().initMediation(RuntimeEnvironment.getApplication(), config, "init",
                new IMediationConfigInitListener() {
                    @Override public void onSuccess() { result.append("success"); }
                    @Override public void onFailed(int errorCode) { result.append("failed"); }
                });
        assertEquals("success", result.toString());
        // debug is never set on the config, so it must arrive false while staging arrives true.
        assertFalse(MediationManager.getConfig().debug);
        assertTrue(MediationManager.getConfig().staging);
        assertEquals(MiMoAdTemplateAdapter.class, getAdapter("mimo", "AD_TYPE_TEMPLATE", "init"));
        // Tencent adapters are looked up under the same "init" tag to show that initMediation
        // registers no other network.
        assertNull(getAdapter("tencent", "AD_TYPE_FEED", "init"));
    }

    @Test
    public void eachNetworkRegistersOnlyItsOwnTypesUnderItsKey() {
        AdAdapterRegistry.getInstance().registerTencentAdapters("nets");
        AdAdapterRegistry.getInstance().registerJingdongAdapters("nets");
        // Toutiao registration is called as a static method, unlike the other two, and its
        // adapters are filed under the "bytedance" key.
        AdAdapterRegistry.registerToutiaoAdapters("nets");
        assertEquals(TencentAdBannerNewAdapter.class, getAdapter("tencent", "AD_TYPE_BANNER", "nets"));
        assertEquals(JingdongAdFullScreenInterstitialAdapter.class, getAdapter("jingdong", "AD_TYPE_FULL_SCREEN_INTERSTITIAL", "nets"));
        // Jingdong registers full-screen interstitials but not reward video, so this lookup yields
        // null.
        assertNull(getAdapter("jingdong", "AD_TYPE_REWARD_VIDEO", "nets"));
        assertEquals(ToutiaoAdSplashAdapter.class, getAdapter("bytedance", "AD_TYPE_SPLASH", "nets"));
    }
}
