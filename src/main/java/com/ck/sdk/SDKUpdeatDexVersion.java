package com.ck.sdk;

/**
 * Version of the SDK's hot-fix dex now in use: the app's own until ShotFix.hotFix loads a newer one.
 */
public class SDKUpdeatDexVersion {
	public static String sdkdexversion = "1.0.0";
}
