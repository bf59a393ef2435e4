package com.lordelor;

import android.app.Activity;

/**
 * An ad network's plugin (type TYPE_ADS in assets/ads_config.xml), built with an Activity
 * constructor. It reports results through CKAdsSDKInterface's *CallBack methods.
 */
public interface IAdvert {
    void CKAdReward(ADModel adModel);

    void CKAdSplsh(Activity activity, ADModel adModel);
}
