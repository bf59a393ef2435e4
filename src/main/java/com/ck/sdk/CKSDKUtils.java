package com.ck.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The union SDK's stored values (start count and time, reported events, the notice pause). A
 * missing int reads as -1 and a missing string as "".
 */
public class CKSDKUtils {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("CKSDK", Context.MODE_PRIVATE);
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
