package com.ck.sdk.utils;

import com.lordelor.CKAdsSDK;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Files of the hot-fix: the "version=tries" count file and the MD5 check of a download.
 */
public class dexFileUtils {

	/**
	 * The value stored for key in a file of "key=value" lines, or null when the file or the key is
	 * missing.
	 */
	public static String txtsizevalue(String path, String key) {
		for (String line : SDKTools.getFileContent(new File(path)).split("\n")) {
			int eq = line.indexOf('=');
			if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
				return line.substring(eq + 1).trim();
			}
		}
		return null;
	}

	public static void createTxtFile(String content, File file) {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		writeTxtFile(content, file);
	}

	/**
	 * Replaces the file's text with content.
	 */
	public static void writeTxtFile(String content, File file) {
		try {
			FileWriter writer = new FileWriter(file, false);
			writer.write(content);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lowercase hex MD5 of the file, or "" when it cannot be read.
	 */
	public static String getFileMD5(File file) {
		String md5 = CKAdsSDK.getMd5FromFile(file);
		return md5 == null ? "" : md5;
	}
}
