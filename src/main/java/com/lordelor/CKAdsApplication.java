/*
 * Application lifecycle hook for the union SDK: only the create callback does work, loading all ad
 * configs through CKAdsSDKInterface using the union SDK's application; the other callbacks are
 * empty.
 */
package com.lordelor;

import android.content.Context;
import android.content.res.Configuration;

import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.IApplicationListener;

public class CKAdsApplication implements IApplicationListener {
    public void onProxyAttachBaseContext(Context context) {
    }

    public void onProxyConfigurationChanged(Configuration configuration) {
    }

    public void onProxyCreate() {
        CKAdsSDKInterface.getInstance().initAllConfigs(CKUnionSDKInterface.getInstance().getApplication());
    }

    public void onProxyTerminate() {
    }
}
