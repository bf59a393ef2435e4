/*
 * Singleton through which a host game drives SDK setup, looks up configuration, receives results
 * and forwards activity lifecycle events. initAllConfigs loads an SDKConfigData through
 * ComponentFactory. Most getters then read string keys from that config, falling back to fixed
 * defaults while it is null or the key is absent; IsBeta replaces several of them with fixed test
 * values or manifest data. UnionSDKInit records the activity and starts the user and pay
 * components, and results reach the registered CKUnionSDKListener through the UnionSDK*CallBack
 * methods. Lifecycle events are relayed to an optional IActivityListener, and setApplication must
 * run before anything that reads manifest meta-data or the device UUID.
 */
package com.ck.sdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ck.sdk.components.UnionSDKPayInterface;
import com.ck.sdk.components.UnionSDKUserInterface;
import com.ck.sdk.utils.DeviceIdUtils;
import com.ck.sdk.utils.SDKTools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CKUnionSDKInterface {
	
	//业务类型
	public static final int TYPE_LOGIN = 1;		//登录
	public static final int TYPE_PAY = 2;		//充值
	public static final int TESTIN = 3;
	
	//默认快充id
	public static String quickchannel = "0";
	
	private static CKUnionSDKInterface instance;

	private static String channel = "";
	
	private SDKConfigData developInfo;

	private CKUnionSDKListener listener;

	private IActivityListener activityCallback;

	private Activity context;
	
	private Context baseContext;

	private Application application;
	
	/**
	 * When true, GetCPSID, getCurrChannel, getGameID and getRegionalid return fixed values or
	 * manifest meta-data instead of config entries.
	 */
	public boolean IsBeta = false;
	private Handler mainThreadHandler;

	private CKUnionSDKInterface() {
		// Bound to the main Looper, so runOnMainThread can be called from any thread.
		mainThreadHandler = new Handler(Looper.getMainLooper());
	}
	
	/**
	 * Below API 23 storage permission is granted at install, so this returns true. From API 30 up
	 * it returns false whatever checkSelfPermission reports. In between it reflects the runtime
	 * grant.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static boolean ChackPermission(Context context) {
		boolean granted = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int result = context
					.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (Build.VERSION.SDK_INT >= 30) {
				return false;
			} else if (result != PackageManager.PERMISSION_GRANTED) {
				granted = false;
				SDKTools.logd("没有授权");
			} else {
				SDKTools.logd("已授权");
			}
		} else {

			granted = true;
			SDKTools.logd("当前api低于6.0,已自动授权");
		}

		return granted;
	}

	/**
	 * Lazily creates the one instance on first call; all state lives in it except the static
	 * quickchannel.
	 */
	public static CKUnionSDKInterface getInstance() {
		if (null == instance) {
			instance = new CKUnionSDKInterface();
		}
		return instance;
	}

	/**
	 * Returns the 32-character lowercase hex MD5 of the text's UTF-8 bytes. It returns null if MD5
	 * is unavailable or encoding fails; a null text throws inside the second try and also yields
	 * null.
	 */
	public static String md5(String text) {
		MessageDigest msgDigest = null;

		try {
			msgDigest = MessageDigest.getInstance("MD5");

		} catch (NoSuchAlgorithmException e) {

			return null;
		}

		byte[] bytes;
		try {
			bytes = msgDigest.digest(text.getBytes("utf-8"));
		} catch (Exception e) {
			return null;
		}

		StringBuffer md5Str = new StringBuffer(bytes.length);
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];
			// Maps the signed byte into 0..255. OR-ing with 0x100 forces three hex digits, so
			// substring(1,3) keeps any leading zero: -1 becomes 255, 0x1FF, "1FF", "FF", and 10
			// becomes 0x10A, "0A".
			if (digital < 0) {
				digital += 256;
			}
			md5Str.append(Integer.toHexString(digital | 0x100).toUpperCase().substring(1, 3));
		}

		return md5Str.toString().toLowerCase();

	}
	
	/**
	 * Beta mode returns a fixed id; otherwise CK_CPSID is read from the manifest meta-data of the
	 * stored application.
	 */
	public String GetCPSID() {
		if(IsBeta)
			return "2001"+"_"+"10001";
		else
			return SDKTools.getMetaData(getApplication(), "CK_CPSID");
	}
	
	/**
	 * Returns the CKDataBreakpoint config string, or "5" when config is missing or lacks the key.
	 */
	public String IsDataBreakpoint() {
		if (developInfo != null && developInfo.contains("CKDataBreakpoint")) {
			return developInfo.getString("CKDataBreakpoint");
		}
		return "5"; // 默认5
		
	}

	public void UnionSDKExitgameCallBack(int code, String msg) {
		if (listener != null) {
			listener.CKUnionSDKExitgameCallBack(code, msg);
		}
	}

	
	/**
	 * Stores the activity returned by getContext, then initialises the user component before the
	 * pay component.
	 */
	public void UnionSDKInit(Activity context) {
		this.context = context;
		
		UnionSDKUserInterface.getInstance().init();
		UnionSDKPayInterface.getInstance().init();
	}

	/**
	 * This and the callback methods below reach the game only when a listener is set; with none,
	 * the result is dropped.
	 */
	public void UnionSDKInitCallBack(int code, String msg) {
		if (listener != null) {
			listener.CKUnionSDKInitCallBack(code, msg);
		}
	}

	public void UnionSDKLoginCallBack(int state, String msg, CKEntity entity) {
		if (listener != null) {
			listener.CKUnionSDKLoginCallBack(state, msg, entity);
		}
	}

	public void UnionSDKLogoutCallBack(int state, String msg) {
		if (listener != null) {
			listener.CKUnionSDKLogoutCallBack(state, msg);
		}
	}

	public void UnionSDKPayCallBack(int code, String msg) {
		if (listener != null) {
			listener.CKUnionSDKPayCallBack(code, msg);
		}
	}

	/**
	 * Routed to the listener's CKUnionSDKAgelgameCallBack.
	 */
	public void UnionSDKUserAgelCallBack(int code, String msg) {
		if (listener != null) {
			listener.CKUnionSDKAgelgameCallBack(code, msg);
		}
	}

	public Application getApplication() {
		return application;
	}

	public String getCKAdsCofig() {
		if (developInfo != null && developInfo.contains("ck_advert")) {
			return developInfo.getString("ck_advert");
		}
		return "0"; // 默认0
	}

	public String getCKExtention() {
		if (developInfo != null && developInfo.contains("CKExtention")) {
			return developInfo.getString("CKExtention");
		}
		return "";
	}

	/**
	 * Maps a game product id through the config key "Productid_" plus the id, so "gold100" looks
	 * up "Productid_gold100". Without a mapping the input comes back unchanged.
	 */
	public String getChannelProductid(String cpProductid) {
		if (developInfo != null && developInfo.contains("Productid_" + cpProductid))
			return developInfo.getString("Productid_" + cpProductid);
		return cpProductid;
	}

	/**
	 * Same lookup under "Productid_ext_", but a missing mapping yields "" instead of the input.
	 */
	public String getChannelProductidExt(String cpProductid) {
		if (developInfo != null && developInfo.contains("Productid_ext_" + cpProductid))
			return developInfo.getString("Productid_ext_" + cpProductid);
		return "";
	}

	public Activity getContext() {
		return context;
	}

	/**
	 * The result also forms part of the payment notify URL.
	 */
	public String getCurrChannel() {
		if(IsBeta)
			return "300001";
		else if (developInfo != null && developInfo.contains("channelid"))
			return developInfo.getString("channelid");
		else {
			return "";
		}
	}

	/**
	 * The context argument is not read; the UUID is derived from the stored application.
	 */
	public String getDeviceId(Context context) {
		return DeviceIdUtils.getUUID(getApplication());
	}

	public String getDomaingurl() {
		if (developInfo != null && developInfo.contains("CKDomaingurl"))
			return developInfo.getString("CKDomaingurl");
		return "";
	}


	/**
	 * Stays "" when beta is off and config lacks CKgameid.
	 */
	public String getGameID() {
		String gameId="";
		if(IsBeta)
			gameId = SDKTools.getMetaData(getApplication(), "CKGameID");
			else if (developInfo != null && developInfo.contains("CKgameid"))
				gameId = developInfo.getString("CKgameid");
		return gameId ;
	}

	public String getGameName() {
		if (developInfo != null && developInfo.contains("CKgamename")) {
			return developInfo.getString("CKgamename");
		}
		return "";
	}

	public String getMerchantName() {
		if (developInfo != null && developInfo.contains("CKMerchantName")) {
			return developInfo.getString("CKMerchantName");
		}
		return "";
	}

	public String getMerchantPhone() {
		if (developInfo != null && developInfo.contains("CKMerchantPhone")) {
			return developInfo.getString("CKMerchantPhone");
		}
		return "";
	}
	
	//支付异步回调地址按照游戏传入的域名地址生成
	
	public String getNotifyUrl() {

		// With domain "D" and channel "12" this gives "D/SDK12/payresult"; if both are empty it is
		// just "/SDK/payresult".
		return getDomaingurl()+ "/SDK" + getCurrChannel() + "/payresult";
	}

	public String getPackGameID() {
		if (developInfo != null && developInfo.contains("GameID")) {
			return developInfo.getString("GameID");
		}
		return "";
	}

	/**
	 * Returns the shared static value unless it is null or "0"; both of those cases give "0".
	 */
	public String getQuickChannelId() {
		if (CKUnionSDKInterface.quickchannel != null && !CKUnionSDKInterface.quickchannel.equals("0"))
			return CKUnionSDKInterface.quickchannel;
		else
			return "0";
	}

	public String getRegionalid() {
		String regionalId = "";
		if(IsBeta)
		regionalId = "10001";
		else if (developInfo != null && developInfo.contains("regionalid")) {
			regionalId = developInfo.getString("regionalid");
		}
		return regionalId;
	}

	public SDKConfigData getSDKParams() {
		return developInfo;
	}

	/**
	 * A present but non-numeric value makes getInt throw NumberFormatException.
	 */
	public int getScreenOrientation() {

		if (developInfo != null && developInfo.contains("CKscreenOrientation"))
			return developInfo.getInt("CKscreenOrientation");

		return 0;
	}

	/**
	 * Must run before the config getters; until it does, developInfo is null and they return their
	 * defaults. Components are initialised before the config is fetched.
	 */
	public void initAllConfigs(Context context) {
		baseContext = context;
		ComponentFactory.getInstance().initAll(context);
		developInfo = ComponentFactory.getInstance().getSDKConfigData(context);
	}

	/**
	 * This and the lifecycle methods below do nothing until setActivityCallback registers a
	 * listener. Events reach it only if the host activity calls these from its own overrides.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null)
			activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onBackPressed() {
		if (activityCallback != null)
			activityCallback.onBackPressed();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallback != null)
			activityCallback.onConfigurationChanged(newConfig);
	}

	public void onDestroy() {
		if (activityCallback != null)
			activityCallback.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null)
			activityCallback.onNewIntent(intent);
	}

	public void onPause() {
		if (activityCallback != null)
			activityCallback.onPause();
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (activityCallback != null)
			activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onRestart() {
		if (activityCallback != null)
			activityCallback.onRestart();
	}

	public void onResume() {
		if (activityCallback != null)
			activityCallback.onResume();

	}

	public void onSaveInstanceState(Bundle outState) {
		if (activityCallback != null)
			activityCallback.onSaveInstanceState(outState);
	}

	public void onStart() {
		if (activityCallback != null)
			activityCallback.onStart();
	}

	public void onStop() {
		if (activityCallback != null)
			activityCallback.onStop();
	}

	/**
	 * Handler.post queues the runnable, so it runs later even when called on the main thread. The
	 * activity's runOnUiThread is used only when there is no handler.
	 */
	public void runOnMainThread(Runnable runnable) {
		if (mainThreadHandler != null) {
			mainThreadHandler.post(runnable);
		} else if (context != null) {
			context.runOnUiThread(runnable);
		}
	}

	public void setActivityCallback(IActivityListener callback) {
		this.activityCallback = callback;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	/**
	 * Writes the static field, so the value is shared by every caller of getQuickChannelId.
	 */
	public void setQuickChannelId(String quickChannelId) {
		CKUnionSDKInterface.quickchannel = quickChannelId;
	}

	public void setSDKListener(CKUnionSDKListener listener) {
		this.listener = listener;
	}
}
