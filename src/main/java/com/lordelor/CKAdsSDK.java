/*
 * Fetches ad decisions from a server and reports SDK lifecycle events. CKSDKAdsInit stores the
 * activity that every later call uses and starts the ad layer. The reward and splash methods post
 * a request to /api/ad/show and fill the ADModel from the reply, then hand it to
 * CKSDKAdsInterface; on failure they send error codes to the listeners held by CKAdsSDKInterface.
 * Each outcome is also reported through CKUnionSDKDataBreakpoint, which a shared-preference flag
 * per event type limits to one send. Game id, ad channel, ad type and URLs all come from the
 * CKAdsSDKInterface singleton.
 */
package com.lordelor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.ck.sdk.IActivityListener;
import com.ck.sdk.betaview.Betaview;
import com.lordelor.Interface.CKSDKADInitListener;
import com.lordelor.Interface.CKSDKADRewardListener;
import com.lordelor.Interface.CKSDKADSplshListener;
import com.lordelor.utils.ADHttpUtils;
import com.lordelor.utils.ADMyDialog;
import com.lordelor.utils.ADUtils;
import com.lordelor.utils.CKSDKUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class CKAdsSDK {
    /**
     * These values are sent as EventType in breakpoint reports and also name the shared-preference
     * flag marking an event as already sent, so changing a value makes that event report again.
     */
    public static String ADSDK_INIT_CHANNE_FAIL;
    public static String ADSDK_INIT_CHANNE_OK;

    public static String ADSDK_INIT_CK_FAIL;
    public static String ADSDK_INIT_CK_OK;

    public static String ADSDK_INIT_CREATE;
    public static String ADSDK_REWARD_CHANNE_FAIL;
    public static String ADSDK_REWARD_CHANNE_OK;
    public static String ADSDK_REWARD_FAIL;

    /**
     * The reward and splash values contain an _ADID_ part that the field names lack; reports and
     * stored flags use the value, not the field name.
     */
    public static String ADSDK_REWARD_OK;
    public static String ADSDK_SPLSH__FAIL;
    public static String ADSDK_SPLSH_OK;
    private static CKAdsSDK instance;
    /**
     * Hosts dialogs, HTTP requests, preferences and device lookups. Set by CKSDKAdsInit; the
     * reward and splash callers' activities replace it only when the stored one is finishing.
     */
    private Activity activity;

    static {
        ADSDK_REWARD_CHANNE_OK = "ADSDK_REWARD_CHANNE_OK";

        ADSDK_REWARD_CHANNE_FAIL = "ADSDK_REWARD_CHANNE_FAIL";
        ADSDK_INIT_CREATE = "ADSDK_INIT_CREATE";
        ADSDK_INIT_CHANNE_OK = "ADSDK_INIT_CHANNE_OK";
        ADSDK_INIT_CHANNE_FAIL = "ADSDK_INIT_CHANNE_FAIL";
        ADSDK_INIT_CK_OK = "ADSDK_INIT_CK_OK";
        ADSDK_INIT_CK_FAIL = "ADSDK_INIT_CK_FAIL";
        ADSDK_REWARD_OK = "ADSDK_REWARD_ADID_OK";
        ADSDK_REWARD_FAIL = "ADSDK_REWARD_ADID_FAIL";
        ADSDK_SPLSH_OK = "ADSDK_SPLSH_ADID_OK";
        ADSDK_SPLSH__FAIL = "ADSDK_SPLSH_ADID_FAIL";
    }

    /**
     * Lazily created on first call and shared, so the activity stored by CKSDKAdsInit is the one
     * later ad calls see.
     */
    public static CKAdsSDK getInstance() {
        if (instance == null) {
            instance = new CKAdsSDK();
        }
        return instance;
    }

    /**
     * Returns the file's MD5 as 32 lowercase hex characters, or null if opening, mapping or
     * hashing throws; the stream is closed on both paths.
     */
    public static String getMd5FromFile(File file) {
        StringBuffer buffer = null;
        FileInputStream in = null;
        try {
            char[] hexDigits = new char[16];
            hexDigits[0] = '0';
            hexDigits[1] = '1';
            hexDigits[2] = '2';
            hexDigits[3] = '3';
            hexDigits[4] = '4';
            hexDigits[5] = '5';
            hexDigits[6] = '6';
            hexDigits[7] = '7';
            hexDigits[8] = '8';
            hexDigits[9] = '9';
            hexDigits[10] = 'a';
            hexDigits[11] = 'b';
            hexDigits[12] = 'c';
            hexDigits[13] = 'd';
            hexDigits[14] = 'e';
            hexDigits[15] = 'f';

            in = new FileInputStream(file);
            // Maps the whole file read-only so the digest reads it in one update call; a
            // zero-length file maps an empty region and still hashes.
            MappedByteBuffer mappedFile = in.getChannel()
                    .map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(mappedFile);
            byte[] hash = digest.digest();
            int length = hash.length;
            buffer = new StringBuffer(length * 2);
            int index = 0;
            while (index < length) {
                byte value = hash[index];
                // Each byte gives two hex digits, high nibble first. Example: byte 0xA7 (-89)
                // widens to 0xFFFFFFA7; & 0xF0 gives 0xA0, >> 4 gives 10 ('a'); & 0xF gives 7, so
                // "a7".
                buffer.append(hexDigits[(value & 0xF0) >> 4]);
                buffer.append(hexDigits[value & 0xF]);
                index += 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ADUtils.close(in);
        }
        return buffer == null ? null : buffer.toString();
    }

    /**
     * This and the next three methods only store the listener on the CKAdsSDKInterface singleton,
     * which later delivers init, reward and splash results.
     */
    public void CKADSActivityCallback(IActivityListener listener) {
        CKAdsSDKInterface.getInstance().setActivityCallback(listener);
    }

    public void LORDELORInitListener(CKSDKADInitListener listener) {
        CKAdsSDKInterface.getInstance().setADSDKInitListener(listener);
    }

    public void LORDELORRewardListener(CKSDKADRewardListener listener) {
        CKAdsSDKInterface.getInstance().setSDKRewardListener(listener);
    }

    public void LORDELORSplshListener(CKSDKADSplshListener listener) {
        CKAdsSDKInterface.getInstance().setSDKSplshListener(listener);
    }

    /**
     * Requests a rewarded ad for the model's position id. CKSDKAdsInit must have run, since the
     * stored activity is dereferenced first. Beta mode shows the beta view and sends nothing.
     * Otherwise, on the main thread, empty config gives 2203 at once; else a progress dialog
     * covers the request. Success hands the updated model to CKSDKAdsInterface.CKSDKAdsCKReward;
     * handled failures report 2203 ("ad display failed").
     */
    public void CKSDKAdsCKReward(Activity activity, final ADModel model) {
        // The caller's activity is adopted only when the stored one is finishing; otherwise the
        // init activity keeps hosting dialogs and requests.
        if (this.activity.isFinishing()) {
            this.activity = activity;
        }
        if (CKAdsSDKInterface.getInstance().IsBeta) {
            Betaview.getInstance().ShowInitView(activity);
            return;
        }
        CKAdsSDKInterface.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                // Game id, ad channel and ad type must all be non-empty; equals is called on each
                // getter's result, so none may be null.
                if ((CKAdsSDKInterface.getInstance().getCKADtype().equals("")) || (CKAdsSDKInterface.getInstance().getGameID().equals("")) || (CKAdsSDKInterface.getInstance().getCKAdchannel().equals(""))) {
                    CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203, "广告展示失败");
                    return;
                }
                // The dialog ("loading data", "fetching ad...") is dismissed in every listener
                // callback, including on a null response.
                final ProgressDialog progressDialog = ProgressDialog.show(CKAdsSDK.this.activity, "加载数据", "获取广告中...");
                JSONObject requestJson = new JSONObject();
                try {
                    requestJson.put("gameid", CKAdsSDKInterface.getInstance().getGameID());
                    requestJson.put("channelid", CKAdsSDKInterface.getInstance().getCKAdchannel());
                    requestJson.put("positionid", model.getAdid());
                    // "1" marks a rewarded request; the splash request sends "0".
                    requestJson.put("type", "1");
                } catch (Exception e) {
                    progressDialog.dismiss();
                }
                ADUtils.logd("BuyOrder Url=" + CKAdsSDKInterface.getInstance().getSDKParams().getString("CKGameAdsUrl") + "/api/ad/show" + "\n" + "Params=" + requestJson.toString());
                ADHttpUtils.asyncRequestWithoutTicket(CKAdsSDK.this.activity, CKAdsSDKInterface.getInstance().getSDKParams().getString("CKDomaingurl") + "/api/ad/show", requestJson, new ADHttpUtils.IRequestWithoutTicketListener() {
                    // Transport failures report the failure event with the exception message, send
                    // 2203 and close the dialog.
                    public void onFileNotFoundException(FileNotFoundException e) {
                        Bundle bundle = new Bundle();
                        bundle.putString("EventType", ADSDK_REWARD_FAIL);
                        bundle.putString("uid", model.getUid());
                        bundle.putString("Extension", e.getMessage());
                        CKAdsSDK.this.CKUnionSDKDataBreakpoint(bundle);
                        CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203, "广告展示失败");
                        progressDialog.dismiss();
                    }

                    @SuppressLint({"NewApi"})
                    public void onComplete(String response) {
                        ADUtils.logd(response + "..");
                        progressDialog.dismiss();
                        // A null response only closes the dialog; no listener callback or event is
                        // sent.
                        if (response != null) {
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                // Code 0 is success. content is read as a string and re-parsed, so
                                // it may arrive as a nested object or a JSON string.
                                int code = responseJson.getInt("code");
                                Bundle bundle;
                                if (code == 0) {
                                    //广告获取成功
                                    JSONObject content = new JSONObject(responseJson.getString("content"));
                                    // getString throws on a missing key, which lands in the catch
                                    // below; only an empty channel falls back to the configured ad
                                    // channel.
                                    if ((content.getString("channel") == null) || (content.getString("channel").isEmpty())) {
                                        model.setChannel(CKAdsSDKInterface.getInstance().getCKAdchannel());
                                    } else {
                                        model.setChannel(content.getString("channel"));
                                    }
                                    if ((content.getString("adid") == null) || (content.getString("adid").isEmpty())) {
                                        // An empty adid falls back to the "adid" entry of the
                                        // ckgame_config.properties asset.
                                        model.setAdid(ADUtils.getAssetPropConfig(CKAdsSDK.this.activity, "ckgame_config.properties").get("adid"));
                                    } else {
                                        model.setAdid(content.getString("adid"));
                                    }
                                    // Display is handed to CKSDKAdsInterface; the reward listener
                                    // is not called on this success path.
                                    CKSDKAdsInterface.getInstance().CKSDKAdsCKReward(model);
                                    //广告展示 打点
                                    bundle = new Bundle();
                                    bundle.putString("EventType", ADSDK_REWARD_OK);
                                    bundle.putString("uid", model.getUid());
                                    bundle.putString("Extension", "");
                                } else {
                                    // A non-zero code shows the server's code and message in a
                                    // dialog, reports a failure event carrying that message and
                                    // tells the reward listener 2203.
                                    ADMyDialog.showMessage(CKAdsSDK.this.activity, "error--code:" + code + "\n" +
                                            responseJson.getString("message"));
                                    bundle = new Bundle();
                                    bundle.putString("EventType", ADSDK_REWARD_FAIL);
                                    bundle.putString("uid", model.getUid());
                                    bundle.putString("Extension", responseJson.getString("message"));
                                    CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203, "广告展示失败");
                                }
                                // Sends whichever event the branch built, carrying the model's
                                // uid.
                                CKAdsSDK.this.CKUnionSDKDataBreakpoint(bundle);
                            } catch (Exception e) {
                                // Malformed JSON or a missing key lands here. The failure
                                // event is reported and the reward listener gets 2203.
                                ADUtils.logd("ADSDK_REWARD_FAIL.." + e.toString());
                                Bundle bundle = new Bundle();
                                bundle.putString("EventType", ADSDK_REWARD_FAIL);
                                bundle.putString("uid", model.getUid());
                                bundle.putString("Extension", e.getMessage());
                                CKAdsSDK.this.CKUnionSDKDataBreakpoint(bundle);
                                CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203, "广告展示失败");
                            }
                        }
                    }

                    public void onIOException(IOException e) {
                        Bundle bundle = new Bundle();
                        bundle.putString("EventType", ADSDK_REWARD_FAIL);
                        bundle.putString("uid", model.getUid());
                        bundle.putString("Extension", e.getMessage());
                        CKAdsSDK.this.CKUnionSDKDataBreakpoint(bundle);
                        CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203, "广告展示失败");
                        progressDialog.dismiss();
                    }

                    public void onMalformedURLException(MalformedURLException e) {
                        Bundle bundle = new Bundle();
                        bundle.putString("EventType", ADSDK_REWARD_FAIL);
                        bundle.putString("uid", model.getUid());
                        bundle.putString("Extension", e.getMessage());
                        CKAdsSDK.this.CKUnionSDKDataBreakpoint(bundle);
                        CKAdsSDKInterface.getInstance().CKSDKAdsRewardCallBack(2203, "广告展示失败");
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Requests a splash ad for the model's position id, with the same activity precondition and
     * empty-config check as the reward path, but with no beta check and no dialog. Failures report
     * 2301. The reply is parsed on the passed activity's UI thread. On success the OK event is
     * reported, then context and model go to CKSDKAdsInterface.CKSDKAdsCKSplsh. Splash events
     * carry no uid.
     */
    public void CKSDKAdsCKSplsh(final Activity context, final ADModel model) {
        if (this.activity.isFinishing()) {
            this.activity = context;
        }
        CKAdsSDKInterface.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                if ((CKAdsSDKInterface.getInstance().getCKADtype().equals("")) || (CKAdsSDKInterface.getInstance().getGameID().equals("")) || (CKAdsSDKInterface.getInstance().getCKAdchannel().equals(""))) {
                    // The message here means "no ad currently"; later failure paths send 2301 with
                    // an empty message.
                    CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "当前无广告");
                    return;
                }
                JSONObject requestJson = new JSONObject();
                try {
                    requestJson.put("gameid", CKAdsSDKInterface.getInstance().getGameID());
                    requestJson.put("channelid", CKAdsSDKInterface.getInstance().getCKAdchannel());
                    requestJson.put("positionid", model.getAdid());
                    // If a put throws, the exception is swallowed and the request still goes out
                    // with the fields added so far.
                    requestJson.put("type", "0");
                } catch (Exception e) {
                }
                ADUtils.logd("BuyOrder Url=" + CKAdsSDKInterface.getInstance().getSDKParams().getString("CKGameAdsUrl") + "/api/ad/show" + "\n" + "Params=" + requestJson.toString());
                ADHttpUtils.asyncRequestWithoutTicket(CKAdsSDK.this.activity, CKAdsSDKInterface.getInstance().getSDKParams().getString("CKDomaingurl") + "/api/ad/show", requestJson, new ADHttpUtils.IRequestWithoutTicketListener() {
                    @SuppressLint({"NewApi"})
                    public void onComplete(final String resp) {
                        ADUtils.logd("CKSDKAdsCKSplsh:" + resp + "..");
                        if (resp != null) {
                            // Parsing and the hand-off run on the passed activity's UI thread, so
                            // CKSDKAdsInterface.CKSDKAdsCKSplsh is called there.
                            context.runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        JSONObject responseJson = new JSONObject(resp);
                                        int code = responseJson.getInt("code");
                                        if (code == 0) {
                                            ADUtils.logd("CKSDKAdsCKSplsh:11111..");
                                            JSONObject content = new JSONObject(responseJson.getString("content"));
                                            if ((content.getString("channel") == null) || (content.getString("channel").isEmpty())) {
                                                model.setChannel(CKAdsSDKInterface.getInstance().getCKAdchannel());
                                            } else {
                                                model.setChannel(content.getString("channel"));
                                            }
                                            if ((content.getString("adid") == null) || (content.getString("adid").isEmpty())) {
                                                // An empty adid falls back to "splsh_id" from the
                                                // same asset file that the reward path reads.
                                                model.setAdid(ADUtils.getAssetPropConfig(CKAdsSDK.this.activity, "ckgame_config.properties").get("splsh_id"));
                                            } else {
                                                model.setAdid(content.getString("adid"));
                                            }
                                            Bundle bundle = new Bundle();
                                            // The OK event is reported before the hand-off here;
                                            // the reward path reports it after.
                                            bundle.putString("EventType", CKAdsSDK.ADSDK_SPLSH_OK);
                                            bundle.putString("Extension", "");
                                            CKAdsSDK.this.CKUnionSDKDataBreakpoint(bundle);
                                            CKSDKAdsInterface.getInstance().CKSDKAdsCKSplsh(context, model);
                                        } else {
                                            ADUtils.logd("CKSDKAdsCKSplsh:2222..");
                                            Bundle bundle = new Bundle();
                                            bundle.putString("EventType", ADSDK_SPLSH__FAIL);
                                            bundle.putString("Extension", responseJson.getString("message"));
                                            CKAdsSDK.this.CKUnionSDKDataBreakpoint(bundle);
                                            CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "");
                                        }
                                    } catch (Exception e) {
                                        ADUtils.logd("CKSDKAdsCKSplsh:3333.." + e.toString());
                                        Bundle bundle = new Bundle();
                                        bundle.putString("EventType", ADSDK_SPLSH__FAIL);
                                        bundle.putString("Extension", e.getMessage());
                                        CKAdsSDK.this.CKUnionSDKDataBreakpoint(bundle);
                                        CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "");
                                    }
                                }
                            });
                            // Returning keeps the null-response fallback below from also firing.
                            return;
                        }
                        ADUtils.logd("CKSDKAdsCKSplsh:444444..");
                        // A null response reports 2301 without sending an event.
                        CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "");
                    }

                    // Transport failures report the failure event with the exception message and
                    // send 2301; there is no dialog to close.
                    public void onFileNotFoundException(FileNotFoundException e) {
                        Bundle bundle = new Bundle();
                        bundle.putString("EventType", CKAdsSDK.ADSDK_SPLSH__FAIL);
                        bundle.putString("Extension", e.getMessage());
                        CKAdsSDK.this.CKUnionSDKDataBreakpoint(bundle);
                        CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "");
                    }

                    public void onIOException(IOException e) {
                        Bundle bundle = new Bundle();
                        bundle.putString("EventType", CKAdsSDK.ADSDK_SPLSH__FAIL);
                        bundle.putString("Extension", e.getMessage());
                        CKAdsSDK.this.CKUnionSDKDataBreakpoint(bundle);
                        CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "");
                    }

                    public void onMalformedURLException(MalformedURLException e) {
                        Bundle bundle = new Bundle();
                        bundle.putString("EventType", CKAdsSDK.ADSDK_SPLSH__FAIL);
                        bundle.putString("Extension", e.getMessage());
                        CKAdsSDK.this.CKUnionSDKDataBreakpoint(bundle);
                        CKAdsSDKInterface.getInstance().CKSDKAdsSplshCallBack(2301, "");
                    }
                });
            }
        });
    }

    /**
     * Must run before the other ad calls, as it stores the activity they use. On the main thread,
     * beta mode reports 2101 and stops; an empty ad type reports 1001 ("no ad currently").
     * Otherwise the INIT_CREATE event is recorded and CKSDKAdsInterface.init is called.
     */
    public void CKSDKAdsInit(Activity activity) {
        // Set before posting the runnable so the breakpoint call inside it has an activity.
        this.activity = activity;
        Log.i("CKSDK", "CKSDKAdsInit");
        CKAdsSDKInterface.getInstance().runOnMainThread(new Runnable() {

            public void run() {
                if (CKAdsSDKInterface.getInstance().IsBeta) {
                    CKAdsSDKInterface.getInstance().CKSDKADInitCallBack(2101, "");
                    return;
                }
                if (CKAdsSDKInterface.getInstance().getCKADtype().equals("")) {
                    //当前无广告
                    Log.i("CKSDK", "CKSDK_ADS_NOAD");
                    CKAdsSDKInterface.getInstance().CKSDKADInitCallBack(1001, "当前无广告");
                    return;
                }
                Log.i("CKSDK", "CKSDK_INIT_CREATE");
                Bundle bundle = new Bundle();
                bundle.putString("EventType", ADSDK_INIT_CREATE);
                bundle.putString("Extension", "");
                CKAdsSDK.this.CKUnionSDKDataBreakpoint(bundle);
                CKSDKAdsInterface.getInstance().init();
            }
        });
    }

    /**
     * Sends one analytics event as a JSON body to DataBreakpointUrl without waiting. It does
     * nothing if no ad type is configured or if the preference named by EventType is already true.
     * The flag is set before sending, so a failed send is not retried. Example: the first
     * ADSDK_INIT_CREATE report sends and sets the flag; the next one only logs a skip message.
     */
    public void CKUnionSDKDataBreakpoint(Bundle bundle) {
        if ((CKAdsSDKInterface.getInstance().getCKADtype().equals("")) || (ADUtils.getSharedPreferences(this.activity, bundle.getString("EventType")))) {
            ADUtils.logd("DataBreakpoint未执行");
            return;
        }
        ADUtils.putSharedPreferences(this.activity, bundle.getString("EventType"), true);
        // The session joins the Android ID and ADUtils.GetTime with an underscore.
        String session = ADUtils.GetAndroidId(this.activity) + "_" + ADUtils.GetTime(this.activity);
        String url = CKAdsSDKInterface.getInstance().getSDKParams().getString("DataBreakpointUrl") + "?deviceid_type=1";
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("EventType", bundle.getString("EventType"));
            eventJson.put("extension", bundle.getString("Extension"));
            // EventNumber and EventTime are read from stored values via CKSDKUtils; this method
            // does not update them.
            eventJson.put("EventNumber", CKSDKUtils.getInt(this.activity, "EventNumber"));
            eventJson.put("EventTime", CKSDKUtils.getString(this.activity, "EventTime"));
            // Send time in epoch milliseconds, as a string.
            eventJson.put("TDOA", String.valueOf(System.currentTimeMillis()));
            eventJson.put("BreakpointSession", session);
            eventJson.put("androidId", ADUtils.GetAndroidId(this.activity));
            eventJson.put("Macaddress", ADUtils.getMacAddress(this.activity));
            eventJson.put("DeviceManufacturer", ADUtils.getPhoneManufacturer());
            eventJson.put("DeviceType", ADUtils.getDeviceType());
            eventJson.put("DeviceRelease", ADUtils.getDeviceRelease());
            eventJson.put("DeviceOS", "android");
            eventJson.put("ip", ADUtils.getIpAddress(this.activity));
            eventJson.put("NetType", ADUtils.getNetType(this.activity));
            eventJson.put("Display", ADUtils.getdisplay(this.activity));
            eventJson.put("AvailMemory", ADUtils.AvailMemory(this.activity));
            eventJson.put("SDCardMemory", ADUtils.getSDCardMemory());
            eventJson.put("cpsid", CKAdsSDKInterface.getInstance().getCKAdchannel());
            eventJson.put("sdkversion", "1.0.3");
            // Bundles without a uid, such as init and splash events, give null here; org.json's
            // put with a null value leaves the key out.
            eventJson.put("uid", bundle.getString("uid"));
            eventJson.put("gameversion", ADUtils.GetVersionName(this.activity));
            eventJson.put("gameid", CKAdsSDKInterface.getInstance().getGameID());
            // The current channel, as distinct from cpsid, which holds the ad channel.
            eventJson.put("channelid", CKAdsSDKInterface.getInstance().getCurrChannel());
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and the body built so far is still sent.
            e.printStackTrace();
        }
        ADHttpUtils.asyncRequestWithoutTicket(this.activity, url, eventJson, new ADHttpUtils.IRequestWithoutTicketListener() {
            @SuppressLint({"NewApi"})
            public void onComplete(String response) {
                ADUtils.logd("DataBreakpointUrl:" + response);
                if (response != null) {
                    try {
                        new JSONObject(response).getInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            public void onFileNotFoundException(FileNotFoundException e) {
            }

            public void onIOException(IOException e) {
            }

            public void onMalformedURLException(MalformedURLException e) {
            }
        });
    }

    /**
     * Null until CKSDKAdsInit has stored an activity.
     */
    public Activity getContext() {
        return this.activity;
    }
}
