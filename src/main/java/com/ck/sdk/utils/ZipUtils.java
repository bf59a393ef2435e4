package com.ck.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

	/**
	 * Extracts every entry of the zip file into outPath, keeping the entries' folders. Returns
	 * false when the zip cannot be read or a file cannot be written.
	 */
	public static boolean UnZipFolder(String zipFileString, String outPath) {
		ZipInputStream in = null;
		try {
			in = new ZipInputStream(new FileInputStream(zipFileString));
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = in.getNextEntry()) != null) {
				File out = new File(outPath, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				OutputStream os = new FileOutputStream(out);
				int len;
				while ((len = in.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				os.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			SDKTools.close(in);
		}
	}
}
