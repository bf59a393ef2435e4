package com.lordelor.utils;

import android.content.Context;

import com.ck.sdk.utils.SDKTools;

/**
 * The ads SDK's helpers: the device-info and log members it shares with the union SDK's SDKTools,
 * plus its once-only event flags.
 */
public class ADUtils extends SDKTools {

    private static final String PREFS = "CKADS";

    public static boolean getSharedPreferences(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putSharedPreferences(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
