package com.ck.sdk.utils;

import android.content.Context;

import com.ck.sdk.SDKUpdeatDexVersion;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * Hot-fix of the SDK: a downloaded dex is kept in the dex directory beside a .txt naming its
 * version, and is loaded ahead of the app's own classes on the next start.
 */
public class ShotFix {

	public static String getDexDirectory(Context context) {
		return context.getExternalFilesDir("dex_directory").getAbsolutePath();
	}

	/**
	 * Finds the dex whose version a .txt in the dex directory names, makes that version the SDK's
	 * dex version and loads the dex. Without one, the version stays as it was.
	 */
	public static void hotFix(Context context) {
		File dir = new File(getDexDirectory(context));
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File txt : files) {
			String version = txt.getName().endsWith(".txt") ? SDKTools.getFileContent(txt).trim() : "";
			File dex = new File(dir, version + ".dex");
			if (!version.isEmpty() && dex.exists()) {
				SDKUpdeatDexVersion.sdkdexversion = version;
				loadDex(context, dex);
				return;
			}
		}
	}

	/**
	 * Puts the dex's elements in front of the app class loader's own, so its classes win.
	 */
	private static void loadDex(Context context, File dex) {
		ClassLoader appLoader = context.getClassLoader();
		if (!(appLoader instanceof BaseDexClassLoader)) {
			SDKTools.logd("hotFix: the app class loader takes no dex, " + dex.getName() + " not loaded");
			return;
		}
		try {
			DexClassLoader patchLoader = new DexClassLoader(dex.getAbsolutePath(),
					context.getDir("odex", Context.MODE_PRIVATE).getAbsolutePath(), null, appLoader);
			Object appPathList = field(BaseDexClassLoader.class, "pathList").get(appLoader);
			Field elementsField = field(appPathList.getClass(), "dexElements");
			Object appElements = elementsField.get(appPathList);
			Object patchElements = elementsField.get(field(BaseDexClassLoader.class, "pathList").get(patchLoader));
			int patchCount = Array.getLength(patchElements);
			int appCount = Array.getLength(appElements);
			Object all = Array.newInstance(appElements.getClass().getComponentType(), patchCount + appCount);
			System.arraycopy(patchElements, 0, all, 0, patchCount);
			System.arraycopy(appElements, 0, all, patchCount, appCount);
			elementsField.set(appPathList, all);
			SDKTools.logd("hotFix: loaded " + dex.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
