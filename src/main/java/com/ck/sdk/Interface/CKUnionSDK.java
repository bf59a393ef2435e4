/*
 * Connects a game to a channel SDK layer through one shared instance, and reports each stage as an
 * event. CKUnionSDKInit stores the Activity and starts a network poll. When the network is up,
 * VersionVerification initialises the channel and fetches a config reply. CKUnionSDKInitSucces
 * reads that reply for event parameters, a goods-id mapping, a forced APK update or a hot-dex
 * update. Login passes the channel result to an authentication URL and builds the static entity.
 * Pay needs that entity and a validated roleinfo, fetches an order number, then calls channel pay.
 * Most other methods use the context field, so CKUnionSDKInit must run first.
 */
package com.ck.sdk.Interface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ck.sdk.CKEntity;
import com.ck.sdk.CKPayGoods;
import com.ck.sdk.CKSDKUtils;
import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.CKUnionSDKListener;
import com.ck.sdk.IActivityListener;
import com.ck.sdk.InfoEntity;
import com.ck.sdk.RoleInfo;
import com.ck.sdk.SDKUpdeatDexVersion;
import com.ck.sdk.betaview.Betaview;
import com.ck.sdk.betaview.CKDownloadDialog;
import com.ck.sdk.betaview.CKInitDialog;
import com.ck.sdk.betaview.CKMyDialog;
import com.ck.sdk.betaview.CKMyToast;
import com.ck.sdk.components.UnionSDKPayInterface;
import com.ck.sdk.components.UnionSDKUserInterface;
import com.ck.sdk.event.CKUnionEventInterface;
import com.ck.sdk.event.CKUnionEventListener;
import com.ck.sdk.utils.SDKTools;
import com.ck.sdk.utils.ShotFix;
import com.ck.sdk.utils.ZipUtils;
import com.ck.sdk.utils.dexFileUtils;
import com.lordelor.utils.downloadTask;
import com.tools.libproject.network.CKHttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-launch state in static fields and per-instance fields, reached through getInstance.
 */
@SuppressWarnings("static-access")
public class CKUnionSDK {

	/**
	 * Rebuilt on every report from the "DataBreakpointUrl" SDK param with "?deviceid_type=1"
	 * appended.
	 */
	public static String DataBreakpointUrl;

	public static IPermissionUtilsListener PermissionUtilsListenter;

	/**
	 * Callback type carrying an integer code and a message.
	 */
	public interface IPermissionUtilsListener {
		public void onComplete(int what, String Msg);
	}

	// SDK版本

	public static String SDKVERSION = "1.1.2";

	/**
	 * Assigned only by Afinit.
	 */
	public static Application application;

	/**
	 * Only stores the Application in the static field; it neither sets context nor starts
	 * initialisation, so CKUnionSDKInit is still needed.
	 */
	public static void Afinit(Application application) {
		CKUnionSDK.application = application;
	}

	/**
	 * Null until CKUnionSDKInit; CKUnionSDKGameDataBreakpoint can replace it. It is used for
	 * dialogs, toasts, HTTP requests and the CKSDKUtils event store.
	 */
	private Activity context;

	private static final String TAG = "CKSDKLog";

	/**
	 * Created on the first getInstance call; later calls return the same object.
	 */
	private static CKUnionSDK instance;

	/**
	 * Device snapshot filled by initInfoEntity. Login time is set after authentication succeeds,
	 * and reports read the game version from it.
	 */
	public static InfoEntity infoEntity = new InfoEntity();

	/**
	 * Stays null until login authentication returns code 0, and CKUnionSDKPay refuses to run while
	 * it is null. Logout blanks the user id and token but keeps the object.
	 */
	public static CKEntity entity = null;

	/**
	 * Set by CKUnionSDKRoleInfo only after validation passes; pay reads its server id and role id.
	 */
	public static RoleInfo roleinfo;

	/**
	 * Parsed from app_params.event_params in the init reply. While it is non-empty, every event
	 * bundle is also passed to CKUnionEventInterface.
	 */
	JSONObject event_params = null;

	/**
	 * Reset to 0 by CKUnionSDKLogout.
	 */
	public static int LoginTypt = 0;

	private static String filePath = File.separator + ".CKSDK" + File.separator + "CKUUID";

	/**
	 * cp_goods_id to channel_goods_id pairs from the init reply. While this is null or empty, pay
	 * restarts the network poll instead of ordering.
	 */
	public static List<CKPaymentList> mListPayment = null;
	/**
	 * Holds the most recently built entry; each loop pass assigns a new object before adding it.
	 */
	public static CKPaymentList paymentlist;

	/**
	 * The Android id and SDKTools.GetTime joined by "_", built in CKUnionSDKInit, so every report
	 * from one launch carries the same value.
	 */
	public static String BreakpointSession = "";

	/**
	 * Event type names sent as "EventType". CKUnionSDKDataBreakpoint also uses them as keys for
	 * the last extension it reported.
	 */
	public static String SDK_CREATE = "SDK_CREATE";
	public static String SDK_INIT_CHANNE_OK = "SDK_INIT_CHANNE_OK";
	public static String SDK_INIT_CHANNE_FAIL = "SDK_INIT_CHANNE_FAIL";
	public static String SDK_INIT_CK = "SDK_INIT_CK";
	public static String SDK_UNIONCONFIG_FAIL = "SDK_UNIONCONFIG_FAIL";
	public static String SDK_VER_OUT = "SDK_VER_OUT";
	public static String SDK_INIT_CK_OK = "SDK_INIT_CK_OK";
	public static String SDK_INIT_CK_FAIL = "SDK_INIT_CK_FAIL";
	public static String SDK_LOGIN_CHANNEL_OPENVIEW = "SDK_LOGIN_CHANNEL_OPENVIEW";
	public static String SDK_LOGIN_CHANNEL_OK = "SDK_LOGIN_CHANNEL_OK";
	public static String SDK_LOGIN_CHANNEL_FAIL = "SDK_LOGIN_CHANNEL_FAIL";
	public static String SDK_LOGIN_CHANNEL_CANCEL = "SDK_LOGIN_CHANNEL_CANCEL";
	public static String SDK_LOGIN_CK_OK = "SDK_LOGIN_CK_OK";
	public static String SDK_REGISTER_CK_OK = "SDK_REGISTER_CK_OK";
	public static String SDK_LOGIN_CK_CANCEL = "SDK_LOGIN_CK_CANCEL";
	public static String SDK_LOGIN_CK_FAIL = "SDK_LOGIN_CK_FAIL";
	public static String SDK_PAYMAKE = "SDK_PAYMAKE";
	public static String SDK_PAY_OK = "SDK_PAY_OK";
	public static String SDK_ORDERID_OK = "SDK_ORDERID_OK";
	public static String SDK_ORDERID_FAIL = "SDK_ORDERID_FAIL";
	String CK_LOGIN_FLAG;
	/**
	 * One event type for each hot-dex outcome: a bad dex, download, unzip or md5 result, the retry
	 * cap and success.
	 */
	public static String SDK_HotDEX_DEXFAIL = "SDK_HotDEX_DEXFAIL";
	public static String SDK_HotDEX_DownloadFAIL = "SDK_HotDEX_DownloadFAIL";
	public static String SDK_HotDEX_ZIPFAIL = "SDK_HotDEX_ZIPFAIL";
	public static String SDK_HotDEX_MD5FAIL = "SDK_HotDEX_MD5FAIL";
	public static String SDK_HotDEX_5FAIL = "SDK_HotDEX_5FAIL";
	public static String SDK_HotDEX_OK = "SDK_HotDEX_OK";
	public static int type = 0;
	public static Map<String, String> EventTypeList = new HashMap<String, String>();

	/**
	 * Prompt counter saved to dexSizeFile.xml as "version=count"; it starts at 1 for the first
	 * prompt.
	 */
	int dexTries = 1;

	/**
	 * Set when the expected dex is found after unzipping. Both flags live on the singleton, and
	 * nothing in this class sets them back to false between FixDexUnzip calls.
	 */
	public boolean dexstate = false;
	/**
	 * Set when the unzip directory holds a .txt file; FixDexUnzip picks its branch by this flag.
	 */
	public boolean txtfile = false;

	/**
	 * 获取SDK单例
	 */
	public static CKUnionSDK getInstance() {
		// Lazy creation on first use.
		if (instance == null) {
			instance = new CKUnionSDK();
		}
		return instance;
	}

	/**
	 * SDK监听设置接口
	 */
	public void CKUnionSDKListener(CKUnionSDKListener listener) {
		// Game callbacks such as login, logout, pay and exit are delivered through the listener
		// held by CKUnionSDKInterface.
		CKUnionSDKInterface.getInstance().setSDKListener(listener);
	}

	public void CKUnionEventListener(CKUnionEventListener listener) {
		// This listener receives event_params together with each event bundle, via
		// UnionSDKEventCallBack.
		CKUnionEventInterface.getInstance().setSDKListener(listener);
	}

	public void CKUnionRunToast(String msg) {
		// Uses the stored Activity, so it relies on CKUnionSDKInit having run.
		SDKTools.runOnUIToast(context, msg);
	}

	/**
	 * CKUnionSDK初始化接口
	 * 
	 * @param context
	 */
	public void CKUnionSDKInit(Activity context) {
		SDKTools.logd(SDKVERSION);
		// ShotFix gets the Activity directly, before any field is set.
		ShotFix.hotFix(context);

		// Must come before initInfoEntity, which reads the game version through this field rather
		// than through its parameter.
		this.context = context;
		initInfoEntity(context);
		// Built before the SDK_CREATE report, so that first event already carries the session id.
		BreakpointSession = SDKTools.GetAndroidId(context) + "_" + SDKTools.GetTime(context);
		Bundle msg1 = new Bundle();
		msg1.putString("EventType", SDK_CREATE);
		msg1.putString("Extension", "sdk启动");
		// The extension is a constant, so deduplication in CKUnionSDKDataBreakpoint lets this
		// event out only while the stored value for SDK_CREATE differs from it.
		CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg1);
		// Starts the background poll that leads to VersionVerification; initialisation goes on
		// asynchronously after this returns.
		RotatingNetwork();
	}

	/**
	 * Asks for a hot-dex download when SDKTools.CompareVersion(current dex version, hot_version)
	 * is true, capping prompts at five per current version. The count comes from dexSizeFile.xml:
	 * no entry creates "version=1" and prompts; a count of 5 or more only reports
	 * SDK_HotDEX_5FAIL; otherwise the count is raised and written back before prompting. Example:
	 * stored 3 gives dexTries 4, then a prompt; stored 5 gives no prompt.
	 */
	public void CKUnionSDKInitFixDex(final String hot_version, final String hot_url, final String file_md5) {
		SDKTools.logd("CKUnionSDKInitFixDex:");
		SDKTools.logd("SDKUpdateVersion:" + SDKUpdeatDexVersion.sdkdexversion);
		SDKTools.logd("hot_version:" + hot_version);
		// The counter file sits in the ShotFix dex directory, next to the unpacked dex files.
		final String dexsizefile = ShotFix.getDexDirectory(context) + "/" + "dexSizeFile.xml";
		if (SDKTools.CompareVersion(SDKUpdeatDexVersion.sdkdexversion, hot_version)) {

			// Dialogs must be built on the UI thread, and this method is reached from an HTTP
			// callback inside CKUnionSDKInitSucces.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// A null value means no count exists yet for the current dex version.
					if (null == dexFileUtils.txtsizevalue(dexsizefile, SDKUpdeatDexVersion.sdkdexversion)) {

						// createTxtFile starts the file, while the later branch uses writeTxtFile
						// to replace the stored count.
						dexFileUtils.createTxtFile(SDKUpdeatDexVersion.sdkdexversion + "=" + dexTries,
								new File(dexsizefile));
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("提示");
						builder.setMessage("发现新资源，请下载！");
						// Not cancelable and with only a confirm button, so the only way out is to
						// start the download.
						builder.setCancelable(false);
						builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int i) {
								FixDexDownload(hot_url, hot_version, file_md5);
							}
						});

						builder.show();
					} else if (Integer.valueOf(dexFileUtils.txtsizevalue(dexsizefile,
							SDKUpdeatDexVersion.sdkdexversion)) >= 5) {
						// Reached once the stored count is 5 or more, so no further prompt is
						// shown for this version.
						Bundle msg1 = new Bundle();
						msg1.putString("EventType", SDK_HotDEX_5FAIL);
						msg1.putString("Extension", "热更失败，循环了5次");
						CKUnionSDKDataBreakpoint(msg1);

						SDKTools.logd("热更循环了5次");
					} else {
						// Integer.valueOf parses the stored count; a value that is not a number
						// throws inside this UI runnable.
						dexTries = Integer.valueOf(dexFileUtils.txtsizevalue(dexsizefile,
								SDKUpdeatDexVersion.sdkdexversion));
						dexTries++;
						// The count is saved before the user confirms, so closing the app at the
						// prompt still uses up a try.
						dexFileUtils.writeTxtFile(SDKUpdeatDexVersion.sdkdexversion + "=" + dexTries,
								new File(dexsizefile));
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("提示");
						builder.setMessage("发现新资源，请下载！");
						builder.setCancelable(false);
						builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int i) {
								FixDexDownload(hot_url, hot_version, file_md5);
							}
						});

						builder.show();
					}
				}
			});
		}
	}

	/**
	 * CKUnionSDK初始化回调函数,保留上层渠道回调信息
	 * 
	 * @param code
	 * @param msg
	 */
	public void CKUnionSDKInitCallBack(int code, String msg) {
		// Code 1 reports channel init success and code 2 reports failure; any other code is not
		// reported.
		SDKTools.logd("CKUnionSDKInitCallBack code=" + code);
		if (code == 1) {
			Bundle msg1 = new Bundle();
			msg1.putString("EventType", SDK_INIT_CHANNE_OK);
			msg1.putString("Extension", "渠道sdk初始化成功");
			CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg1);
		} else if (code == 2) {
			Bundle msg1 = new Bundle();
			msg1.putString("EventType", SDK_INIT_CHANNE_FAIL);
			msg1.putString("Extension", "渠道sdk初始化失败");
			CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg1);
		}
		// Every code, reported or not, is passed on unchanged to the game listener.
		CKUnionSDKInterface.getInstance().UnionSDKInitCallBack(code, msg);
	}

	/**
	 * Applies the config reply in a fixed order: event_params first, so later reports in this call
	 * are forwarded; then the goods mapping; then updates. getString and getJSONArray throw when a
	 * key is missing, and the catch turns any such error into the failure dialog and
	 * SDK_INIT_CK_FAIL. Example: content without "channel_goods" goes straight to the catch.
	 */
	public void CKUnionSDKInitSucces(JSONObject obj) {
		SDKTools.logd("CKUnionSDKInitSucces:" + obj.toString());
		try {

			String message = obj.getString("message");
			// getString throws when "content" is absent, so the reply must carry it even when
			// empty.
			String content = obj.getString("content");

			if (null != content && !content.isEmpty()) {
				JSONObject contentJson = new JSONObject(content);
				String app_params = contentJson.getString("app_params");
				String system_params = contentJson.getString("system_params");
				// getJSONArray throws rather than returning null, so a reply without channel_goods
				// fails the whole init.
				JSONArray channel_goodslist = contentJson.getJSONArray("channel_goods");
				SDKTools.logd("JSONArray:" + channel_goodslist.toString());

				if (null != app_params && !app_params.isEmpty()) {
					JSONObject jsonbj = new JSONObject(app_params);
					SDKTools.logd("app_params:" + jsonbj.toString());
					// isNull is true both for a missing key and for a JSON null, so either one
					// skips event forwarding.
					if (!jsonbj.isNull("event_params")) {
						// event_params is held as a string that itself contains JSON, so it is
						// parsed a second time.
						event_params = new JSONObject(jsonbj.getString("event_params"));
						SDKTools.logd("event_params:" + event_params.toString());
					}
				}

				// The array comes from getJSONArray and is never null here, so this branch runs on
				// every parse; an empty array leaves an empty mapping.
				if (null != channel_goodslist || 0 != channel_goodslist.length()) {
					CKUnionSDKInitPaymentList(channel_goodslist);
				}

				if (null != system_params && !system_params.isEmpty()) {
					JSONObject jsonbj = new JSONObject(system_params);
					SDKTools.logd("system_param:" + system_params);
					String url = null, version = null;
					// Both keys are required inside system_params; a missing one throws into the
					// catch.
					url = jsonbj.getString("url");
					version = jsonbj.getString("version");

					// A forced update needs a non-empty url and version, and
					// CompareVersion(installed versionName, version) must be true.
					if ((null != url && !url.isEmpty()) && (null != version && !version.isEmpty())
							&& SDKTools.CompareVersion(SDKTools.GetVersionName(context), version)) {
						SDKTools.logd("version:" + version);
						CKUnionSDKInitUpdateApk(url);
						// Returning here skips the hot-dex check and the SDK_INIT_CK_OK report
						// while the forced update dialog is shown.
						return;
					}
					// A hot-dex update runs only when all three keys are present and not null.
					if (!jsonbj.isNull("hot_url") && !jsonbj.isNull("hot_version")
							&& !jsonbj.isNull("file_md5")) {
						String hot_url = jsonbj.getString("hot_url");
						String hot_version = jsonbj.getString("hot_version");
						// An empty md5 skips the hot-dex update without any report.
						if (!jsonbj.getString("file_md5").equals("")) {
							String file_md5 = jsonbj.getString("file_md5");
							CKUnionSDKInitFixDex(hot_version, hot_url, file_md5);
						}
					}
				}
				// Also reached when system_params is empty, or when no update applies.
				Bundle msg1 = new Bundle();
				msg1.putString("EventType", SDK_INIT_CK_OK);
				msg1.putString("Extension", "统一sdk初始化成功");
				CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg1);
			} else {
				// Content is present but empty: the user is told to re-enter the game.
				CKInitDialog.showMessage(context, "初始化获取数据失败,请重新进入游戏");
				Bundle msg1 = new Bundle();
				msg1.putString("EventType", SDK_INIT_CK_FAIL);
				msg1.putString("Extension", "初始化获取数据失败");
				CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg1);
			}
		} catch (Exception e) {
			CKInitDialog.showMessage(context, "初始化获取数据失败,请重新进入游戏");
			Bundle msg1 = new Bundle();
			msg1.putString("EventType", SDK_INIT_CK_FAIL);
			msg1.putString("Extension", e.getMessage());
			CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg1);
		}
	}

	// 初始化支付渠道数据
	public void CKUnionSDKInitPaymentList(JSONArray arrayparam) {
		// Builds a new list on every call, so an earlier mapping is dropped. On a JSON error
		// partway through, the entries parsed so far are kept. Example: with three entries and the
		// second lacking cp_goods_id, the list holds only the first.
		SDKTools.logd("CKUnionSDKInitPaymentList:");
		CKUnionSDK.mListPayment = new ArrayList<CKPaymentList>();

		if (CKUnionSDK.mListPayment == null || CKUnionSDK.mListPayment.size() != 0) {
			CKUnionSDK.mListPayment.clear();
		}

		try {
			for (int i = 0; i < arrayparam.length(); i++) {
				JSONObject json = arrayparam.getJSONObject(i);
				SDKTools.logd("channel_goods_id:" + json.getString("channel_goods_id"));
				SDKTools.logd("cp_goods_id:" + json.getString("cp_goods_id"));
				// Each entry is a fresh object, so the static field always holds the last entry
				// added.
				paymentlist = new CKPaymentList();
				paymentlist.setChannel_goods_id(json.getString("channel_goods_id"));
				paymentlist.setCp_goods_id(json.getString("cp_goods_id"));
				CKUnionSDK.mListPayment.add(paymentlist);
			}
			SDKTools.logd("channel_goodslist:" + CKUnionSDK.mListPayment.toString());

		} catch (Exception e) {
			// Errors are swallowed; the partial list stays as is.
			return;
		}
	}

	/**
	 * 网络可用后开始版本验证
	 */
	Handler VersionVerificationHandler = new Handler() {
		// The Handler is built without a Looper argument, so it posts to the thread that created
		// the singleton. RotatingNetwork's worker thread sends an empty message, and
		// VersionVerification then moves its own work to the main thread.
		@Override
		public void handleMessage(Message msg) {
			VersionVerification();
		}
	};

	/**
	 * CKUnionSDK弹出强制更新提示
	 * 
	 * @param url
	 */
	public void CKUnionSDKInitUpdateApk(final String url) {
		// Reports SDK_VER_OUT, then shows a non-cancelable dialog whose button opens the url. The
		// click never dismisses the dialog, so the game stays blocked behind it.
		SDKTools.logd("CKUnionSDKInitUpdateApk:");
		try {
			SDKTools.logd("url:" + url);
			Bundle msg = new Bundle();
			msg.putString("EventType", SDK_VER_OUT);
			msg.putString("Extension", "开始强更");
			CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg);
			// Called from the config HTTP callback, so the views are built on the UI thread.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LinearLayout layout = new LinearLayout(context);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setGravity(Gravity.CENTER_HORIZONTAL);
					layout.setPadding(40, 40, 40, 40);

					TextView txt = new TextView(context);
					txt.setText("发现新版本,建议在Wifi环境下更新");
					txt.setTextSize(17);

					Button btn = new Button(context);
					btn.setText("更新");

					layout.addView(txt);
					layout.addView(btn);

					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setView(layout);
					builder.setCancelable(false);
					// The listener is attached after show; this works because the Button reference
					// stays valid.
					builder.show();

					btn.setOnClickListener(new View.OnClickListener() {

						public void onClick(View view) {
							try {
								Intent intent = new Intent();
								// The same action string as Intent.ACTION_VIEW, so the system
								// picks an app that can open the url.
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse(url);
								intent.setData(content_url);
								context.startActivity(intent);
							} catch (Exception e) {
							}

						}

					});

				}
			});
		} catch (Exception e) {

		}
	}

	public void CKsetActivityCallback(IActivityListener activitylister) {
		// The listener is kept by CKUnionSDKInterface, not by this class.
		CKUnionSDKInterface.getInstance().setActivityCallback(activitylister);
	}

	/**
	 * CKUnionSDK登陆接口,根据渠道集成赢来调入登陆界面
	 */
	public void CKUnionSDKShowLoginView() {
		SDKTools.logd("CKUnionSDKShowLoginView");
		// The view is opened on the main thread; beta mode uses Betaview instead of the channel.
		CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Bundle msg = new Bundle();
				msg.putString("EventType", SDK_LOGIN_CHANNEL_OPENVIEW);
				msg.putString("Extension", "打开渠道登录界面");
				CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg);
				if (CKUnionSDKInterface.getInstance().IsBeta) {
					Betaview.getInstance().ShowLoginView(context);
				} else {
					UnionSDKUserInterface.getInstance().UnionSDKShowLoginView();
				}
			}
		});
	}

	/**
	 * CKUnionSDK 渠道登陆回调函数,底层接口
	 */
	public void CKUnionSDKLoginCallBack(int state, final String msg, final JSONObject param) {
		// State 4 is channel success and leads to server authentication. 5 is failure and 6 is
		// cancel, and both are reported. Every state other than 4 is passed to the game unchanged,
		// with a fixed message.
		SDKTools.logd("CKUnionSDKLoginCallBack code=" + state);
		Bundle msg1 = null;
		if (state == 4) {
			msg1 = new Bundle();
			msg1.putString("EventType", SDK_LOGIN_CHANNEL_OK);
			msg1.putString("Extension", "渠道sdk登录成功");
			CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg1);
		} else if (state == 5) {
			// A null or empty channel message is replaced by a default text in the report.
			if (msg == null || msg.equals("")) {
				msg1 = new Bundle();
				msg1.putString("EventType", SDK_LOGIN_CHANNEL_FAIL);
				msg1.putString("Extension", "渠道sdk登录失败");
				CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg1);
			} else {
				msg1 = new Bundle();
				msg1.putString("EventType", SDK_LOGIN_CHANNEL_FAIL);
				msg1.putString("Extension", msg);
				CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg1);
			}
		} else if (state == 6) {
			msg1 = new Bundle();
			msg1.putString("EventType", SDK_LOGIN_CHANNEL_CANCEL);
			msg1.putString("Extension", "渠道sdk登录取消");
			CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg1);
		}
		// The channel's param JSON is posted unchanged to the authentication URL from the SDK
		// params.
		if (state == 4) {
			SDKTools.logd(
					"LoginAuthenticationUrl   Url=" + CKUnionSDKInterface.getInstance().getSDKParams()
							.getString("LoginAuthenticationUrl") + "\nParams=" + param.toString());

			CKHttpUtils.asyncRequestWithoutTicket(context,
					CKUnionSDKInterface.getInstance().getSDKParams().getString("LoginAuthenticationUrl"), param,
					new CKHttpUtils.IRequestWithoutTicketListener() {

						@SuppressLint("NewApi")
						public void onComplete(final String response) {
							// A null response only reports the failure; the game listener is not
							// called on this path.
							if (response != null) {
								try {
									JSONObject responseJson = new JSONObject(response);
									int code = responseJson.getInt("code");
									String message = responseJson.getString("message");
									if (code == 0) {
										String content = responseJson.getString("content");
										JSONObject jsonObject = new JSONObject(content);

										// The static entity is replaced as soon as the code is 0,
										// before user_id and is_register have been checked.
										entity = new CKEntity();
										String user_id = jsonObject.getString("user_id");
										entity.setUser_id(user_id);

										// Without is_register the login fails with state 5, and no
										// failure event is reported.
										if (!jsonObject.isNull("is_register")) {
											int is_register = jsonObject.getInt("is_register");
											String token = jsonObject.getString("token");
											entity.setAccount_token(token);
											// The server's channel_id wins; otherwise the
											// configured current channel is used.
											if (!jsonObject.isNull("channel_id")) {
												entity.setChannelid(jsonObject.getString("channel_id"));
											} else {
												entity.setChannelid(
														CKUnionSDKInterface.getInstance().getCurrChannel());
											}
											entity.setGameid(CKUnionSDKInterface.getInstance().getGameID());

											Bundle msg2 = null;
											// An empty user_id is treated as an authentication
											// failure, not a success.
											if (!user_id.isEmpty()) {
												infoEntity.setLogin_time(SDKTools.GetTime(context));
												// A new user (is_register 1) produces two reports,
												// login then register; any other value produces only
												// the login report.
												if (is_register == 1) {
													msg2 = new Bundle();
													msg2.putString("EventType", SDK_LOGIN_CK_OK);
													msg2.putString("Extension", "统一sdk登录成功");
													msg2.putString("userid", entity.getUser_id());
													msg2.putInt("is_register", is_register);
													CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg2);

													msg2 = new Bundle();
													msg2.putString("EventType", SDK_REGISTER_CK_OK);
													msg2.putString("Extension", "统一sdk注册成功");
													msg2.putString("userid", entity.getUser_id());
													msg2.putInt("is_register", is_register);
													CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg2);
												} else {
													msg2 = new Bundle();
													msg2.putString("EventType", SDK_LOGIN_CK_OK);
													msg2.putString("Extension", "统一sdk登录成功");
													msg2.putString("userid", entity.getUser_id());
													msg2.putInt("is_register", is_register);
													CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg2);
												}
												// Success goes to the game with state 4 and the
												// filled entity.
												CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(4, "登陆认证成功",
														entity);
											} else {
												msg2 = new Bundle();
												msg2.putString("EventType", SDK_LOGIN_CK_FAIL);
												msg2.putString("Extension", message);
												CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg2);
												CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "登陆认证失败UID为空",
														null);
											}
										} else {
											CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "登陆认证失败", null);
										}
									} else {
										// A non-zero server code shows the code and message, fails
										// the login with state 5 and reports it.
										CKMyDialog.showMessage(context, "error--code:" + code + "\n" + message);
										CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, message, null);

										Bundle msg1 = new Bundle();
										msg1.putString("EventType", SDK_LOGIN_CK_FAIL);
										msg1.putString("Extension", message);

										CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg1);
									}
								} catch (JSONException e) {
									// A JSON parse error is reported and also fails the login,
									// passing the error text to the game.
									e.printStackTrace();
									Bundle msg1 = new Bundle();
									msg1.putString("EventType", SDK_LOGIN_CK_FAIL);
									msg1.putString("Extension", e.getMessage());

									CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg1);
									CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, e.getMessage(), null);
								}

							} else {

								Bundle msg1 = new Bundle();
								msg1.putString("EventType", SDK_LOGIN_CK_FAIL);
								msg1.putString("Extension", "Login Message Null");

								CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg1);
							}
						}

						@Override
						public void onMalformedURLException(MalformedURLException e) {
							// All three network error callbacks report the exception text and give
							// the game state 5.
							Bundle msg = new Bundle();
							msg.putString("EventType", SDK_LOGIN_CK_FAIL);
							msg.putString("Extension", e.getMessage());

							CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg);
							CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
						}

						@Override
						public void onIOException(IOException e) {
							Bundle msg = new Bundle();
							msg.putString("EventType", SDK_LOGIN_CK_FAIL);
							msg.putString("Extension", e.getMessage());

							CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg);
							CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
						}

						@Override
						public void onFileNotFoundException(FileNotFoundException e) {
							Bundle msg = new Bundle();
							msg.putString("EventType", SDK_LOGIN_CK_FAIL);
							msg.putString("Extension", e.getMessage());

							CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg);
							CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
						}
					});
		} else {
			CKUnionSDKInterface.getInstance().UnionSDKLoginCallBack(state, "第三方登陆异常", null);
		}

	}

	/**
	 * CKUnionSDK游戏提供的界面跳转
	 */
	public void CKUnionSDKShowUserCenter() {
		SDKTools.logd("CKUnionSDKShowUserCenter");
		// The channel call is moved to the main thread whatever thread the caller is on.
		CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UnionSDKUserInterface.getInstance().UnionSDKShowUserCenter();
			}
		});

	}

	/**
	 * CKUnionSDK游戏提供的悬浮窗口显隐
	 */
	public void CKUnionSDKShowWindowManager(final boolean show) {
		SDKTools.logd("CKUnionSDKShowWindowManager :" + show);
		// The show flag is passed through unchanged on the main thread.
		CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UnionSDKUserInterface.getInstance().UnionSDKShowWindowManager(show);
			}
		});

	}

	public boolean isSupportChangeWindowManager(String className) {
		// True only for the exact string "2001"; calling equals on the literal makes null return
		// false.
		if ("2001".equals(className)) {
			return true;
		}
		return false;
	}

	/**
	 * CKUnionSDK退出回调
	 */
	public void CKUnionSDKExitgameCallBack(int state, String msg) {
		SDKTools.logd("CKUnionSDKExitgameCallBack code=" + state);
		// Passed to the game listener without any report.
		CKUnionSDKInterface.getInstance().UnionSDKExitgameCallBack(state, msg);

	}

	/**
	 * CKUnionSDK渠道角色信息统计
	 * 
	 * @param myroleinfo
	 *            角色信息
	 */
	public void CKUnionSDKRoleInfo(final RoleInfo myroleinfo) {
		// The log runs on the caller's thread before any check, so a null RoleInfo throws here.
		// Validation, storing and dispatch happen later on the main thread.
		SDKTools.logd("CKUnionSDKRoleInfo  sendtype=" + myroleinfo.getSendtype() + "playerid=" + myroleinfo.getRoleid()
				+ " rolename=" + myroleinfo.getRolename() + " rolelevel=" + myroleinfo.getRolelevel() + " viplevel="
				+ myroleinfo.getViplevel() + " serverid=" + myroleinfo.getServerid() + " laborunion="
				+ myroleinfo.getLaborunion() + " servername=" + myroleinfo.getServername() + "roleCreateTime="
				+ myroleinfo.getRoleCreateTime() + "roleLevelMTime=" + myroleinfo.getRoleLevelMTime() + " extension="
				+ myroleinfo.getExtension());
		CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				String adjust = RoleInfo.DetectionParam(myroleinfo);
				// Any result other than "success" drops the info, so roleinfo keeps its earlier
				// value.
				if (!adjust.equals("success")) {
					SDKTools.logd("角色参数异常:" + adjust);
					return;
				}
				roleinfo = myroleinfo;
				if (CKUnionSDKInterface.getInstance().IsBeta) {
					Betaview.getInstance().ShowRoleInfoView(context, myroleinfo);

				} else {
					if (roleinfo != null) {
						// entity may still be null here if login authentication has not finished.
						UnionSDKUserInterface.getInstance().UnionSDKRoleInfo(roleinfo, entity);
					}
				}
			}
		});

	}

	/**
	 * CKUnionSDK 渠道登出回调函数,底层接口
	 */
	public void CKUnionSDKLogoutCallBack(int state, String msg) {
		// The entity object stays non-null, so only its user id and token are emptied.
		SDKTools.logd("CKUnionSDKLogoutCallBack code=" + state);
		// Blanked before the game is told, so a report made from the game's logout handler carries
		// an empty uid.
		if (entity != null) {
			entity.setUser_id("");
			entity.setAccount_token("");
		}

		CKUnionSDKInterface.getInstance().UnionSDKLogoutCallBack(state, msg);

	}

	/**
	 * CKUnionSDK渠道登出接口,底层接口
	 */
	public void CKUnionSDKLogout() {

		CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Runs on the main thread before either logout path.
				LoginTypt = 0;
				if (CKUnionSDKInterface.getInstance().IsBeta) {

					// Beta mode skips the channel and answers with state 9 at once.
					CKUnionSDKInterface.getInstance().UnionSDKLogoutCallBack(9, "测试环境登出");

				} else {
					UnionSDKUserInterface.getInstance().UnionSDKLogout();
				}
			}
		});

	}

	/**
	 * CKUnionSDK渠道支付接口
	 * 
	 * @param product
	 *            商品信息
	 */
	public void CKUnionSDKPay(final CKPayGoods product) {
		// The click is reported through the pay variant, which has no deduplication, so every
		// click is sent while reporting is on. The order itself is built on the main thread.
		Bundle msg = new Bundle();
		msg.putString("EventType", SDK_PAYMAKE);
		msg.putString("Extension", "用户点击了充值");
		CKUnionSDK.this.CKUnionSDKDataBreakpointPay(msg);
		SDKTools.logd("CKUnionSDKPay  productId=" + product.getGoodsid() + " GoodsName=" + product.getGoodsName()
				+ " GoodsDesc=" + product.getGoodsDesc() + " price=" + product.getPrice() + " coinNum="
				+ product.getCoinNum() + " buyNum=" + product.getBuyNum() + " currency=" + product.getCurrency()
				+ " rate=" + product.getRate() + " extension=" + product.getExtension());
		CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {

				SDKTools.logd("获取订单号");

				// Login must come first, then a role report that passes validation.
				if (entity == null) {
					SDKTools.logd("请先登录");
					CKMyToast.showMessage(context, "请先登录");
					return;
				} else if (roleinfo == null) {
					SDKTools.logd("角色信息异常");
					CKMyToast.showMessage(context, "角色信息异常,请上报角色信息");
					return;
				}

				if (CKUnionSDKInterface.getInstance().IsBeta) {

					if (roleinfo == null) {
						CKMyToast.showMessage(context, "角色信息异常,请上报角色信息");
					} else {
						SDKTools.logd("开始测试支付");
						Betaview.getInstance().ShowPayView(context, product);
					}

				} else {

					// With no goods mapping the network poll starts again; once connected it runs
					// VersionVerification, which rebuilds the mapping. The user must then retry.
					if (null == mListPayment || mListPayment.size() == 0) {
						RotatingNetwork();
						CKMyToast.showMessage(context, "获取订单失败，请重新获取！");

					} else {

						// Every callback below dismisses this dialog, including the error paths.
						final ProgressDialog prodialog = ProgressDialog.show(context, "加载数据", "获取订单号");

						JSONObject paramsJson = new JSONObject();
						try {

							paramsJson.put("user_id", entity.getUser_id());
							paramsJson.put("token", entity.getAccount_token());
							paramsJson.put("server_id", roleinfo.getServerid() + "");
							paramsJson.put("cp_goods_id", product.getGoodsid());
							paramsJson.put("payext", product.getExtension());
							// Cleared before the lookup. If no entry matches, it stays null, the
							// channel_goods_id key is left out and null is set on the product.
							Channel_goods_id = null;
							for (int i = 0; i < mListPayment.size(); i++) {
								CKPaymentList payment = mListPayment.get(i);
								Log.i(TAG, "mList:" + payment.toString() + "........");
								Log.i(TAG, "getCp_goods_id:" + payment.getCp_goods_id() + "........");
								Log.i(TAG, "getChannel_goods_id:" + payment.getChannel_goods_id() + "........");
								// The loop does not stop at a match, so with duplicate cp ids the
								// last match wins. Example: two entries for goods "g1" mapped to
								// "c1" then "c2" send "c2".
								if (product.getGoodsid().equals(payment.getCp_goods_id())) {
									Log.i(TAG, "channel_goods_id:" + payment.getChannel_goods_id());
									Channel_goods_id = payment.getChannel_goods_id();
									paramsJson.put("channel_goods_id", payment.getChannel_goods_id());
								}
							}

							Log.i(TAG, "cp_goods_id:" + product.getGoodsid() + ",........");

							paramsJson.put("role_id", roleinfo.getRoleid());
							// The price is sent as a string.
							paramsJson.put("money", product.getPrice() + "");

						} catch (JSONException e) {
							// A JSON error leaves the params partly filled, and the request is
							// still sent with them.
							e.printStackTrace();
						}

						SDKTools.logd("BuyOrder Url=" + CKUnionSDKInterface.getInstance().getSDKParams()
								.getString("BuyOrderUrl") + "\nParams=" + paramsJson.toString());

						CKHttpUtils.asyncRequestWithoutTicket(context,
								CKUnionSDKInterface.getInstance().getSDKParams().getString("BuyOrderUrl"), paramsJson,
								new CKHttpUtils.IRequestWithoutTicketListener() {
									@SuppressLint("NewApi")
									public void onComplete(final String response) {
										prodialog.dismiss();
										SDKTools.logd(response + "..");

										if (response != null) {
											try {
												JSONObject responseJson = new JSONObject(response);
												int code = responseJson.getInt("code");
												String message = responseJson.getString("message");
												if (code == 0) {
													JSONObject jsonObject;
													String order_id = "";
													String content = responseJson.getString("content");
													jsonObject = new JSONObject(content);

													// order_no is required; its absence throws into the
													// catch and is reported as SDK_ORDERID_FAIL.
													order_id = jsonObject.getString("order_no");
													Bundle msg1 = new Bundle();
													msg1.putString("EventType", SDK_ORDERID_OK);
													msg1.putString("Extension", order_id);
													CKUnionSDK.this.CKUnionSDKDataBreakpointPay(msg1);

													// The product carries the server order id and mapped
													// channel id into the channel pay call.
													product.setOrderId(order_id);
													product.setChannel_goods_id(Channel_goods_id);
													UnionSDKPayInterface.getInstance().UnionSDKPay(product);

												} else {
													// A non-zero code only shows a dialog and reports
													// it; the game pay callback is not called.
													CKMyDialog.showMessage(context, "error--code:" + code + "\n" + message);
													Bundle msg1 = new Bundle();
													msg1.putString("EventType", SDK_ORDERID_FAIL);
													msg1.putString("Extension", message);

													CKUnionSDK.this.CKUnionSDKDataBreakpointPay(msg1);
												}
											} catch (JSONException e) {
												e.printStackTrace();
												Bundle msg1 = new Bundle();
												msg1.putString("EventType", SDK_ORDERID_FAIL);

												msg1.putString("Extension", e.getMessage());

												CKUnionSDK.this.CKUnionSDKDataBreakpointPay(msg1);
											}
										}

									}

									@Override
									public void onMalformedURLException(MalformedURLException e) {
										Bundle msg = new Bundle();
										msg.putString("EventType", SDK_ORDERID_FAIL);
										msg.putString("Extension", e.getMessage());

										CKUnionSDK.this.CKUnionSDKDataBreakpointPay(msg);
										prodialog.dismiss();
									}

									@Override
									public void onIOException(IOException e) {
										Bundle msg = new Bundle();
										msg.putString("EventType", SDK_ORDERID_FAIL);
										msg.putString("Extension", e.getMessage());

										CKUnionSDK.this.CKUnionSDKDataBreakpointPay(msg);
										prodialog.dismiss();
									}

									@Override
									public void onFileNotFoundException(FileNotFoundException e) {
										Bundle msg = new Bundle();
										msg.putString("EventType", SDK_ORDERID_FAIL);
										msg.putString("Extension", e.getMessage());

										CKUnionSDK.this.CKUnionSDKDataBreakpointPay(msg);

										prodialog.dismiss();

									}
								});

					}
				}
			}
		});

	}

	/**
	 * Written by CKUnionSDKPay just before the order request and read back in its callback.
	 */
	String Channel_goods_id;

	// 获取渠道初始化信息
	private void VersionVerification() {
		// Beta mode only shows the test init view. Otherwise the SDK_INIT_CK report and the
		// channel init come first, then the config request. Its result arrives through
		// CKUnionSDKInitCallBack and CKUnionSDKInitSucces.
		CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				if (CKUnionSDKInterface.getInstance().IsBeta) {
					Betaview.getInstance().ShowInitView(context);
				} else {
					Bundle msg1 = new Bundle();
					msg1.putString("EventType", SDK_INIT_CK);
					msg1.putString("Extension", "ok");
					CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg1);

					// Channel init runs without waiting for the config reply.
					CKUnionSDKInterface.getInstance().UnionSDKInit(context);

					JSONObject paramsJson = new JSONObject();

					try {
						paramsJson.put("game_id", CKUnionSDKInterface.getInstance().getGameID());
						paramsJson.put("channel_id", CKUnionSDKInterface.getInstance().getCurrChannel());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					SDKTools.logd("Update   Url=" + CKUnionSDKInterface.getInstance().getSDKParams()
							.getString("GameUpdateUrl") + "\nParams=" + paramsJson.toString());

					String gameid = CKUnionSDKInterface.getInstance().getGameID();
					String channelid = CKUnionSDKInterface.getInstance().getCurrChannel();
					// Empty ids are only reported; the request is still sent.
					if (gameid.isEmpty() || channelid.isEmpty()) {
						Bundle msg2 = new Bundle();
						msg2.putString("EventType", SDK_UNIONCONFIG_FAIL);
						msg2.putString("Extension", "gameid或者channelid为空");
						CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg2);
					}

					CKHttpUtils.asyncRequestWithoutTicket(context,
							CKUnionSDKInterface.getInstance().getSDKParams().getString("GameUpdateUrl"), paramsJson,
							new CKHttpUtils.IRequestWithoutTicketListener() {

								@Override
								public void onComplete(final String response) {
									Bundle msg2 = null;
									if (response != null) {
										SDKTools.logd("UpdateResult   " + response);

										try {
											JSONObject jsonObject = new JSONObject(response);
											int code = jsonObject.getInt("code");
											// Only code 0 goes on to parse the config.
											if (code == 0) {
												CKUnionSDKInitSucces(jsonObject);
											} else {

												CKInitDialog.showMessage(context, "初始化获取数据失败,请重新进入游戏");
												msg2 = new Bundle();
												msg2.putString("EventType", SDK_INIT_CK_FAIL);
												msg2.putString("Extension", "初始化获取数据失败");
												CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg2);
											}

										} catch (JSONException e) {
											e.printStackTrace();
											CKInitDialog.showMessage(context, "初始化获取数据失败,请重新进入游戏");
											msg2 = new Bundle();
											msg2.putString("EventType", SDK_INIT_CK_FAIL);
											msg2.putString("Extension", e.getMessage());
											CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg2);
										}
									} else {
										// A null response reports failure without showing a
										// dialog.
										msg2 = new Bundle();
										msg2.putString("EventType", SDK_INIT_CK_FAIL);
										msg2.putString("Extension", "初始化获取数据失败");
										CKUnionSDK.this.CKUnionSDKDataBreakpoint(msg2);

									}
								}

								@Override
								public void onMalformedURLException(MalformedURLException e) {
									// Network errors are reported only, with no dialog and no
									// retry.
									Bundle msg = new Bundle();
									msg.putString("EventType", SDK_INIT_CK_FAIL);
									msg.putString("Extension", e.getMessage());
									CKUnionSDKDataBreakpoint(msg);
								}

								@Override
								public void onIOException(IOException e) {
									Bundle msg = new Bundle();
									msg.putString("EventType", SDK_INIT_CK_FAIL);
									msg.putString("Extension", e.getMessage());
									CKUnionSDKDataBreakpoint(msg);
								}

								@Override
								public void onFileNotFoundException(FileNotFoundException e) {
									Bundle msg = new Bundle();
									msg.putString("EventType", SDK_INIT_CK_FAIL);
									msg.putString("Extension", e.getMessage());
									CKUnionSDKDataBreakpoint(msg);
								}
							});

				}
			}
		});
	}

	/**
	 * Warns at once if offline, but polls either way: up to 300 checks 2000 ms apart, about ten
	 * minutes. The first check that finds a network sends one message and stops. Example: a
	 * network found on the third check sends after about four seconds. If none appears, the thread
	 * ends silently. Each call starts its own thread, so several calls can run VersionVerification
	 * more than once.
	 */
	private void RotatingNetwork() {
		if (!SDKTools.isNetworkAvailable(context)) {
			SDKTools.logd("未链接网络，请检查");
			CKInitDialog.showMessage(context, "网络错误，请检查网络！");
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				int times = 300;
				for (int i = 0; i < times; i++) {

					if (SDKTools.isNetworkAvailable(context)) {
						Message msg = new Message();
						// Posts to the Handler rather than calling VersionVerification directly on
						// this worker thread.
						VersionVerificationHandler.sendMessage(msg);
						break;
					}
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * CKUnionSDK渠道支付回调
	 */
	public void CKUnionSDKPayCallBack(int state, String msg) {
		SDKTools.logd("CKUnionSDKPayCallBack code=" + state);
		// Passed to the game listener without any report.
		CKUnionSDKInterface.getInstance().UnionSDKPayCallBack(state, msg);

	}

	/**
	 * CKUnionSDK渠道是否显示更多游戏
	 * 
	 * @return
	 */
	public boolean CKUnionSDKIsShowMoreGames() {
		// Answered directly by the channel layer on the caller's thread.
		return UnionSDKUserInterface.getInstance().UnionSDKIsShowMoreGames();
	}

	/**
	 * CKUnionSDK渠道处理游戏退出界面
	 */
	public void CKUnionSDKShowExitgame() {
		SDKTools.logd("CKUnionSDKShowExitgame");

		// Beta mode shows the test exit view; otherwise the channel handles exit.
		CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (CKUnionSDKInterface.getInstance().IsBeta) {
					Betaview.getInstance().ShowExitgameView(context);
				} else {
					UnionSDKUserInterface.getInstance().UnionSDKShowExitgame();
				}
			}
		});

	}

	/**
	 * CKUnionSDK渠道更多游戏
	 */
	public void CKUnionSDKMoreGames() {
		// Moved to the main thread before the channel call.
		CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UnionSDKUserInterface.getInstance().UnionSDKMoreGames();
			}
		});

	}

	/**
	 * CKUnionSDK游戏是否退出
	 */
	public boolean CKUnionSDKIsCKExitGame() {
		SDKTools.logd("CKUnionSDKIsCKExitGame");
		// Answered synchronously by the channel layer.
		return UnionSDKUserInterface.getInstance().UnionSDKIsCKExitGame();
	}

	/**
	 * CKUnionSDK扩展接口
	 */
	public String CKUnionSDKExtension() {
		// The channel's string is returned unchanged.
		return UnionSDKUserInterface.getInstance().UnionSDKExtension();
	}

	/**
	 * CKUnionSDK渠道是否有背景音乐
	 * 
	 * @return
	 */
	public int CKUnionSDKIsMusic() {
		// The integer comes straight from the channel layer.
		return UnionSDKUserInterface.getInstance().UnionSDKIsMusic();
	}

	/**
	 * CKUnionSDK渠道获取用户年龄信息
	 */
	public void CKUnionSDKUserAgelView() {
		SDKTools.logd("CKUnionSDKUserAgelView");

		// Beta mode answers at once with code 1001; otherwise the channel asks the user.
		CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (CKUnionSDKInterface.getInstance().IsBeta) {
					CKUnionSDKInterface.getInstance().UnionSDKUserAgelCallBack(1001, "已成年");
				} else {
					UnionSDKUserInterface.getInstance().UnionSDKUserAgel();
				}
			}
		});

	}

	/**
	 * CKUnionSDK 用户年龄信息回调函数,底层接口
	 */
	public void CKUnionSDKUserAgelCallBack(int state, final String msg) {
		SDKTools.logd("CKUnionSDKUserAgelCallBack code=" + state);
		// Passed to the game listener without any report.
		CKUnionSDKInterface.getInstance().UnionSDKUserAgelCallBack(state, msg);

	}

	/**
	 * 下载热更文件
	 */
	public void FixDexDownload(String hot_url, final String hot_version, final String file_md5) {

		// Downloads the zip into the app's external "dex_directory" folder, then unzips it on
		// success. The file name is everything after the last "/", so "a/b/x.zip" becomes "x.zip".
		SDKTools.logd("FixDexDownload:");
		String fileName = hot_url.substring(hot_url.lastIndexOf("/") + 1, hot_url.length());
		SDKTools.logd("download fileName:" + fileName);

		String dirName = context.getExternalFilesDir("dex_directory").getAbsolutePath();
		File path = new File(dirName);
		if (!path.exists()) {
			// mkdir creates only the last folder level.
			path.mkdir();
		}

		final String dest = dirName + "/" + fileName;
		SDKTools.logd("download file  path:" + dest);

		// The listener decides the next step from code, where 0 means success.
		downloadTask dowloadtask = new downloadTask(context, hot_url, 5, dest,
				new downloadTask.ICKSDKdownloadListener() {
					@SuppressLint("NewApi")
					@Override
					public void onComplete(int code, String msg) {

						SDKTools.logd(code + "..." + msg);

						if (code == 0) {
							// The folder is passed, not the file; FixDexUnzip looks through it for
							// any .zip.
							FixDexUnzip(path, hot_version, file_md5);
						} else {
							// Any non-zero code is reported and shown to the user; no retry starts
							// here.
							Bundle msg1 = new Bundle();
							msg1.putString("EventType", SDK_HotDEX_DownloadFAIL);
							msg1.putString("Extension", "热更zip文件下载失败");
							CKUnionSDKDataBreakpoint(msg1);
							CKDownloadDialog.showMessage(context, "下载失败,请检查网络！");
						}
					}
				});
		dowloadtask.start();
	}

	/**
	 * 校验并解压下载的热更文件
	 * 
	 * @param file
	 */
	public void FixDexUnzip(File file, String hot_version, String file_md5) {
		// For each .zip in the folder: checks its md5, deletes old .dex and .txt files, unzips
		// into the ShotFix dex directory, then looks for "<hot_version>.dex". An md5 mismatch
		// deletes the zip and returns at once.
		SDKTools.logd("FixDexDownload:");

		// listFiles returns null when the path is not a readable directory.
		for (File file1 : file.listFiles()) {

			if (file1.getName().endsWith(".zip")) {

				SDKTools.logd("file_md5:" + file_md5);
				SDKTools.logd("Downloada_md5:" + dexFileUtils.getFileMD5(file1));
				if (!dexFileUtils.getFileMD5(file1).equals(file_md5)) {
					Bundle msg1 = new Bundle();
					msg1.putString("EventType", SDK_HotDEX_MD5FAIL);
					msg1.putString("Extension", "热更文件md5不一致");
					CKUnionSDKDataBreakpoint(msg1);
					file1.delete();
					CKDownloadDialog.showMessage(context, "文件解析失败,请退出重新进入游戏！");
					return;
				}

				// Old .dex and .txt files are removed first, so later checks only see freshly
				// unpacked files.
				for (File file2 : file.listFiles()) {
					if (file2.getName().endsWith(".dex")) {

						SDKTools.logd("dex:" + file2 + "...");
						file2.delete();
					}
					if (file2.getName().endsWith(".txt")) {

						SDKTools.logd("txt:" + file2 + "...");
						file2.delete();
					}
				}
				SDKTools.logd("zip地址:" + file1 + "...");
				SDKTools.logd("解压地址:" + ShotFix.getDexDirectory(context) + "...");
				// ZipUtils gets the zip name under ShotFix.getDexDirectory, not file1's own path,
				// so the zip must exist at that path for the unzip to succeed.
				if (ZipUtils.UnZipFolder(ShotFix.getDexDirectory(context) + '/' + file1.getName(),
						ShotFix.getDexDirectory(context))) {
					for (File file2 : file.listFiles()) {
						if (file2.getName().endsWith(".txt")) {
							txtfile = true;
							// When the bundled version text differs from hot_version, hot_version
							// is appended to DexVersion.txt.
							if (!SDKTools.getFileContent(file2).trim().equals(hot_version)) {
								File txtfile = new File(ShotFix.getDexDirectory(context) + "/" + "DexVersion.txt");
								try {
									txtfile.createNewFile();
									RandomAccessFile raf = new RandomAccessFile(txtfile, "rw");
									// Seeking to the end appends with no separator, so "3" and
									// then "4" leave "34".
									raf.seek(txtfile.length());
									raf.write((hot_version).getBytes());
									raf.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							for (File file3 : file.listFiles()) {
								// Only the exact name hot_version + ".dex" counts. Example:
								// hot_version "3" needs "3.dex".
								if (file3.getName().equals(hot_version + ".dex")) {
									dexstate = true;
									SDKTools.logd("dex:" + hot_version + ".dex");
									// Success also needs the txt content to equal the dex base
									// name. Example: txt "2" with "3.dex" sets dexstate but shows
									// no dialog and reports nothing.
									if (SDKTools.getFileContent(file2).trim()
											.equals(file3.getName().substring(0, file3.getName().indexOf(".dex")))) {
										SDKTools.logd(
												"dex2:" + file3.getName().substring(0, file3.getName().indexOf(".dex")));
										SDKTools.logd("dex3:" + file1);
										Bundle msg1 = new Bundle();
										msg1.putString("EventType", SDK_HotDEX_OK);
										msg1.putString("Extension", "检测到文件都存在，热更成功");
										CKUnionSDKDataBreakpoint(msg1);
										file1.delete();
										CKDownloadDialog.showMessage(context, "更新完成,请退出重新进入游戏！");
									}
								}

							}
							if (!dexstate) {
								Bundle msg1 = new Bundle();
								msg1.putString("EventType", SDK_HotDEX_DEXFAIL);
								msg1.putString("Extension", "zip解压之后dex不存在");
								CKUnionSDKDataBreakpoint(msg1);
								file1.delete();
								CKDownloadDialog.showMessage(context, "更新失败,请退出重新进入游戏！");
							}
						}
					}

					// Without a version text, hot_version is appended to DexVersion.txt and only
					// the dex name is checked.
					if (!txtfile) {

						File txtfile = new File(ShotFix.getDexDirectory(context) + "/" + "DexVersion.txt");
						try {
							txtfile.createNewFile();
							RandomAccessFile raf = new RandomAccessFile(txtfile, "rw");
							raf.seek(txtfile.length());
							raf.write((hot_version).getBytes());
							raf.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

						for (File file3 : file.listFiles()) {
							if (file3.getName().equals(hot_version + ".dex")) {
								dexstate = true;
								Bundle msg1 = new Bundle();
								msg1.putString("EventType", SDK_HotDEX_OK);
								msg1.putString("Extension", "检测到文件都存在，热更成功");
								CKUnionSDKDataBreakpoint(msg1);
								file1.delete();
								CKDownloadDialog.showMessage(context, "更新完成,请退出重新进入游戏！");
							}
						}
						if (!dexstate) {
							Bundle msg1 = new Bundle();
							msg1.putString("EventType", SDK_HotDEX_DEXFAIL);
							msg1.putString("Extension", "zip解压之后dex不存在");
							CKUnionSDKDataBreakpoint(msg1);
							file1.delete();
							CKDownloadDialog.showMessage(context, "更新失败,请退出重新进入游戏！");
						}
					}

				} else {
					// A failed unzip is reported, the zip is deleted and the user is asked to
					// restart.
					Bundle msg1 = new Bundle();
					msg1.putString("EventType", SDK_HotDEX_ZIPFAIL);
					msg1.putString("Extension", "热更文件zip解压失败");
					CKUnionSDKDataBreakpoint(msg1);
					file1.delete();
					CKDownloadDialog.showMessage(context, "文件解析失败,请退出重新进入游戏！");
					SDKTools.logd("解压失败");
				}
			}
		}

	}

	// 获取 mac 地址
	public String CKUnionSDKDGetMacAddress(Activity context) {
		// The Activity argument is passed straight to SDKTools.
		return SDKTools.getMacAddress(context);
	}

	// 获取 SubChannelId 标识id
	public String CKUnionSDKDGetSubChannelId(Activity context) {
		// Returns the same value as CKUnionSDKGetCPSID.
		SDKTools.logd("SubChannelId=" + CKUnionSDKInterface.getInstance().GetCPSID());
		return CKUnionSDKInterface.getInstance().GetCPSID();

	}

	// 获取 CPSID 标识id
	public String CKUnionSDKGetCPSID() {

		return CKUnionSDKInterface.getInstance().GetCPSID();

	}

	/**
	 * The event listener gets the bundle whenever event_params is set, even when reporting is off.
	 * The stored extension is kept by CKSDKUtils under the EventType name. Example:
	 * SDK_LOGIN_CK_FAIL with extensions "A", "A", "B" sends the first and third.
	 */
	public void CKUnionSDKDataBreakpoint(Bundle b) {
		if (null != event_params && event_params.length() > 0) {
			CKUnionEventInterface.getInstance().UnionSDKEventCallBack(event_params, b);
		}
			Log.i(TAG, "EventType:" + b.getString("EventType") + "\n" + "Extension:" + b.getString("Extension"));
			// EventNumber and EventTime are only read here; nothing in this class writes them.
			SDKTools.logd("CKUnionSDKDataBreakpoint:"+CKSDKUtils.getInt(context, "EventNumber")+"...."+CKSDKUtils.getString(context, "EventTime"));
			// Anything other than "1", including beta setups, skips the server report.
			if (CKUnionSDKInterface.getInstance().IsDataBreakpoint().equals("1")) {
				// 同一事件仅在首次出现或扩展信息变化时上报
				if (TextUtils.isEmpty(CKSDKUtils.getString(context, b.getString("EventType")))) {
					Log.i(TAG, CKUnionSDKInterface.getInstance().IsDataBreakpoint());
					Log.i(TAG, "EventType:" + b.getString("EventType"));
					Log.i(TAG, "Extension:" + b.getString("Extension"));
					// The value is stored before the request, so a failed send still blocks a
					// repeat of the same extension.
					CKSDKUtils.putString(context,b.getString("EventType"), b.getString("Extension"));
					DataBreakpointUrl = CKUnionSDKInterface.getInstance().getSDKParams()
							.getString("DataBreakpointUrl") + "?deviceid_type=1";

					JSONObject paramsJson = new JSONObject();
					try {
						paramsJson.put("EventType", b.getString("EventType"));
						paramsJson.put("extension", b.getString("Extension"));
						
						// Only this deduplicated path adds EventNumber and EventTime; the pay
						// variant leaves them out.
						paramsJson.put("EventNumber", CKSDKUtils.getInt(context, "EventNumber"));
						paramsJson.put("EventTime", CKSDKUtils.getString(context, "EventTime"));
						
						// The send time, in milliseconds, as a string.
						paramsJson.put("TDOA", System.currentTimeMillis() + "");
						paramsJson.put("BreakpointSession", BreakpointSession);
						paramsJson.put("androidId", SDKTools.GetAndroidId(context));
						paramsJson.put("Macaddress", SDKTools.getMacAddress(context));
						paramsJson.put("DeviceManufacturer", SDKTools.getPhoneManufacturer());
						paramsJson.put("DeviceType", SDKTools.getDeviceType());
						paramsJson.put("DeviceRelease", SDKTools.getDeviceRelease());
						paramsJson.put("DeviceOS", "android");
						paramsJson.put("ip", SDKTools.getIpAddress(context));
						paramsJson.put("NetType", SDKTools.getNetType(context));
						paramsJson.put("Display", SDKTools.getdisplay(context));
						paramsJson.put("AvailMemory", SDKTools.AvailMemory(context));
						paramsJson.put("SDCardMemory", SDKTools.getSDCardMemory());
						paramsJson.put("cpsid", CKUnionSDKInterface.getInstance().GetCPSID());
						paramsJson.put("sdkversion", SDKVERSION);
						// Before login, or while entity is null, uid is sent empty.
						paramsJson.put("uid", entity == null ? "" : entity.getUser_id());
						paramsJson.put("gameversion", infoEntity.getGame_version());
						paramsJson.put("gameid", CKUnionSDKInterface.getInstance().getGameID());
						paramsJson.put("channelid", CKUnionSDKInterface.getInstance().getCurrChannel());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					SDKTools.logd("DataBreakpointUrl   Url=" + DataBreakpointUrl + "\nParams=" + paramsJson.toString()
							+ "\nDeviceId=" + CKUnionSDKInterface.getInstance().getDeviceId(context));

					// Fire and forget: the response code is parsed but ignored, and network errors
					// are dropped.
					CKHttpUtils.asyncRequestWithoutTicket(context, DataBreakpointUrl, paramsJson,
							new CKHttpUtils.IRequestWithoutTicketListener() {
								@SuppressLint("NewApi")
								public void onComplete(final String response) {
									SDKTools.logd("DataBreakpointUrl:"+response);
									if (response != null) {
										try {
											JSONObject responseJson = new JSONObject(response);
											responseJson.getInt("code");
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}

								@Override
								public void onMalformedURLException(MalformedURLException e) {
								}

								@Override
								public void onIOException(IOException e) {
								}

								@Override
								public void onFileNotFoundException(FileNotFoundException e) {
								}
							});
				}else if(!CKSDKUtils.getString(context, b.getString("EventType")).equals(b.getString("Extension"))){
					// The extension changed since the last report, so the same payload is stored
					// and sent again.
					Log.i(TAG, CKUnionSDKInterface.getInstance().IsDataBreakpoint());
					Log.i(TAG, "EventType:" + b.getString("EventType"));
					Log.i(TAG, "Extension:" + b.getString("Extension"));
					CKSDKUtils.putString(context,b.getString("EventType"), b.getString("Extension"));
					DataBreakpointUrl = CKUnionSDKInterface.getInstance().getSDKParams()
							.getString("DataBreakpointUrl") + "?deviceid_type=1";

					JSONObject paramsJson = new JSONObject();
					try {
						paramsJson.put("EventType", b.getString("EventType"));
						paramsJson.put("extension", b.getString("Extension"));
						paramsJson.put("EventNumber", CKSDKUtils.getInt(context, "EventNumber"));
						paramsJson.put("EventTime", CKSDKUtils.getString(context, "EventTime"));
						paramsJson.put("TDOA", System.currentTimeMillis() + "");
						paramsJson.put("BreakpointSession", BreakpointSession);
						paramsJson.put("androidId", SDKTools.GetAndroidId(context));
						paramsJson.put("Macaddress", SDKTools.getMacAddress(context));
						paramsJson.put("DeviceManufacturer", SDKTools.getPhoneManufacturer());
						paramsJson.put("DeviceType", SDKTools.getDeviceType());
						paramsJson.put("DeviceRelease", SDKTools.getDeviceRelease());
						paramsJson.put("DeviceOS", "android");
						paramsJson.put("ip", SDKTools.getIpAddress(context));
						paramsJson.put("NetType", SDKTools.getNetType(context));
						paramsJson.put("Display", SDKTools.getdisplay(context));
						paramsJson.put("AvailMemory", SDKTools.AvailMemory(context));
						paramsJson.put("SDCardMemory", SDKTools.getSDCardMemory());
						paramsJson.put("cpsid", CKUnionSDKInterface.getInstance().GetCPSID());
						paramsJson.put("sdkversion", SDKVERSION);
						paramsJson.put("uid", entity == null ? "" : entity.getUser_id());
						paramsJson.put("gameversion", infoEntity.getGame_version());
						paramsJson.put("gameid", CKUnionSDKInterface.getInstance().getGameID());
						paramsJson.put("channelid", CKUnionSDKInterface.getInstance().getCurrChannel());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					SDKTools.logd("DataBreakpointUrl   Url=" + DataBreakpointUrl + "\nParams=" + paramsJson.toString()
							+ "\nDeviceId=" + CKUnionSDKInterface.getInstance().getDeviceId(context));

					CKHttpUtils.asyncRequestWithoutTicket(context, DataBreakpointUrl, paramsJson,
							new CKHttpUtils.IRequestWithoutTicketListener() {
								@SuppressLint("NewApi")
								public void onComplete(final String response) {
									SDKTools.logd("DataBreakpointUrl:"+response);
									if (response != null) {
										try {
											JSONObject responseJson = new JSONObject(response);
											responseJson.getInt("code");
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}

								@Override
								public void onMalformedURLException(MalformedURLException e) {
								}

								@Override
								public void onIOException(IOException e) {
								}

								@Override
								public void onFileNotFoundException(FileNotFoundException e) {
								}
							});
				}else{
					// Same EventType and same extension as last time, so nothing is sent.
					SDKTools.logd("DataBreakpoint未执行");
					SDKTools.logd("打点不上报");
				}
			}else{
				// Logged whenever the switch is not "1".
				SDKTools.logd("当前测试版,打点不上报");
			}
	}

	/**
	 * Fills the shared device snapshot once per init. The game version is read through the context
	 * field, not the activity parameter.
	 */
	public void initInfoEntity(Activity activity) {

		infoEntity.setCpu_main(SDKTools.getMaxCPUFreq());
		infoEntity.setCpu_number(SDKTools.getCPUNumber() + "");
		infoEntity.setCpu_type(SDKTools.getCPUName());

		infoEntity.setDevice(SDKTools.getDeviceType());
		infoEntity.setIdle_memory(SDKTools.getAvailMemory(activity));
		infoEntity.setMAC(SDKTools.getMacAddress(activity));
		infoEntity.setMemory(SDKTools.getTotalMemory(activity));
		// Nation id and platform id are always blank; login time stays blank until authentication
		// succeeds.
		infoEntity.setNationid("");
		infoEntity.setOS(SDKTools.getDeviceRelease());
		infoEntity.setPhoneManufacturer(SDKTools.getPhoneManufacturer());
		infoEntity.setPlatform_id("");
		infoEntity.setTerminal_resolution(SDKTools.getdisplay(activity));
		infoEntity.setAndroid_id(SDKTools.GetAndroidId(activity));
		infoEntity.setLogin_time("");

		// Union id mirrors the CPSID from CKUnionSDKInterface.
		infoEntity.setUnion_id(CKUnionSDKInterface.getInstance().GetCPSID());

		infoEntity.setGame_version(SDKTools.GetVersionName(context));

	}

	/**
	 * CKUnionSDK渠道支付充值打点
	 */
	public void CKUnionSDKDataBreakpointPay(final Bundle b) {
		// Unlike CKUnionSDKDataBreakpoint, nothing is stored or compared, so every call sends a
		// report while the switch is "1". Example: two pay clicks send two SDK_PAYMAKE reports.
		if (null != event_params && event_params.length() > 0) {
			CKUnionEventInterface.getInstance().UnionSDKEventCallBack(event_params, b);
		}
		if (CKUnionSDKInterface.getInstance().IsDataBreakpoint().equals("1")) {
			Log.i(TAG, CKUnionSDKInterface.getInstance().IsDataBreakpoint());
			Log.i(TAG, b.getString("EventType"));
			// The URL is rebuilt from the SDK params on each call.
			DataBreakpointUrl = CKUnionSDKInterface.getInstance().getSDKParams().getString("DataBreakpointUrl")
					+ "?deviceid_type=1";

			JSONObject paramsJson = new JSONObject();

			try {
				paramsJson.put("EventType", b.getString("EventType"));
				paramsJson.put("extension", b.getString("Extension"));
				paramsJson.put("TDOA", System.currentTimeMillis() + "");
				paramsJson.put("BreakpointSession", BreakpointSession);
				paramsJson.put("androidId", SDKTools.GetAndroidId(context));
				paramsJson.put("Macaddress", SDKTools.getMacAddress(context));
				paramsJson.put("DeviceManufacturer", SDKTools.getPhoneManufacturer());
				paramsJson.put("DeviceType", SDKTools.getDeviceType());
				paramsJson.put("DeviceRelease", SDKTools.getDeviceRelease());
				paramsJson.put("DeviceOS", "android");
				paramsJson.put("ip", SDKTools.getIpAddress(context));
				paramsJson.put("NetType", SDKTools.getNetType(context));
				paramsJson.put("Display", SDKTools.getdisplay(context));
				paramsJson.put("AvailMemory", SDKTools.AvailMemory(context));
				paramsJson.put("SDCardMemory", SDKTools.getSDCardMemory());
				paramsJson.put("cpsid", CKUnionSDKInterface.getInstance().GetCPSID());
				paramsJson.put("sdkversion", SDKVERSION);
				paramsJson.put("uid", entity == null ? "" : entity.getUser_id());
				paramsJson.put("gameversion", infoEntity.getGame_version());
				paramsJson.put("gameid", CKUnionSDKInterface.getInstance().getGameID());
				paramsJson.put("channelid", CKUnionSDKInterface.getInstance().getCurrChannel());

			} catch (JSONException e) {
				e.printStackTrace();
			}

			SDKTools.logd("DataBreakpointUrl   Url=" + DataBreakpointUrl + "\nParams=" + paramsJson.toString()
					+ "\nDeviceId=" + CKUnionSDKInterface.getInstance().getDeviceId(context));

			// The response is only logged and parsed, and network errors are dropped.
			CKHttpUtils.asyncRequestWithoutTicket(context, DataBreakpointUrl, paramsJson,
					new CKHttpUtils.IRequestWithoutTicketListener() {
						@SuppressLint("NewApi")
						public void onComplete(final String response) {
							SDKTools.logd(response);
							if (response != null) {
								try {
									JSONObject responseJson = new JSONObject(response);
									responseJson.getInt("code");
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onMalformedURLException(MalformedURLException e) {
						}

						@Override
						public void onIOException(IOException e) {
						}

						@Override
						public void onFileNotFoundException(FileNotFoundException e) {
						}
					});
		} else {
			SDKTools.logd("DataBreakpoint未执行");
			SDKTools.logd("打点不上报");
		}
	}

	public void CKUnionSDKGameDataBreakpoint(Activity activity, Bundle b) {
		// Replaces the stored Activity, so later dialogs and toasts use this one before the game's
		// event is reported.
		context = activity;
		CKUnionSDKDataBreakpoint(b);
	}

	public void ShowDialogVersionFail(final Activity context, final String msg) {
		// Confirming runs CKUnionSDKInit again, which builds a new session id and starts a new
		// network poll.
		CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(context).setTitle("版本验证").setMessage(msg)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								CKUnionSDKInit(context);
							}
						}).setCancelable(false).show();
			}
		});
	}

	/**
	 * Shows a startup message and closes it from a worker thread after 2000 ms; if the sleep is
	 * interrupted, the dialog stays open.
	 */
	public void ShowLoading(final Activity context) {
		CKUnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				final AlertDialog dialog;
				dialog = new AlertDialog.Builder(context).create();
				dialog.setMessage("游戏正在启动，请稍等片刻 : )");
				dialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
							dialog.dismiss();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		});
	}

}
