/*
 * Reads files bundled in the app's assets, either as one string or as a map of trimmed properties.
 * Both methods open the asset through the Context's AssetManager, print and swallow any exception,
 * close the reader and the stream in finally, and return null on failure.
 */
package com.lordelor.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CKSDKTools {

	public static String TAG = "CKSDKLog";

	/**
	 * 返回一个指定Assets中指定文件的字符串，获取不到时返回null
	 */
	public static String getAssetConfigs(Context context, String fileName) {
		InputStreamReader in = null;
		BufferedReader bf = null;
		String result = null;

		try {
			in = new InputStreamReader(context.getAssets().open(fileName));
			bf = new BufferedReader(in);
			StringBuilder builder = new StringBuilder();
			String str = null;
			while ((str = bf.readLine()) != null) {
				// Lines are appended with no separator, so line breaks are lost in the result.
				builder.append(str);
			}
			result = builder.toString();

		} catch (Exception e) {
			// Any failure, such as a missing asset, leaves result null, and null is returned.
			e.printStackTrace();
		} finally {
			if (bf != null) {
				try {
					// Closing the BufferedReader also closes the wrapped reader, so the later
					// close of in has nothing left to do.
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * 返回一个指定Assets中指定属性文件的属性哈希集，失败时返回null
	 */
	@SuppressLint("NewApi")
	public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
		InputStreamReader in = null;
		BufferedReader bf = null;
		Map<String, String> result = null;

		try {
			in = new InputStreamReader(context.getAssets().open(fileName));
			bf = new BufferedReader(in);
			Properties properties = new Properties();
			properties.load(bf);
			result = new HashMap<String, String>();
			for (String key : properties.stringPropertyNames()) {
				String k = key.trim();
				String v = properties.getProperty(k).trim();
				// stringPropertyNames already gives unique keys, so this check only matters when
				// two keys trim to the same text; whichever comes first in the iteration wins.
				if (!result.containsKey(k)) {
					result.put(k, v);
				}
			}
			// The finally block still runs and closes both readers before this value is returned.
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Reached only when an exception was caught above.
		return null;
	}
}
