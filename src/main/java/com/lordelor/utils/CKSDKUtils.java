package com.lordelor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads SDK's own stored values (its start count EventNumber and time EventTime), kept apart
 * from the union SDK's com.ck.sdk.CKSDKUtils so that each SDK counts its own starts. A missing int
 * reads as -1 and a missing string as "".
 */
public class CKSDKUtils {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("LordeLorSDK", Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key) {
		return prefs(context).getInt(key, -1);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
