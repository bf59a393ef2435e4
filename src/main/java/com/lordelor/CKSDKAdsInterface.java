/*
 * Holds one shared ad component created by ComponentFactory for TYPE_ADS and forwards reward and
 * splash requests to it. Requests made before init, or after creation returned null, are silently
 * ignored.
 */
package com.lordelor;

import android.app.Activity;
import android.util.Log;

public class CKSDKAdsInterface {

    private static CKSDKAdsInterface instance;
    private IAdvert adComponent;      // 广告模块

    public static CKSDKAdsInterface getInstance() {
        if (instance == null) {
            instance = new CKSDKAdsInterface();
        }
        return instance;
    }

    /**
     * Needs ComponentFactory.initAll first, otherwise the type lookup fails and adComponent stays
     * null.
     */
    public void init() {
        Log.i("CKSDK","CKSDKAdsInit2222");
        // 创建模块功能实现类
        adComponent = (IAdvert) ComponentFactory.getInstance().initComponent(CKAdsSDKInterface.TYPE_ADS);
    }

    public void CKSDKAdsCKReward(ADModel adModel) {
        if (adComponent == null) {
            return;
        }

        adComponent.CKAdReward(adModel);
    }
    public void CKSDKAdsCKSplsh(Activity activity, ADModel adModel) {
        if (adComponent == null) {
            return;
        }

        adComponent.CKAdSplsh(activity,adModel);
    }
}
