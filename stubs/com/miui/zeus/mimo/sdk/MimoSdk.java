// Stand-in for the Mimo ad SDK's entry point MimoSdk: init reports to its callback, and the debug
// and staging switches are kept and logged.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;

public class MimoSdk {

    public interface InitCallback {
        void success();

        void fail(int errorCode, String message);
    }

    private static Context appContext;
    private static boolean debugOn;
    private static boolean stagingOn;

    public static void init(Context context, InitCallback callback) {
        if (context == null) {
            MLog.w("MimoSdk", "init failed: no context");
            callback.fail(-1, "context is null");
            return;
        }
        appContext = context.getApplicationContext();
        MLog.d("MimoSdk", "init success for " + appContext.getPackageName());
        callback.success();
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
        MLog.d("MimoSdk", "debug on: " + debugOn);
    }

    public static void setStagingOn(boolean on) {
        stagingOn = on;
        MLog.d("MimoSdk", "staging on: " + stagingOn);
    }
}
