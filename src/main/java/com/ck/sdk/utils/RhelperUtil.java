package com.ck.sdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so SDK code needs no generated R class.
 * Returns 0 when there is no such resource.
 */
public class RhelperUtil {

	private static int getResIDByName(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutResIDByName(Context context, String name) {
		return getResIDByName(context, name, "layout");
	}

	public static int getIdResIDByName(Context context, String name) {
		return getResIDByName(context, name, "id");
	}

	public static int getStyleResIDByName(Context context, String name) {
		return getResIDByName(context, name, "style");
	}

	public static int getDimenResIDByName(Context context, String name) {
		return getResIDByName(context, name, "dimen");
	}

	public static int getColorResIDByName(Context context, String name) {
		return getResIDByName(context, name, "color");
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return getResIDByName(context, name, "drawable");
	}
}
