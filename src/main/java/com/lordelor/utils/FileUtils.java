/*
 * Manages a CKSDK folder under the app's external files directory and the JSON files kept there.
 * getAvailableMainPath first makes sure the folders exist. jsonfile_dow builds a target path from
 * the URL's last segment, runs a downloadTask with five threads, and reports 0 with the path or 1
 * with an empty string. getImagePathFromSD picks a .json file from the same folder, and the other
 * helpers find or delete the children of a directory by the last segment of a name.
 */
package com.lordelor.utils;

import android.app.Activity;
import android.content.Context;

import java.io.File;

/**
 * Description : util for file
 */
public class FileUtils {
	/**
	 * "/CKSDK" appears twice; the second pass finds it already made, and mkdirs on "/CKSDK/sdk"
	 * would create its parent anyway, so the order does not matter.
	 */
	private static final String[] strPaths = { "/CKSDK", "/CKSDK/sdk", "/CKSDK" };

	public static final String PATH_MAIN = "/CKSDK";
	public static final String PATH_CKSDK = PATH_MAIN + "/sdk";
	public static final String IMAGE_PATH = "/sdk/jsonfile";
	public static ICKSDKJsonFileListener ImageListener;
	
	/**
	 * 说明：查找文件
	 */
	public static File ImageFile(File path, String strFileName) {
		// Only the last path segment of strFileName is matched. On a match this returns the
		// matching child. It returns null when nothing matches or path cannot be listed.
		int nIndex = strFileName.lastIndexOf("/");
		// For "a/b/c.json" nIndex is 3 and fileName is "c.json"; with no slash lastIndexOf gives
		// -1 and the whole name is kept.
		String fileName = strFileName.substring(nIndex + 1, strFileName.length());
		File file = null;
		try {
			File[] childarr = path.listFiles();
			for (File child : childarr) {
				if (child.getName().equals(fileName)) {
					file = child;
				}
			}
		} catch (Exception e) {
			return file;
		}
		return file;
	}

	/**
	 * 说明：初始化应用程序，创建SD卡文件目录
	 */
	private static boolean checkAppDataDir(Context mcontext) {
		try {
			File phoneDir;
			File sdDir;
			File fileDir;
			// getExternalFilesDir(null) returns null when shared storage is unavailable; the
			// exception that follows is caught below and reported as false.
			String strDir = mcontext.getExternalFilesDir(null).getAbsolutePath();
			phoneDir = new File(strDir + PATH_CKSDK);
			sdDir = new File(strDir + PATH_MAIN);
			// Fast path when both folders already exist, so no mkdirs calls are made.
			if (phoneDir.exists() && sdDir.exists()) {
				return true;
			}
			for (int i = 0; i < strPaths.length; i++) {
				fileDir = new File(strDir + strPaths[i]);
				if (!fileDir.exists()) {
					// The first folder that cannot be created ends the setup with false, and the
					// folders after it are not tried.
					if (!fileDir.mkdirs()) {
						return false;
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 说明：检测可用SD卡目录
	 */
	public static String getAvailableMainPath(Context mcontext) {
		if (checkAppDataDir(mcontext)) {
			// Succeeds only after checkAppDataDir has created or found the CKSDK folders, and
			// returns their base directory.
			return mcontext.getExternalFilesDir(null).getAbsolutePath();
		}
		return null;
	}

	/**
	 * 说明：获取json文件路径
	 */
	public static File getImagePathFromSD(Context mcontext) {
		String path = getAvailableMainPath(mcontext);
		ADUtils.logd("getImagePathFromSDAAA:" + path);
		// JSON files are looked for directly in the CKSDK folder, not in its sdk subfolder or
		// deeper.
		String dirPath = path + PATH_MAIN;
		File[] fileList = new File(dirPath).listFiles();
		if (fileList == null || fileList.length == 0) {
			return null;
		} else {
			File filepath = null;
			for (int i = 0; i < fileList.length; i++) {
				File child = fileList[i];
				ADUtils.logd("getImagePathFromSDBBB:" + child.getPath());
				// When several .json files exist, the last one in listFiles order is kept, and
				// that order is not specified.
				if (checkIsjsonFile(child.getPath())) {
					filepath = new File(child.getPath());
					ADUtils.logd("getImagePathFromSDCCC:" + filepath);
				}
			}
			return filepath;
		}
	}
	/**
	 * 说明：图片错误删除文件
	 */
	public static boolean imageerrodeleteFile(File path, String strFileName) {
		// Deletes the child named like the last segment of strFileName. A matching directory has
		// its entries deleted the same way first, then is deleted itself. The result is false only
		// when an exception is thrown; a delete() that returns false still gives true.
		int nIndex = strFileName.lastIndexOf("/");
		String fileName = strFileName.substring(nIndex + 1, strFileName.length());
		boolean flag = true;
		try {
			File[] childarr = path.listFiles();
			for (File child : childarr) {
				String childName = child.getName();
				System.out.println(childName);
				if (childName.equals(fileName)) {
					// 是文件夹的话，就递归调用
					if (child.isDirectory()) {
						// Each entry is passed by name with child as its parent, so the recursive
						// call deletes it (emptying subfolders first); a folder must be empty
						// before delete succeeds.
						for (File entry : child.listFiles()) {
							imageerrodeleteFile(child, entry.getName());
						}
						child.delete();
					} else {
						// 如果是文件，就删除
						child.delete();
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return flag;
	}

	/**
	 * 说明：删除path中参数strFileName之外的其他文件
	 */
	public static boolean deleteFile(File path, String strFileName) {
		// Keeps every entry named like the last segment of strFileName, at any depth, and deletes
		// all other files, while subfolders themselves stay. With b.json, a.json and
		// sub/{a.json,c.txt} and strFileName "x/a.json", only b.json and sub/c.txt are removed.
		// The result is false only when an exception is thrown, and nested results are ignored.
		int nIndex = strFileName.lastIndexOf("/");
		String fileName = strFileName.substring(nIndex + 1, strFileName.length());
		boolean flag = true;
		try {
			File[] childarr = path.listFiles();
			for (File child : childarr) {
				String childName = child.getName();
				System.out.println(childName);
				if (!childName.equals(fileName)) {
					// 是文件夹的话，就递归调用
					if (child.isDirectory()) {
						// The full strFileName is passed down, so the same last segment is kept
						// inside subfolders.
						deleteFile(child, strFileName);
					} else {
						// 如果是文件，就删除
						child.delete();
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return flag;
	}

	/**
	 * 说明：检测是否为json文件
	 */
	private static boolean checkIsjsonFile(String fileName) {
		boolean flag = false;
		// The text after the last dot is lowercased before the check, so "data.JSON" also counts
		// as a json file.
		String endname = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
		if (endname.equals("json")) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 说明：计算出文件路径，下载文件
	 */
	public static void jsonfile_dow(Context mcontext, String strUrl,
			final ICKSDKJsonFileListener listener) {
		// 截取字符串（文件名称）
		int nIndex = strUrl.lastIndexOf("/");
		// For "a/b/cfg.json" this gives "cfg.json"; any query string after the last slash stays
		// part of the name.
		final String fileName = strUrl.substring(nIndex + 1, strUrl.length());

		final String path = getAvailableMainPath(mcontext);
		if (path == null) {
			// This failure is reported at once on the caller's thread, and no download is started.
			listener.onComplete(1, "");
			return;
		}
		final String filepath = path + PATH_MAIN + "/" + fileName;
		ADUtils.logd("download file  path:" + filepath);
		ADUtils.logd("download file  fileName:" + fileName);

		// The cast means mcontext must be an Activity; any other Context throws ClassCastException
		// here.
		downloadTask task = new downloadTask((Activity) mcontext, strUrl, 5, filepath,
				new downloadTask.ICKSDKdownloadListener() {
					@Override
					public void onComplete(int nCode, String strMessage) {
						ADUtils.logd(nCode + "..." + strMessage);
						// Called from the downloadTask's callbacks, so the listener runs on
						// whichever thread those callbacks use.
						if (nCode == 0) {
							listener.onComplete(0, filepath);
						} else {
							listener.onComplete(1, "");
						}
					}
				});
		task.start();
	}

	/**
	 * 说明：获取文件完成
	 * 
	 */
	public interface ICKSDKJsonFileListener {
		public void onComplete(int nCode, String strDesc);
	}
}
