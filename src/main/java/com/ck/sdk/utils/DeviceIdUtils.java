package com.ck.sdk.utils;

import android.content.Context;

import com.ck.sdk.CKSDKUtils;

import java.util.UUID;

/**
 * The device id the SDK sends with every request: made once, then kept in the SDK's preferences.
 */
public class DeviceIdUtils {

	public static String getUUID(Context context) {
		String uuid = CKSDKUtils.getString(context, "CKUUID");
		if (uuid.isEmpty()) {
			uuid = UUID.randomUUID().toString();
			CKSDKUtils.putString(context, "CKUUID", uuid);
		}
		return uuid;
	}
}
