package com.ck.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.lordelor.utils.CKSDKTools;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * Device-info, version and log helpers shared by the union SDK and, through ADUtils, the ads SDK.
 * The asset readers (getAssetConfigs, getAssetPropConfig) and TAG come from CKSDKTools.
 */
public class SDKTools extends CKSDKTools {

	public static void logd(String msg) {
		Log.d(TAG, msg);
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Reads an application meta-data entry as text; null when it is missing.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void runOnUIToast(final Activity context, final String msg) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static String GetAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String GetTime(Context context) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String GetVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * True when newVersion is later than curVersion, comparing dot-separated numbers in turn:
	 * "1.0.9" against "1.0.10" gives true. A part that is not a number counts as 0.
	 */
	public static boolean CompareVersion(String curVersion, String newVersion) {
		String[] cur = curVersion == null ? new String[0] : curVersion.trim().split("\\.");
		String[] next = newVersion == null ? new String[0] : newVersion.trim().split("\\.");
		for (int i = 0; i < Math.max(cur.length, next.length); i++) {
			int c = i < cur.length ? toInt(cur[i]) : 0;
			int n = i < next.length ? toInt(next[i]) : 0;
			if (c != n) {
				return n > c;
			}
		}
		return false;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@SuppressWarnings("deprecation")
	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getDeviceType() {
		return Build.MODEL;
	}

	public static String getDeviceRelease() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * The first non-loopback IPv4 address of this device, or "" when there is none.
	 */
	public static String getIpAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@SuppressWarnings("deprecation")
	public static String getNetType(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		return info == null ? "NONE" : info.getTypeName();
	}

	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		return info != null && info.isConnected();
	}

	@SuppressWarnings("deprecation")
	private static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * Screen size as "width x height" in pixels, e.g. "1280x720".
	 */
	public static String getdisplay(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	private static ActivityManager.MemoryInfo memoryInfo(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi;
	}

	/**
	 * Free memory in MB.
	 */
	public static String AvailMemory(Context context) {
		return memoryInfo(context).availMem / (1024 * 1024) + "";
	}

	public static String getAvailMemory(Context context) {
		return AvailMemory(context);
	}

	/**
	 * Total memory in MB.
	 */
	public static String getTotalMemory(Context context) {
		return memoryInfo(context).totalMem / (1024 * 1024) + "";
	}

	/**
	 * Free space of external storage in MB, or "0" when it is not mounted.
	 */
	public static String getSDCardMemory() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return "0";
		}
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return sf.getAvailableBytes() / (1024 * 1024) + "";
	}

	public static int getCPUNumber() {
		return Runtime.getRuntime().availableProcessors();
	}

	/**
	 * Highest CPU frequency in kHz, from cpufreq; "" where the system does not expose it.
	 */
	public static String getMaxCPUFreq() {
		return getFileContent(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")).trim();
	}

	/**
	 * The value of the "Hardware" (or else the first) line of /proc/cpuinfo; "" when unreadable.
	 */
	public static String getCPUName() {
		String first = "";
		for (String line : getFileContent(new File("/proc/cpuinfo")).split("\n")) {
			String[] parts = line.split(":\\s+", 2);
			if (parts.length < 2) {
				continue;
			}
			if (parts[0].contains("Hardware")) {
				return parts[1];
			}
			if (first.isEmpty()) {
				first = parts[1];
			}
		}
		return first;
	}

	/**
	 * Text of a file, lines joined with "\n"; "" when it cannot be read.
	 */
	public static String getFileContent(File file) {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} catch (IOException e) {
			return "";
		} finally {
			close(reader);
		}
		return sb.toString();
	}

	/**
	 * Closes c, if there is one; a failure to close is only printed.
	 */
	public static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
