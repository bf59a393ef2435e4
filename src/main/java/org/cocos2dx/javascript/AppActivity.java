/*
 * Hosts the Cocos2d-x game on Android and bridges its JavaScript to native services. Static
 * methods called from script either act at once or post a Message to the static `handler` or to
 * the instance `activityHandler`, which do the work on the main looper. Native results go back
 * through callJSFunc, which builds an `NC.<func>(...)` call with sdkChannel as its first argument
 * and evaluates it on the GL thread. The activity passes its lifecycle, activity results and
 * permission results on to CKUnionSDKInterface and CKAdsSDKInterface. It also handles picking,
 * cropping, compressing and saving images, a WebView overlay, APK install, and an HTTP report on
 * each launch. Most static entry points need onCreate to have set app, nAppActivity,
 * activityHandler and apkUpdate first.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ck.sdk.CKEntity;
import com.ck.sdk.CKPayGoods;
import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.CKUnionSDKListener;
import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.RoleInfo;
import com.ck.sdk.utils.RhelperUtil;
import com.ck.sdk.utils.SDKTools;
import com.lordelor.ADModel;
import com.lordelor.CKAdsSDK;
import com.lordelor.CKAdsSDKInterface;
import com.lordelor.Interface.CKSDKADInitListener;
import com.lordelor.Interface.CKSDKADRewardListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.javascript.common.PermissionsUtil;
import org.cocos2dx.javascript.mrwujay.cascade.activity.RegionActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set by CheckNetWork to the last address the script passed in; it is not read anywhere else
     * in this class.
     */
    public static String ServerUrl;
    private static final int CLIP_ASPECT_X = 240;
    private static final int CLIP_ASPECT_Y = 240;
    /**
     * Reset to false when DownLoadApkHint1 registers a download, and set to true when
     * onActivityResult receives the request code of a registered APK.
     */
    private static boolean isDownloadApkEnd = false;
    /**
     * Maps request codes to APK names. DownLoadApkHint1 derives each key as size + 10: an empty
     * map gives key 10 and one entry gives 11. onActivityResult removes the entry again, so after
     * a removal the size shrinks and the same key can be handed out once more.
     */
    private static HashMap<Integer, String> apkMap_Info = new HashMap<Integer, String>();
    /**
     * Holds the bitmap while a WRITE_EXTERNAL_STORAGE request is pending, so
     * onRequestPermissionsResult can save it once the user grants access.
     */
    private static Bitmap tempSaveBmp = null;
    public static String sta = null;
    /**
     * 0 selects the avatar flow, which crops to CLIP_ASPECT_X by CLIP_ASPECT_Y and saves
     * MyIcon.png. 1 to 5 skip the crop and save MyIcon_<n>.jpg. SaveBmpAndReturn ignores any value
     * above 5.
     */
    public static int selectImageIndex = 0;    //选择头像的索引
    public static int delSelectImage = 0;
    public static int maxSelectImage = 0;
    public static int shareType = 0;
    /**
     * Crop output location. It is deleted before each new crop and read back in the crop branch of
     * onActivityResult.
     */
    public static Uri uritempFile = null;    //裁剪图片的保存路径
    /**
     * CheckNetWork reports this flag as 1 or 0 and never probes the network itself.
     */
    public static boolean IsPing = true;
    public static String TAG = "AppActivity";

    /**
     * Message codes for ActionMessageHandler (activityHandler). They are separate from the
     * HANDLER_* codes of the static handler, so equal numbers in the two sets do not clash.
     */
    private static final int LOGIN		= 2;
    private static final int PAY_ORDER 	= 3;
    private static final int SHARE 		= 4;
    private static final int SHOW_REWARD_AD 	= 5;
    private static final int LOGOUT 		= 6;  //注销账户
    private static final int EXIT = 7;
    private static final int SWITCH_ACCOUNT = 8;  //切换账户
    private static final int CHECK_PERMISSION = 9; //sdk初始化权限检查
    private static final int PRELOAD_REWARD_AD 	= 10; //预加载广告

    private static final int SHOW_SKIP_BTN 	= 1;

    /**
     * Selectors for GetSysInfo; the script must pass these same integers. SYSSTATE_CUPID and
     * SYSSTATE_MODEL both resolve to the device model.
     */
    private static final int SYSSTATE_MACADDRESS	= 0;
    private static final int SYSSTATE_BIOSID	    = 1;
    private static final int SYSSTATE_CUPID	        = 2;
    private static final int SYSSTATE_HDID	        = 3;
    private static final int SYSSTATE_VERSION	    = 4;
    private static final int SYSSTATE_MODEL	    = 5;
    private static final int SYSSTATE_UUID	    = 6;
    private static final int SYSSTATE_OAID	    = 7;
    private static final int SYSSTATE_IP	    = 8;
    private static final int SYSSTATE_UA	    = 9;
    private static final int SYSSTATE_GAME_ID	    = 10;
    private static final int SYSSTATE_CHANNEL_ID	    = 11;
    private static final int SYSSTATE_CPSID	    = 12;
    private static final int SYSSTATE_REGIONALID       = 13;
    private static final int SYSSTATE_OS	    = 14;

    /**
     * Message codes for the static handler. Codes with no case in handleMessage, such as
     * HANDLER_SHOWDIALOG, HANDLER_DELIMAGE and HANDLER_SHAREIMAGE, arrive and nothing happens.
     */
    private static final int HANDLER_HINT_MSG	= 1;
    private static final int HANDLER_IMAGE_CHOOSE	= 2;
    private static final int HANDLER_DOWNLOAD_APK	= 3;
    private static final int HANDLER_SHOWVERSION = 4;
    public static final int HANDLER_SHOWDIALOG	= 5;
    public static final int HANDLER_CANCELDIALOG = 6;
    public static final int HANDLER_ZHIYIFU = 9;
    public static final int HANDLER_OPENWEBVIEW = 8;
    public static final int HANDLER_DOWNLOAD_APK_WITH_NAME = 10;
    public static final int HANDLER_INSTALL_APK = 11;
    public static final int HANDLER_YINLIAN = 12;
    public static final int HANDLER_CHOOSEIMAGE = 16;
    public static final int HANDLER_COMPRESS = 17;
    public static final int HANDLER_DELIMAGE = 18;
    public static final int HANDLER_SHAREIMAGE = 19;
    /**
     * Lowest key used in apkMap_Info. onActivityResult treats any request code at or above it that
     * no earlier branch took as an APK key.
     */
    private static final int REQUEST_CODE_DOWNLOAD_APK_INDEX_Key = 10;

    public static final String IMAGE_UNSPECIFIED = "image/*";
    private static final String MI_GAME = "1";
    private static final String XIAN_XIAN = "2";
    private static final String CHU_KONG = "3";

    public static LinearLayout topLayout;
    public static LinearLayout layout;

    /**
     * Permission request codes and activity request codes are separate spaces.
     * MY_PERMISSIONS_REQUEST_CAMERA and REQUEST_CODE_GETIMAGE_BYSDCARD can therefore both be 0.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 0;
    private static final int MY_PERMISSIONS_REQUEST_START = 1;
    private static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;	// 用来标识请求照相功能的activity
    private static final int REQUEST_CODE_CLIPIMAGE_BYCAMERA = 5;	// 用来标识请求裁剪图片后的activity
    private static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0;	// 用来标识请求gallery的activity
    private static final int REQUEST_CODE_CLIPIMAGE_BYSDCARD = 4;	// 用来标识请求裁剪图片后的activity
    /**
     * Permission request code that onRequestPermissionsResult checks before saving tempSaveBmp to
     * the gallery.
     */
    private static int REQUEST_CODE_SAVE_IMAGE = 101;
    private static int REQUEST_PHONE_STATE = 102;
    private static final int REQUEST_CODE_SCANNING = 6;  //二维码界面对应码
    private static final int REQUEST_CODE_RIGIONALISM = 8;

    public static PermissionsUtil permissionsUtil;

    public static FrameLayout m_webLayout = null;
    public static WebView m_webView = null;
    private String GDTAPPID="YOUR_GDT_APP_ID";

    private Boolean cksdkInit = false ;

    /**
     * Created in onCreate. Static senders such as payOrder, exit and logout dereference it, so
     * they are only valid once the root activity has been created.
     */
    public static Handler activityHandler=null;

    /**
     * app and nAppActivity are both set to the same task-root instance in onCreate; the static
     * entry points reach the activity through them.
     */
    public static AppActivity app = null;
    private String sdkChannel = CHU_KONG;
    private static String m_orderId;

    public static AppActivity nAppActivity = null;
    /**
     * Records the address and returns 1 while IsPing is true, otherwise 0. No connection is
     * attempted.
     */
    public static long CheckNetWork(String ip)
    {
        ServerUrl = ip;
        return IsPing?1:0;
    }

    // 选择显示框
    public static void ChooseImageDialog(){
        final CharSequence[] items = { "手机相册", "手机拍照", "取消" };
        AlertDialog dlg = new AlertDialog.Builder(getContext())
                .setTitle("选择图片")
                .setItems(items, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // 这里item是根据选择的方式
                        if (item == 0) {
                            Log.d("xiangce", "手机选图");
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.setType(IMAGE_UNSPECIFIED);
                            nAppActivity.startActivityForResult(i,REQUEST_CODE_GETIMAGE_BYSDCARD); //调用相册Activity
                        } else if (item == 1) {
                            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full-size photo to temp.jpg at the root of
                            // external storage, shared through the FileProvider authority
                            // `<package>.fileprovider`. FileProvider throws if that path is not
                            // configured for the authority. The camera branch of onActivityResult
                            // reads the same path back.
                            i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(nAppActivity, nAppActivity.getPackageName()+".fileprovider", new File(Environment
                                    .getExternalStorageDirectory(), "temp.jpg")));
                            nAppActivity.startActivityForResult(i, REQUEST_CODE_GETIMAGE_BYCAMERA);  //调用拍照Activity
                        }
                    }
                }).create();
        dlg.show();
    }

    /**
     * Only constructs an ApkUpdate for the activity; the string argument is not read here.
     */
    public static void DownLoadApkHint(String unused)
    {
        ApkUpdate apkUpdate = new ApkUpdate(nAppActivity);
    }

    /**
     * Registers apkName under the next free key and clears isDownloadApkEnd. Example: with two
     * entries already stored, the new key is 2 + 10 = 12. The url parameter is not read in this
     * method.
     */
    public static void DownLoadApkHint1(String apkName, String url)
    {
        ApkUpdate apkUpdate = new ApkUpdate(nAppActivity);

        int num = apkMap_Info.size();
        int index = num+REQUEST_CODE_DOWNLOAD_APK_INDEX_Key;
        apkMap_Info.put(index,apkName);
        isDownloadApkEnd = false;
    }

    /**
     * Packs name and url into a Bundle so that DownLoadApkHint1 runs on the handler's thread
     * rather than the script's calling thread.
     */
    public  static  void DownloadApkWithName(String apkName, String url){
        Message message=new Message();
        Bundle bundle = new Bundle();
        bundle.putString("apkname",apkName);
        bundle.putString("apkurl",url);
        message.what = HANDLER_DOWNLOAD_APK_WITH_NAME;
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public static String GetAppVersion()
    {
        return getVersionName(nAppActivity);
    }

    /**
     * Reads the channel entry from the application meta-data. If the entry is missing, toString on
     * null throws and is caught, and the method returns the empty string it started with.
     */
    public static String GetChannel()
    {
        String channel = new String();
        try{
            ApplicationInfo info = nAppActivity.getPackageManager().getApplicationInfo(nAppActivity.getPackageName(), PackageManager.GET_META_DATA);
            Object obj = info.metaData.get("UMENG_CHANNEL");
            channel = obj.toString();
        }catch(Exception e) {
            e.printStackTrace();
        }
        return channel == null? "":channel;
    }

    /**
     * The meta-data value must be stored as an integer. A string value makes the cast throw
     * ClassCastException, which is caught, and the method returns 0.
     */
    public static long GetOperatorsID()
    {
        try{
            ApplicationInfo info = nAppActivity.getPackageManager().getApplicationInfo(nAppActivity.getPackageName(), PackageManager.GET_META_DATA);
            Object obj = info.metaData.get("OPERATORSID");
            return (long)(Integer)obj;
        }catch(Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Treats the string as an ordinal into EPLATFORM.values(). Example: "2" selects the third
     * constant. A non-numeric string, a negative number or an index past the end throws, and the
     * method keeps UNKNOWN.
     */
    static ThirdParty.EPLATFORM GetPlatformByStr(String channelIdStr)
    {
        ThirdParty.EPLATFORM platform = ThirdParty.EPLATFORM.UNKNOWN;
        try {
            int channelId = Integer.parseInt(channelIdStr);
            Log.e(TAG,"ThirdParty.EPLATFORM.values():" + ThirdParty.EPLATFORM.values().toString());
            platform = ThirdParty.EPLATFORM.values()[channelId];
        }catch(Exception exception){

        }
        return platform;
    }

    public static String GetSDKChannel(){
        return CHU_KONG;
    }

    /**
     * Maps a SYSSTATE_* selector to a getter and turns null into "". Example: GetSysInfo(5)
     * returns Build.MODEL. A selector with no case, such as 15, returns "". The SYSSTATE_OS case
     * falls into default, which only breaks, so the OS string is still returned.
     */
    public static String GetSysInfo(int state)
    {
        String s = "";
        switch( state ){
            case SYSSTATE_BIOSID:
            {
                s = nAppActivity.getAndroidId();
                break;
            }
            case SYSSTATE_HDID:
            {
                s = nAppActivity.getDeviceId_2();
                break;
            }
            case SYSSTATE_IP:
            {
                s = nAppActivity.getLocalIpAddress();
                break;
            }
            case SYSSTATE_VERSION:
            {
                s = nAppActivity.getSysVersion();
                break;
            }
            case SYSSTATE_MACADDRESS :
            {
                s = nAppActivity.getLocalMacAddress();
                break;
            }
            case SYSSTATE_UUID:
            {
                s = nAppActivity.getUUID();
                break;
            }
            case SYSSTATE_CUPID:
            case SYSSTATE_MODEL:
            {
                s = nAppActivity.getMobileModel();
                break;
            }
            case SYSSTATE_UA:
            {
                s = nAppActivity.getProductUserAgent();
                break;
            }
            case SYSSTATE_OAID:
            {
                s = nAppActivity.getOAId();
                break;
            }
            case SYSSTATE_GAME_ID:
            {
                s = CKUnionSDKInterface.getInstance().getGameID();
                break;
            }
            case SYSSTATE_CHANNEL_ID:
            {
                s = CKUnionSDKInterface.getInstance().getCurrChannel();
                break;
            }
            case SYSSTATE_CPSID:
            {
                s = CKUnionSDKInterface.getInstance().GetCPSID();
                break;
            }
            case SYSSTATE_REGIONALID:
            {
                s = CKUnionSDKInterface.getInstance().getRegionalid();
                break;
            }
            case SYSSTATE_OS:
            {
                s = nAppActivity.getOS();
            }
            default:break;
        }
        Log.i("NekoTest","GetSysInfo-----The sysState is "+state+",SysInfo is:"+s);
        return s == null? "":s;
    }

    /**
     * Toasts need the main thread, so the script reaches this through HANDLER_HINT_MSG on the
     * handler.
     */
    private void HintMsg(String msg){
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a fresh ApkUpdate each time and passes the path as a File.
     */
    public static void InstallApk(String apkPath){
        ApkUpdate apkUpdate = new ApkUpdate(nAppActivity);
        apkUpdate.installApk(new File(apkPath));
    }
    /**
     * Goes through the handler so that, on Android O and later, the install-permission check and
     * the settings intent run on the main thread.
     */
    public static void InstallUpdateFile(String  path){
        Message message=new Message();
        message.what = HANDLER_INSTALL_APK;
        message.obj = path;
        handler.sendMessage(message);
    }

    public static boolean IsPlatformAppInstalled(String channel)
    {
       return  false;
    }
    /**
     * The empty string is passed on, but SaveImage always reads ScreenShot.jpg from the files
     * directory.
     */
    public static void SaveScreenShotImage(){

        nAppActivity.SaveImage("");
    }
    /**
     * The channel argument is ignored and the CKUnionSDK login view always opens; the outcome
     * arrives in UnionSdkListener.CKUnionSDKLoginCallBack.
     */
    public static void ThirdPartyLogin(String channel){
        CKUnionSDK.getInstance().CKUnionSDKShowLoginView();
    }
    public static void ThirdPartyPay(String  channel){
    }
    public static void ThirdPartyShare(String channelInfo){
        // Expects "first|second". The pipe is escaped because split takes a regular expression.
        // Any other count of parts is only logged.
        String[] array = channelInfo.split("\\|");
        if (array == null || array.length != 2)
            Log.e(TAG,"第三方平台分享信息有误:"+channelInfo);
    }

    public static void ToDownLoadApk(String url){
        Message message=new Message();
        message.what = HANDLER_DOWNLOAD_APK;
        message.obj = url;
        handler.sendMessage(message);
    }

    /**
     * The chosen region comes back through onActivityResult with REQUEST_CODE_RIGIONALISM and is
     * sent to the script as reegionalismReturn.
     */
    public static void ToSelectReegionalism(){
        Intent intent = new Intent();
        intent.setClass(AppActivity.getContext(), RegionActivity.class);
        nAppActivity.startActivityForResult(intent,REQUEST_CODE_RIGIONALISM);
    }

    public static  void ToShowVersion(String version){
        Message message=new Message();
        message.what = HANDLER_SHOWVERSION;
        message.obj = version;
        handler.sendMessage(message);
    }

    /**
     * Builds a dialog from getContext(), so it must run on the UI thread; ToShowVersion gets it
     * there through HANDLER_SHOWVERSION.
     */
    public static void showversion(String version){
        Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("当前版本号" + version);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Created during class initialization with the no-argument constructor, so it binds to the
     * Looper of the thread that first initializes AppActivity. Every static sender posts here.
     */
    public static Handler handler = new Handler(){
        public void handleMessage(Message msg){
            String s = null;
            switch (msg.what){
                case HANDLER_HINT_MSG:
                    s = (String) msg.obj;
                    nAppActivity.HintMsg(s);
                    break;
                case HANDLER_IMAGE_CHOOSE:
                    // On API 23 and later this case only starts the CAMERA request through
                    // PermissionsUtil and keeps the helper in permissionsUtil. The chooser dialog
                    // opens directly only on older releases.
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                    {
                        permissionsUtil = PermissionsUtil.with(nAppActivity)
                                .requestCode(MY_PERMISSIONS_REQUEST_CAMERA)
                                .isDebug(true)
                                .permissions(Manifest.permission.CAMERA
                                )
                                .request();
                        break;
                    }

                    AppActivity.ChooseImageDialog();
                    break;
                case HANDLER_DOWNLOAD_APK:
                    s=(String) msg.obj;
                    AppActivity.DownLoadApkHint(s);
                    break;
                case HANDLER_SHOWVERSION:
                    s=(String) msg.obj;
                    showversion(s);
                    break;
                case HANDLER_OPENWEBVIEW:{
                    s = (String) msg.obj;
                    nAppActivity.openAndroidView(s);
                    break;
                }
                case HANDLER_DOWNLOAD_APK_WITH_NAME:{
                    DownLoadApkHint1(msg.getData().getString("apkname"), msg.getData().getString("apkurl"));
                    break;
                }
                // On Android O and later, if the app may not request package installs, the user is
                // sent to the unknown-sources settings for this package. InstallApk is still
                // called straight after, and return skips the common call below.
                case HANDLER_INSTALL_APK:{
                    String path = (String) msg.obj;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean canInstall = nAppActivity.getPackageManager().canRequestPackageInstalls();
                        //检测是否被授权
                        if (!canInstall) {
                            //将用户引导至安装未知应用界面。
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + nAppActivity.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                nAppActivity.startActivity(intent);
                                AppActivity.InstallApk(path);
                                return;
                        }
                    }
                    AppActivity.InstallApk(path);

                    break;
                }
               case HANDLER_YINLIAN:{
                   String tn = (String) msg.obj;
                    break;
                }
                case  HANDLER_ZHIYIFU:{
                    return;
                }
                // Same flow as HANDLER_IMAGE_CHOOSE under a second message code.
                case  HANDLER_CHOOSEIMAGE:{
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                    {
                        permissionsUtil = PermissionsUtil.with(nAppActivity)
                                .requestCode(MY_PERMISSIONS_REQUEST_CAMERA)
                                .isDebug(true)
                                .permissions(Manifest.permission.CAMERA
                                )
                                .request();
                        break;
                    }

                    AppActivity.ChooseImageDialog();
                    break;

                }
                // SaveImage receives the string, but the file it works on is always
                // ScreenShot.jpg.
                case HANDLER_COMPRESS:
                {
                    s=(String) msg.obj;
                    nAppActivity.SaveImage(s);
                    break;
                }
            }
            
        }
    };

    /**
     * Inner listener registered in permission() before CKUnionSDKInit. It turns each SDK result
     * code into a script callback through the static app, and codes it does not know produce no
     * callback.
     */
    class UnionSdkListener implements CKUnionSDKListener {

        @Override
        public void CKUnionSDKAgelgameCallBack(int code, String msg) {
            String funcName = null;
            switch(code)
            {
                case 1001: {
                    Log.e(TAG,"防沉迷：已成年");
                    funcName = "onAntiAddictionSucc";
                    break;
                }
                case 1002:
                {
                    Log.e(TAG,"防沉迷：未成年" + msg);
                    funcName = "onAntiAddictionCancel";
                    break;
                }
                case 1003:
                {
                    Log.e(TAG,"防沉迷：状态未知" + msg);
                    funcName = "onAntiAddictionFail";
                    break;
                }
            }
            if (funcName != null)
                app.callJSFunc(funcName);
        }

        @Override
        public void CKUnionSDKInitCallBack(int code,String msg){
            Log.e(TAG, "CKUnionSDKInitCallBack: code:" + code + ",msg:" + msg);
            switch(code)
            {
                case 1:
                {
                    app.callJSFunc("onSdkInitSucc");
                    Log.e(TAG,"触控SDK初始化成功:" + msg);
                    break;
                }
                case 2:
                {
                    app.callJSFunc("onSdkInitFail");
                    Log.e(TAG,"触控SDK初始化失败:" + msg);
                    break;
                }
            }
        }

        @Override
        public void CKUnionSDKLoginCallBack(int code, String msg, CKEntity entity){
            String funcName = null;
            switch(code)
            {
                case 4:
                {
                    Log.e(TAG,"登陆成功 :" + msg + " userID=" + entity.getUser_id() + " gameid=" + entity.getGameid() + " Channelid=" + entity.getChannelid());
                    funcName = "onLoginSuccess";
                    String userId = entity.getUser_id();
                    String token = entity.getAccount_token();
                    String gameID = entity.getGameid();
                    String channelID = entity.getChannelid();
                    String sex = entity.getSex();
                    String username = entity.getNickname();
                    // The script receives sdkChannel first, then userId, token, channelID, gameID,
                    // nickname, sex and head image, in that order. channelID comes before gameID
                    // here, the reverse of the log line above.
                    app.callJSFunc(funcName, userId, token, channelID, gameID, username,
                            sex,entity.getHeadimg());
                    return;
                }
                case 6:
                {
                    Log.e(TAG,"登陆取消:" + msg);
                    funcName = "onLoginCancel";
                    break;
                }
                case 5:
                {
                    Log.e(TAG,"登陆失败:" + msg);
                    funcName = "onLoginFail";
                    break;
                }
                case 7:
                {
                    Log.e(TAG, "登陆超时:" + msg);
                    funcName = "onLoginFail";
                    break;
                }
            }
            if (funcName != null)
                app.callJSFunc(funcName);
        }

        @Override
        public void CKUnionSDKLogoutCallBack(int code, String msg){
            String funcName = null;
            switch(code)
            {
                case 9:
                {
                    Log.e(TAG,"退出账户成功:" + msg);
                    funcName = "onLogoutSucc";
                    break;
                }
                case 10:
                {
                    Log.e(TAG,"退出账户失败:" + msg);
                    funcName = "onLogoutFail";
                    break;
                }
            }
            if (funcName != null)
                app.callJSFunc(funcName);
        }

        @Override
        public void CKUnionSDKExitgameCallBack(int code, String msg) {
            switch(code){
                case 14:{
                    Log.e(TAG,"退出游戏成功:" + msg);
                    app.finish();
                    System.exit(0);
                }
                    break;
                case 15:{
                    Log.e(TAG,"退出游戏失败:" + msg);
                }
                    break;
            }
        }

        @Override
        public void CKUnionSDKPayCallBack(int code, String msg) {
            String funcName = null;
            switch(code){
                case 11:{
                    Log.e(TAG,"支付成功:" + msg);
                    funcName = "onPaySuccess";
                    break;
                }
                case 12:{
                    Log.e(TAG,"支付失败:" + msg);
                    funcName = "onPayFail";
                    break;
                }
                case 13:{
                    Log.e(TAG,"支付取消:" + msg);
                    funcName = "onPayFail";
                    //支付取消按支付失败处理
                    break;
                }
            }
            if (funcName != null)
                app.callJSFunc(funcName);
        }
    }

    /**
     * Removes both the page and the close-button layer before destroying the WebView. Setting
     * m_webView to null is what openAndroidView checks before creating a new one. This must only
     * be called while a WebView is showing, and on the UI thread.
     */
    public void removeWebView() {
        m_webLayout.removeView(m_webView);
        m_webLayout.removeView(topLayout);
        m_webView.destroy();
        m_webView = null;
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }

    /**
     * No thread switch is needed here because openAndroidView posts its work to the UI thread
     * itself.
     */
    public static void openWebView(String url) {
        app.openAndroidView(url);
    }

    /**
     * The order JSON is parsed later in ActionMessageHandler, so a malformed order is only logged
     * there and no SDK payment starts.
     */
    public static void payOrder(String orderInfo){
        Message message=new Message();
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo",orderInfo);
        message.what = PAY_ORDER;
        message.setData(bundle);
        activityHandler.sendMessage(message);
    }

    public static String getPakName(){
        return  getAppPkgName(nAppActivity);
    }

    /**
     * Uses the ApkUpdate built in onCreate, unlike InstallApk, which builds its own.
     */
    public static void downloadApk(String url) {
        nAppActivity.apkUpdate.downLoadApk(url);
    }

    public static void switchAccount() {
        Message message = new Message();
        message.what = SWITCH_ACCOUNT;
        activityHandler.sendMessage(message);
    }

    public static void exit() {
        Message message = new Message();
        message.what = EXIT;
        activityHandler.sendMessage(message);
    }

    public static void logout(){
        Message message = new Message();
        message.what = LOGOUT;
        activityHandler.sendMessage(message);
    }

    public static void checkPermission(){
        Message message = new Message();
        message.what = CHECK_PERMISSION;
        activityHandler.sendMessage(message);
    }

    /**
     * customParams is stored under the key "orderId". showAD keeps it in m_orderId, and the reward
     * callback echoes it back in onRewardADSucc.
     */
    public static void showRewardAd(String ckUid, String customParams, String codeId){
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("uid",ckUid);
        bundle.putString("orderId",customParams);

        bundle.putString("posId",codeId);
        Log.e(TAG,"显示激励视频:"+"uid " + ckUid + " orderId: " + customParams);
        message.what = SHOW_REWARD_AD;
        message.setData(bundle);
        activityHandler.sendMessage(message);
    }

    /**
     * The PRELOAD_REWARD_AD branch of ActionMessageHandler only reads these two values back.
     */
    public static void preLoadRewardAd(String ckUid, String codeId){
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("uid",ckUid);
        bundle.putString("posId",codeId);
        Log.e(TAG,"预加载激励视频:" + "uid " + ckUid + " posId: "+ codeId);
        message.what = PRELOAD_REWARD_AD;
        message.setData(bundle);
        activityHandler.sendMessage(message);
    }

    /**
     * The SHOW_SKIP_BTN branch of ActionMessageHandler takes no action, so this call only logs.
     */
    public static void showVideoSkip(boolean isVisiable){
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVisiable",isVisiable);

        Log.d(TAG,"showVideoSkip: "+isVisiable);
        message.what = SHOW_SKIP_BTN;
        message.setData(bundle);
        activityHandler.sendMessage(message);
    }

    public static void userAgeView() {
        CKUnionSDK.getInstance().CKUnionSDKUserAgelView();
    }

    /**
     * The JSON must contain all five string keys. A missing key throws JSONException, which is
     * caught and logged, and no RoleInfo reaches the SDK. Level, VIP level, server id and the
     * remaining fields are always sent with the fixed values below.
     */
    public static void roleInfo(String roleInfo) {
        try {
            JSONObject jsonObject = new JSONObject(roleInfo);
            Log.d(TAG,"roleInfo: "+roleInfo);

            String  sendType = jsonObject.getString("sendType");
            String  uid = jsonObject.getString("uid");
            String  nickName = jsonObject.getString("nickName");
            String  roleCreateTime = jsonObject.getString("roleCreateTime");
            String  roleLevelMTime = jsonObject.getString("roleLevelMTime");

            RoleInfo cuserinfo = new RoleInfo();

            cuserinfo.setSendtype(sendType);//角色信息类型
            cuserinfo.setRolename(nickName);//角色名称
            cuserinfo.setRoleid(uid);//角色ID

            cuserinfo.setRoleCreateTime(roleCreateTime);
            cuserinfo.setRoleLevelMTime(roleLevelMTime);

            cuserinfo.setRolelevel("1");//角色等级
            cuserinfo.setViplevel("1");//角色VIP等级
            cuserinfo.setServerid("1");//服务器ID
            cuserinfo.setLaborunion("未知");//公会
            cuserinfo.setServername("未知");//区服名称
            cuserinfo.setExtension("未知");//扩展字段

            CKUnionSDK.getInstance().CKUnionSDKRoleInfo(cuserinfo);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG,"roleinfo解析失败");
        }
    }

    /**
     * Returns the value of the first /proc/cpuinfo line whose key contains "Hardware". The split
     * at a colon plus whitespace, with a limit of 2, turns "Hardware\t: X" into "X". Returns null
     * when no such line exists or the file cannot be read.
     */
    public static String getCpuModel(){
        String model = null;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader reader = new BufferedReader(fr);
            while (true) {
                String line = reader.readLine();

                if (line == null)
                    break;
                String[] parts = line.split(":\\s+", 2);
                if (parts[0].contains("Hardware")) {
                    Log.i("NekoTest","The Cup is "+parts[1]);
                    model = parts[1];
                    break;
                }
            }
            reader.close();
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Uses only the first line of /proc/cpuinfo. Example: "processor\t: 0" yields "0".
     */
    public static String getCpuName() {
        String name = null;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader reader = new BufferedReader(fr);
            String line = reader.readLine();
            reader.close();
            String[] parts = line.split(":\\s+", 2);
            name = parts[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Reads at most 99 lines of cat /proc/cpuinfo (i runs from 1 to 99). It takes the trimmed text
     * after the first colon of the first line containing "Serial". If no such line appears, it
     * keeps its initial value.
     */
    public static String getCPUSerial()
    {
        String serial = "0000000000000000";
        try
        {
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            for (int i = 1; i < 100; i++)
            {
                String str = input.readLine();
                if (str != null)
                {
                    if (str.indexOf("Serial") > -1)
                    {
                        serial = str.substring(str.indexOf(":") + 1, str.length()).trim();
                        break;
                    }
                }
                else
                {
                    break;
                }
            }
            input.close();
            process.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return serial;
    }


    /**
     * Accepts an optional minus sign, then digits, then an optional fraction: "12" and "-3.5"
     * match, while "1.", ".5" and "" do not. matches() requires the whole string to fit.
     */
    public static boolean isNumberString(String string)
    {
        String regex = "-?[0-9]+(\\.[0-9]+)?";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(string);
        return m.matches();
    }


    /**
     * Returns null when the package lookup fails; getVersionCode and getVersionName read fields
     * from the result directly.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Queries one column of an external content provider and returns the first row's value. It
     * returns "" when the provider is absent, the cursor is empty, or the query throws.
     */
    public static String getXWOAID(){
        String oaid = "";
        Context context = AppActivity.nAppActivity;
        try {

            Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.xianwan.box.provider/storage"),
                    new String[]{"xwoaid"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    oaid = cursor.getString(cursor.getColumnIndex("xwoaid"));
                }
                cursor.close();
            }

        } catch (Exception ignored) {

        }
        return oaid;
    }


    //sdk初始化
    public static void initSDK(Context context) {
        CrashReport.initCrashReport(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public FrameLayout getFrameLayout(){
        return mFrameLayout;
    }

    // 获取当前手机系统版本号
    public String getSysVersion() {
        String release = android.os.Build.VERSION.RELEASE;
        String[] os = release.split("\\.");
        Log.d(TAG,"sysVersion [0] : "+os[0]);

        if(isNumberString(os[0])){
            return os[0];
        }else {
            return "0";
        }

    }

    @SuppressLint("LongLogTag")
    public String getLocalIpAddress() {
        String ip = null;
        try {
            for (Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces(); en_netInterface.hasMoreElements(); ) {
                NetworkInterface mNetInterface = en_netInterface.nextElement();
                for (Enumeration<InetAddress> en_ip = mNetInterface.getInetAddresses(); en_ip.hasMoreElements(); ) {
                    InetAddress mInetAddress = en_ip.nextElement();
                    if (!mInetAddress.isLoopbackAddress()) {
                        ip = mInetAddress.getHostAddress().toString();
                        return ip;

                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress",ex.toString());
        }
        return ip;
    }

    // 获取手机型号
    public String getMobileModel() {
        return Build.MODEL;
    }

    // 获取手机UA(用户UA)
    public String getProductUserAgent(){
        String str = System.getProperty("http.agent");
        Log.e(TAG,"getProductUserAgent: "+str);
        if(str == "" || str == null){
            str = "0";
        }
        return str;
    }

    /**
     * Reads the MAC from the current Wi-Fi connection info; a null result becomes "" in
     * GetSysInfo.
     */
    public  String getLocalMacAddress() {
        WifiManager wifi = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * Returns the first line of the wlan0 sysfs address file, trimmed, or null when the command
     * prints nothing or fails.
     */
    public String getMac() {
        String macSerial = null;
        String str = "";
        try {
            Process process = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
            input.close();
            process.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    /**
     * getDeviceId_2 and getOAId both ask CKUnionSDKInterface.getDeviceId; only getOAId turns null
     * into "".
     */
    public String getDeviceId_2() {
        return CKUnionSDKInterface.getInstance().getDeviceId(app);
    }

    @SuppressLint("MissingPermission")
    private void sendDeviceId(Boolean hasPermission) {
        String deviceId = "";
        if (hasPermission) {
            deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        callJSFunc("onGetDeviceId", deviceId == null ? "" : deviceId);
    }

    public String getOAId(){
        String lasttime_oaid = CKUnionSDKInterface.getInstance().getDeviceId(this);
        Log.d(TAG,"getOAId  : "+lasttime_oaid);
        if(lasttime_oaid==null){
            lasttime_oaid = "";
        }

        return lasttime_oaid;
    }

    public String getUUID() {
        return "0";
    }

    // 获取手机的android id
    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the first line of /proc/cpuinfo, trimmed, or null if the command prints nothing or
     * fails.
     */
    public String getCupId() {
        String str = "";
        String firstLine = null;
        try {
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    firstLine = str.trim();// 去空格
                    break;
                }
            }
            input.close();
            process.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return firstLine;
    }

    public String getSerialNumber(){
        String serial = "";

        serial = android.os.Build.SERIAL;
        Log.i("NekoTest", "SerialNumber is "+serial);
        return  serial;
    }

    // 获取手机系统版本
    public String getOS() {
        return Build.VERSION.RELEASE;
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }


    //上报异常信息
    public static void postException(int exception, String title, String message, String detail) {
        Log.e(TAG, "postException: " + message + detail);
        postException(exception, title, message, detail, null);
    }

    public static void postException(int exception, String title, String message, String detail, Map<String, String> stringStringMap) {
        Log.e(TAG, "postException: " + message + detail);
        CrashReport.postException(exception, title, message, detail, stringStringMap);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second instance started into an existing task returns here, so the static app,
        // nAppActivity and activityHandler keep pointing at the root instance. onDestroy makes the
        // same check, so only the root tears the SDKs down.
        if (!isTaskRoot()) {
            return;
        }
        app = this;
        nAppActivity = this;

        // The report runs on its own thread because HttpURLConnection cannot be used on the main
        // thread.
        tryHttpPost();


        // Full-screen FrameLayout added over the GL view. openAndroidView puts the WebView and its
        // close button into this layer.
        m_webLayout = new FrameLayout(this);
        addContentView(m_webLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        layout = new LinearLayout(this);

        // Built here on the main thread, so every activityHandler message, and the SDK calls it
        // makes, run on the UI looper.
        activityHandler = new ActionMessageHandler();

        apkUpdate=new ApkUpdate(this);
    }

    /**
     * Created in onCreate and used by downloadApk.
     */
    public  ApkUpdate apkUpdate;
    @Override
    protected void onResume() {
        super.onResume();
        CKUnionSDKInterface.getInstance().onResume();
        CKAdsSDKInterface.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CKUnionSDKInterface.getInstance().onPause();
        CKAdsSDKInterface.getInstance().onPause();
    }

    @Override
    protected void onStart() {
        // The SDK onStart calls run before super.onStart, while most other hooks call super first.
        CKUnionSDKInterface.getInstance().onStart();
        CKAdsSDKInterface.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        CKUnionSDKInterface.getInstance().onRestart();
        CKAdsSDKInterface.getInstance().onRestart();
        // Lets CKPermissionUtils act again when the user returns to the app, for example from a
        // settings screen.
        CKPermissionUtils.onPermissionRestart(app);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        CKUnionSDKInterface.getInstance().onNewIntent(intent);
        CKAdsSDKInterface.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CKUnionSDKInterface.getInstance().onStop();
        CKAdsSDKInterface.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
        // Runs only for the task-root instance, matching the early return in onCreate.
        SDKWrapper.getInstance().onDestroy();
        CKUnionSDKInterface.getInstance().onDestroy();
        CKAdsSDKInterface.getInstance().onDestroy();
    }

    @Override
    public void onBackPressed() {
        CKUnionSDKInterface.getInstance().onBackPressed();
        CKAdsSDKInterface.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        CKUnionSDKInterface.getInstance().onConfigurationChanged(newConfig);
        CKAdsSDKInterface.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        CKUnionSDKInterface.getInstance().onSaveInstanceState(outState);
        CKAdsSDKInterface.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CKUnionSDKInterface.getInstance().onActivityResult(requestCode, resultCode, data);
        CKAdsSDKInterface.getInstance().onActivityResult(requestCode, resultCode, data);
        Log.e("xiangce", "requestCode::"+requestCode);
        Bitmap bitmap = null;
        File file = null;
        long fileSize = 0;
        if (requestCode == REQUEST_CODE_GETIMAGE_BYSDCARD){
            Log.e("xiangce","选取图片返回");
            // A null Intent means the picker was cancelled. The camera branch checks resultCode
            // instead, because it passes its output location and gets no data back.
            if (data == null){
                return;  //调用取消相册
            }
            Uri uri = data.getData();
            Log.d("xiangce",String.valueOf(uri));

            if (uri == null){
                return;
            }
            // MyUtil.getPath turns the returned URI into a file path so the file can be measured
            // and decoded from disk.
            String path = MyUtil.getPath(nAppActivity, uri);
            file = new File(path);

            Log.e("xiangce", "path=" + path+":"+selectImageIndex);
            try{
                fileSize= nAppActivity.getFileSize(file);
            }catch(Exception e){
                e.printStackTrace();
                fileSize=0;
            }

            // Avatar flow: the gallery file goes through the system crop activity, and its result
            // comes back with REQUEST_CODE_CLIPIMAGE_BYSDCARD.
            if (nAppActivity.selectImageIndex==0){
                // Deleting the previous crop output means the crop branch's existence check only
                // passes for a file the new crop has written.
                if (nAppActivity.uritempFile != null)
                    deletefile(MyUtil.getPath(nAppActivity, nAppActivity.uritempFile));
                Intent intent = new Intent("com.android.camera.action.CROP");
                // The crop activity is given a MediaStore content URI for the file rather than a
                // file URI.
                intent.setDataAndType(nAppActivity.getImageContentUri(nAppActivity, file), "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);//x方向上的比例
                intent.putExtra("aspectY", 1);//y方向上的比例
                intent.putExtra("outputX", nAppActivity.CLIP_ASPECT_X);//输出区域的大小
                intent.putExtra("outputY", nAppActivity.CLIP_ASPECT_Y);//输出区域的大小
                intent.putExtra("return-data", true);
                nAppActivity.uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
                intent.putExtra("output", nAppActivity.uritempFile);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, REQUEST_CODE_CLIPIMAGE_BYSDCARD);//调用剪切系统
                return;
            }else{
                // fileSize/1024 is whole KiB, so this path runs only from 2049 KiB upward.
                // Downsampling aims at about 480 px wide for landscape and 800 px tall for
                // portrait. Example: 4000x3000 gives 4000/480 = 8.33, so inSampleSize is 8 and the
                // result is roughly 500x375. 3000x4000 gives 4000/800 = 5, which the decoder
                // rounds down to the power of two 4. Square images keep inSampleSize 1.
                if (fileSize /1024>1024*2){   //如果图片大于2M 进行预先压缩
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The bounds-only pass returns no bitmap and fills only outWidth and
                    // outHeight, which are used to choose inSampleSize before the real decode.
                    options.inJustDecodeBounds = true;
                    bitmap = BitmapFactory.decodeFile(path, options);
                    options.inJustDecodeBounds = false;

                    int widthRate=0;
                    int heightRate=0;
                    int w = options.outWidth;
                    int h = options.outHeight;

                    if (w>h&&w>480f){
                        widthRate = (int) (options.outWidth/480f);
                    }else if (w<h){
                        if (h>800f){
                            heightRate = (int) (options.outHeight/800f);
                        }
                    }
                    options.inSampleSize = 1;
                    if (widthRate>0){
                        options.inSampleSize = widthRate;
                    }else if (heightRate>0){
                        options.inSampleSize = heightRate;
                    }

                    if (options.inSampleSize <=0 ) options.inSampleSize = 1;
                    bitmap = BitmapFactory.decodeFile(path, options);
                    if (bitmap == null){
                        return;
                    }
                }else{
                    bitmap = BitmapFactory.decodeFile(path);
                }

                SaveBmpAndReturn(bitmap);
            }
        }else if (requestCode == REQUEST_CODE_GETIMAGE_BYCAMERA){
            // Any result other than RESULT_OK counts as a cancelled camera, and temp.jpg is left
            // unread.
            if (resultCode != RESULT_OK) {  //调用取消相机
                return;
            }
            file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");

            Log.i("NekoTest","startPhotoZoom"+nAppActivity.selectImageIndex);
            try{
                // getFileSize creates an empty temp.jpg when it is missing and reports 0, so that
                // case takes the direct-decode path.
                fileSize= nAppActivity.getFileSize(file);
            }catch(Exception e){
                e.printStackTrace();
                fileSize=0;
            }

            if (nAppActivity.selectImageIndex == 0){
                // Avatar flow from the camera: the crop result arrives with
                // REQUEST_CODE_CLIPIMAGE_BYCAMERA.
                startPhotoZoom(file);
                return;
            }else {
                // Same 2 MiB threshold and the same 480 px wide or 800 px tall downsampling as the
                // gallery branch above, applied to temp.jpg.
                if (fileSize/1024>1024*2){   //如果图片大于2M 进行预先压缩
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temp.jpg", options);
                    options.inJustDecodeBounds = false;

                    int widthRate=0;
                    int heightRate=0;
                    int w = options.outWidth;
                    int h = options.outHeight;
                    if (w>h&&w>480f){
                        widthRate = (int) (options.outWidth/480f);
                    }else if (w<h){
                        if (h>800f){
                            heightRate = (int) (options.outHeight/800f);
                        }
                    }
                    options.inSampleSize = 1;
                    if (widthRate>0){
                        options.inSampleSize = widthRate;
                    }else if (heightRate>0){
                        options.inSampleSize = heightRate;
                    }

                    if (options.inSampleSize <=0 ) options.inSampleSize = 1;
                    bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temp.jpg", options);
                    if (bitmap == null){
                        return;
                    }
                }else{
                    bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temp.jpg");
                }

                SaveBmpAndReturn(bitmap);
            }
        }else if (requestCode == REQUEST_CODE_CLIPIMAGE_BYSDCARD || requestCode == REQUEST_CODE_CLIPIMAGE_BYCAMERA) {
            // Both crop request codes share this branch. It reads the crop output back through the
            // content resolver and hands it to SaveBmpAndReturn.
            if (nAppActivity.uritempFile == null) return;

            String tempFilePath = MyUtil.getPath(nAppActivity,  nAppActivity.uritempFile);  //截图之后的图片的地址
            if (!new File(tempFilePath).exists()) return;

            Log.e("uritempFile","图片存在");

            try {
                InputStream in = nAppActivity.getContentResolver().openInputStream(nAppActivity.uritempFile);
                bitmap = BitmapFactory.decodeStream(in);
                SDKTools.close(in);
                if (bitmap != null)
                    SaveBmpAndReturn(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }else if(requestCode == REQUEST_CODE_SCANNING){   //二维码扫描返回码
            if(resultCode == RESULT_OK){
                // The scan result is only logged; it is not passed to the script.
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                Log.i("NekoTest","The QR Code is "+result);
            }
            return;
        }else if(requestCode ==  REQUEST_CODE_RIGIONALISM){
            if(resultCode == RESULT_OK){
                Bundle bundle = data.getExtras();
                // The key names, including "Provice", must match what RegionActivity puts in its
                // result. The script gets zip code, province, city and district after sdkChannel.
                String zipCode = bundle.getString("ZipCode");
                String province = bundle.getString("Provice");
                String city = bundle.getString("City");
                String district = bundle.getString("District");
                Log.i("NekoTest","The Index is "+zipCode+",The City is "+province+city+district);
                callJSFunc("reegionalismReturn",zipCode,province,city,district);
            }
        }else if(requestCode >= REQUEST_CODE_DOWNLOAD_APK_INDEX_Key) {

            if(apkMap_Info != null) {
                String apkName =  apkMap_Info.get(requestCode);
                if (apkName != null) {

                    apkMap_Info.remove(requestCode);
                    isDownloadApkEnd = true;
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.e(TAG, "onRequestPermissionsResult: " + "requestCode," + requestCode + ",permissions:" + permissions + ",grantResults:" + grantResults);

        CKUnionSDKInterface.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        CKAdsSDKInterface.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == CKPermissionUtils.REQUEST_CODE_ASK_PERMISSIONS){
            CKPermissionUtils.onRequestPermissionss(requestCode, permissions, grantResults, this);
        }else if (requestCode == REQUEST_CODE_SAVE_IMAGE) {
            // The save only runs if the first listed permission (WRITE_EXTERNAL_STORAGE) was
            // granted. Otherwise tempSaveBmp stays set and nothing is written.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImageToGallery(nAppActivity, tempSaveBmp);
            }
        }
    }

    /**
     * The whole body runs on the UI thread because it creates views. Any WebView already open is
     * removed first, so only one overlay exists at a time.
     */
    public void openAndroidView(final String url){

        Log.d(TAG,"openAndroidView="+url);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(m_webView != null) removeWebView();
                m_webView = new WebView(app);
                m_webView.getSettings().setUseWideViewPort(true);
                m_webView.getSettings().setJavaScriptEnabled(true);
                m_webView.getSettings().setAllowFileAccess(true);
                m_webView.getSettings().setLoadsImagesAutomatically(true);
                m_webView.getSettings().setSupportZoom(true);
                m_webView.getSettings().setBuiltInZoomControls(true);

                m_webView.loadUrl(url);
                m_webView.requestFocus();
                m_webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        Log.d("weburl","onPageFinished");

                    }
                    //拦截点击链接请求
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {

                        Log.d(TAG, "===================" +urlString);
                        Uri uri = Uri.parse(urlString);
                        Log.d(TAG, "uri.getScheme()=" + uri.getScheme());
                        Log.d(TAG, "urlString=" + urlString);
                        // A link with the scheme "close" lets the page close the overlay itself.
                        if(uri != null && uri.getScheme().equals("close")) {
                            removeWebView();
                            return true;
                        }

                        HashMap<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "http://www.baidu.com");

                        try {
                            // These schemes are handed to the system with ACTION_VIEW, and the
                            // overlay is closed. If starting the activity throws, returning false
                            // lets the WebView handle the URL itself.
                            if (urlString.startsWith("weixin://")
                                    || urlString.startsWith("alipays://")
                                    || urlString.startsWith("mailto:")
                                    || urlString.startsWith("tel:")
                                    || urlString.startsWith("dianping://")
                                    || urlString.startsWith("upwrp://")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlString));
                                AppActivity.this.startActivity(intent);
                                removeWebView();
                                return true;
                            }
                        } catch (Exception e) {
                            return false;
                        }

                        // Every other link loads in the same WebView instead of leaving the app.
                        view.loadUrl(urlString);
                        return true;
                    }

                });

                // Added after the WebView, so the close-button layer draws above the page.
                topLayout = new LinearLayout(nAppActivity);
                topLayout.setOrientation(LinearLayout.VERTICAL);

                m_webLayout.addView(m_webView);
                m_webLayout.addView(topLayout);

                Button btnClose = new Button(getApplicationContext());
                btnClose.setBackgroundResource(RhelperUtil.getDrawableResIDByName(app,"btn_close_n1"));
                btnClose.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        removeWebView();
                    }
                });

                // The 80 by 80 px size comes from these parameters; placement comes from setX and
                // setY below.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(80, 80);

                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT , RelativeLayout.TRUE);

                topLayout.addView(btnClose, lp);

                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int screenWidth = wm.getDefaultDisplay().getWidth();
                wm.getDefaultDisplay().getHeight();

                // With an 80 px button, an x of screenWidth - 100 leaves a 20 px gap at the right
                // edge, matching the 20 px from the top. Example: on a 1080 px wide screen the
                // button spans x 980 to 1060.
                btnClose.setX(screenWidth - 100);
                btnClose.setY(20);
            }
        });

    }


    /**
     * Returns true only when the path is an existing regular file and delete succeeds; a directory
     * or a missing path gives false.
     */
    private boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 路径为文件且不为空则进行删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first removal. It stops at the first child that fails and returns false, leaving the
     * directory in place. Only after all children are gone is the directory itself deleted.
     */
    private boolean deleteDirectory(String filePath) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) break;
            } // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i]
                        .getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        // 删除当前目录
        if (dirFile.delete()) {
            Log.e("--Method--", "Copy_Delete.deleteDirectory: 删除目录" + filePath + "成功！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false for a missing path; otherwise it picks single-file or recursive removal.
     */
    private boolean deletefile(String delpath) {
        File file =new File(delpath);
        //判断文件是否存在

        if (!file.exists()){
            return false;
        }else{
            if (file.isFile()) return deleteSingleFile(delpath);   //是文件删除单独文件
            else return deleteDirectory(delpath);
        }
    }

    /**
     * Crops the camera photo to CLIP_ASPECT_X by CLIP_ASPECT_Y. The result is written to small.jpg
     * and handled with REQUEST_CODE_CLIPIMAGE_BYCAMERA.
     */
    public void startPhotoZoom(File file) {
        System.out.println(file);
        Log.i("NekoTest","File:"+file);
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(getImageContentUri(nAppActivity,file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CLIP_ASPECT_X);//输出区域的大小
        intent.putExtra("outputY", CLIP_ASPECT_Y);//输出区域的大小
        intent.putExtra("return-data", true);

        if (nAppActivity.uritempFile != null) {
            deletefile(MyUtil.getPath(nAppActivity, nAppActivity.uritempFile));
        }

        nAppActivity.uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra("output", nAppActivity.uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CODE_CLIPIMAGE_BYCAMERA);//调用剪切系统
    }

    private void tryHttpPost() {
        Thread httpThread = new Thread(new Runnable() {
            @Override
            public void run() {
                doHttpPost();
            }
        });
        httpThread.start();
    }

    private void doHttpPost() {
        // The "state" flag in the "user" preferences picks nid. It is 0 until a report gets HTTP
        // 200, so reports send 10108 until one succeeds and 10008 after that.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        int state = sharedPreferences.getInt("state", 0);
        int nid = state == 0 ? 10108 : 10008;
        HttpURLConnection conn = null;
        try {
            // The endpoint can be overridden with the ck.burySpot.url system property; otherwise
            // the default address is used.
            URL url = new URL(System.getProperty("ck.burySpot.url", "https://api.game.example/BurySpot/index"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("POST");
            //拼接字符串参数
            String data ="uid="+ 0 +"&nid="+ nid +"&aconite="+"";
            //HttpURLConnection设置请求方式,请求参数
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Content-Length is the character count, which equals the byte count because the body
            // is ASCII. Example: the first report sends "uid=0&nid=10108&aconite=", which is 24
            // characters.
            conn.setRequestProperty("Content-Length",data.length()+"");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            os.write(data.getBytes());
            os.close();
            int responseCode = conn.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK) {
                Log.e("httpPost","success");
                // commit() writes the flag synchronously. This is acceptable here because the
                // method runs on the background thread.
                sharedPreferences.edit().putInt("state",1).commit();
            }else{
                Log.e("httpPost","fail");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Runs on the main looper because onCreate creates it there. The SHOW_SKIP_BTN, LOGIN, SHARE
     * and SWITCH_ACCOUNT branches do nothing, and PRELOAD_REWARD_AD only reads its values.
     */
    private class ActionMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();

            if(msg.what == SHOW_SKIP_BTN || msg.what == LOGIN) {


            }else if(msg.what == PAY_ORDER){
                String orderInfo = bundle.getString("orderInfo");

                try {
                    // The order JSON needs rate, goodsid, goodsName, goodsDesc, price and orderId
                    // as strings. orderId travels as the goods extension. A missing key aborts the
                    // payment, and the failure is only logged.
                    JSONObject jsonObject = new JSONObject(orderInfo);

                    CKPayGoods cGoodsInfo = new CKPayGoods();
                    cGoodsInfo.setRate(jsonObject.getString("rate"));
                    cGoodsInfo.setGoodsid(jsonObject.getString("goodsid"));
                    cGoodsInfo.setGoodsName(jsonObject.getString("goodsName"));
                    cGoodsInfo.setGoodsDesc(jsonObject.getString("goodsDesc"));
                    cGoodsInfo.setPrice(jsonObject.getString("price"));
                    cGoodsInfo.setExtension(jsonObject.getString("orderId"));

                    CKUnionSDK.getInstance().CKUnionSDKPay(cGoodsInfo);
                    Log.d(TAG,"订单信息: "+orderInfo);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG,"订单信息解析失败");
                }

            }else if(msg.what == SHARE){
            }else if(msg.what == SHOW_REWARD_AD){
                String ckUid = bundle.getString("uid");
                String orderId = bundle.getString("orderId");
                String adId = bundle.getString("posId");
                showAD(adId,ckUid,orderId);
            }else if (msg.what == LOGOUT){
                CKUnionSDK.getInstance().CKUnionSDKLogout();
            }else if (msg.what == EXIT){
                CKUnionSDK.getInstance().CKUnionSDKShowExitgame();
            }else if (msg.what == SWITCH_ACCOUNT){

            }else if (msg.what == CHECK_PERMISSION){
                app.permission();
            }else if (msg.what == PRELOAD_REWARD_AD){
                bundle.getString("uid");
                bundle.getString("posId");
            }
        }
    }

    /**
     * m_orderId is a single static slot, so a reward callback always reports the order id from the
     * most recent showAD call.
     */
    private static void showAD(String adId,String ckUid,String orderId) {
        ADModel adModel = new ADModel();
        adModel.setAdid(adId);//广告位置代码id
        adModel.setUid(ckUid);//设置CKUID
        m_orderId = orderId;
        CKAdsSDK.getInstance().CKSDKAdsCKReward(app, adModel);
    }

    private static void initLordeLor(){
        // The listeners are registered before CKSDKAdsInit so the init and reward results have
        // somewhere to go. Of the init codes, only 1001 reaches the script (onAdsSdkInitFail);
        // 2101, 2102 and other codes are only logged.
        CKAdsSDK.getInstance().LORDELORInitListener(new CKSDKADInitListener() {
            @Override
            public void CKAdsSDKInitCallBack(int code, String msg) {
                if (code == 2101) {
                    Log.e(TAG, "CKAdsSDKInitCallBack succ");
                } else if (code == 2102) {
                    Log.e(TAG, "CKAdsSDKInitCallBack fail:" + msg);
                } else if (code == 1001) {
                    Log.e(TAG, "CKAdsSDKInitCallBack not:" + msg);
                    AppActivity.callJSFunc("onAdsSdkInitFail");
                } else {
                    Log.e(TAG, "CKAdsSDKInitCallBack arg0:" + code + ",arg1:" + msg);
                }
            }
        });

        CKAdsSDK.getInstance().LORDELORRewardListener(new CKSDKADRewardListener() {
            @Override
            public void CKAdsSDKRewardCallBack(int code, String msg) {
                Log.e(TAG, "CKAdsSDKRewardCallBack:" + code + ",arg1:" + msg);
                // Reward code 2201 sends onRewardADSucc with the stored order id, and 2203 sends
                // onRewardADFail with the SDK message. Other codes are only logged.
                switch (code) {
                    case 2201://成功
                        callJSFunc("onRewardADSucc", m_orderId);
                        break;
                    case 2203: //失败
                        callJSFunc("onRewardADFail", msg);
                        break;
                }
            }
        });

        Log.e(TAG, "initLordeLor");
        CKAdsSDK.getInstance().CKSDKAdsInit(app);
    }

    public static Button videoSkip = null;
    public static View skipView = null;
    public void permission(){
        // Reached through checkPermission. An empty list is passed, so CKPermissionUtils decides
        // which permissions to check. On code 0 the crash reporter starts, UnionSdkListener is
        // registered before CKUnionSDKInit so the init callback can reach the script, and the ads
        // SDK starts. The script then receives onPermissionSucc or onPermissionFail.
        CKPermissionUtils.ckpermissionutils(this, new String[]{}, new CKPermissionUtils.CKPermissionCallbackListener() {
            @Override
            public void onComplete(int code, String msg) {
                String callBackCode = null;
                if (code == 0) {
                    initSDK(app);
                    Log.e(TAG, "onComplete: " + "ON_PERMISSION_SUCC");
                    CKUnionSDK.getInstance().CKUnionSDKListener(new UnionSdkListener());
                    CKUnionSDK.getInstance().CKUnionSDKInit(app);
                    initLordeLor();
                    callBackCode = "onPermissionSucc";
                } else {
                    Log.e(TAG, "onComplete: " + "ON_PERMISSION_FAIL");
                    callBackCode = "onPermissionFail";
                }
                app.callJSFunc(callBackCode);
            }
        });
    }

    public static boolean sdkExitEnable(){
        return CKUnionSDK.getInstance().CKUnionSDKIsCKExitGame();
    }


    public static String getSdkChannel(){
        return app.sdkChannel;
    }

    //上报数据
    public static void ckBreakpoint(String eventType,String Extension){
        Bundle bundle = new Bundle();
        bundle.putString("EventType",eventType);
        bundle.putString("Extension",Extension);
        CKUnionSDK.getInstance().CKUnionSDKGameDataBreakpoint(app, bundle);
    }

    /**
     * Always starts with the quoted sdkChannel and a comma. Example: with sdkChannel "3" and
     * params ("a", "b"), the result is "3","a", "b". With no params it is "3", with the trailing
     * comma.
     */
    protected static String createJSParameters(final String... paramArray) {
        String jsParams = "\"" + escapeJSString(app.sdkChannel) + "\",";
        for (int i = 0; i < paramArray.length; i++) {
            if( i > 0) jsParams += ", ";
            jsParams += "\"" + escapeJSString(paramArray[i]) + "\"";
        }
        return jsParams;
    }

    private static String escapeJSString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c == '\t') {
                sb.append("\\t");
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Example: callJSFunc("onPayFail") evaluates NC.onPayFail("3",) while sdkChannel is "3".
     */
    public static void callJSFunc(String func, String... paramArray) {
        String jsParams = "NC." + func + "(" + createJSParameters(paramArray) + ")";
        callJS(jsParams);
    }

    protected static void callJS(final String js) {
        if (js == null) return;
        // evalString is posted to the GL thread, the thread that runs the Cocos2d-x JavaScript
        // engine, so callers on the UI or SDK threads can use callJS freely.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    public static int getVersionCode(Context ctx) {
        return getPackageInfo(ctx).versionCode;
    }

    public static String getVersionName(Context ctx) {
        return getPackageInfo(ctx).versionName;
    }

    private static void saveImageToGallery(Context context, Bitmap bmp) {
        // Files go to the ScreenPic folder on external storage, named with the current
        // milliseconds plus ".jpg".
        File appDir = new File(Environment.getExternalStorageDirectory(), "ScreenPic");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Each pass encodes at the current quality and then lowers it by 10, so the file is
            // written one step below the last quality that was tried. Example: if quality 90 first
            // fits under 2048 KiB, the loop ends with quality 80 and the file is written at 80.
            while ( baos.toByteArray().length / 1024>2048) {	//循环判断如果压缩后图片是否大于2M,大于继续压缩
                baos.reset();//重置baos即清空
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
                quality -= 10;	//每次都减少10
            }
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
            callJSFunc("saveImgSuccess",file.getPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
    }

    public static void trySaveImageToGallery(Context context, Bitmap bitmap){
        // On API 23 and later, a missing WRITE_EXTERNAL_STORAGE permission stores the bitmap in
        // tempSaveBmp and requests it. The save then happens in onRequestPermissionsResult, not
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            for (String permission : permissions) {
                if (nAppActivity.checkSelfPermission(permission)
                        != PackageManager.PERMISSION_GRANTED) { // 没有允许权限
                    tempSaveBmp = bitmap;
                    nAppActivity.requestPermissions(permissions, REQUEST_CODE_SAVE_IMAGE);  //此步骤会出发权限验证界面
                    return;
                }

                saveImageToGallery(context, bitmap);
            }
        }else{
            saveImageToGallery(context, bitmap);
        }
    }

    //获取文件的大小，文件不存在时创建空文件
    public static long getFileSize(File f)throws IOException{
        long size = 0;
        if (f.exists()){
            FileInputStream fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }else{
            f.createNewFile();
            Log.e("获取文件大小","文件不存在!");
        }
        return size;
    }

    public void SaveBmpAndReturn(Bitmap bitmap){
        // Indexes above 5 are ignored, which bounds the saved files to MyIcon.png and MyIcon_1.jpg
        // through MyIcon_5.jpg.
        if (selectImageIndex>5) return;

        BitmapFactory.Options options = new BitmapFactory.Options();
        String fileName = "MyIcon.png";
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // For indexes 1 to 5, width and height are capped separately, which can change the aspect
        // ratio. Example: 2000x1500 becomes 1024x720, while 800x600 is left as it is.
        if (selectImageIndex != 0) {
            fileName = "MyIcon_"+selectImageIndex+".jpg";
            Log.d("tag", "error test 1");
            int w=bitmap.getWidth();
            int h=bitmap.getHeight();

            if (w>1024) w=1024;
            if (h>720) h=720;

            bitmap=Bitmap.createScaledBitmap(bitmap,w,h,true);

            Log.d("sdk大小",bitmap.getByteCount()+",w="+bitmap.getWidth()+",h="+bitmap.getHeight());
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Stops once the encoding is at most 100 KiB or quality reaches 0. Because quality
            // drops after each encode, the file is written one step below the last quality tried.
            // The avatar file keeps the .png name but holds JPEG data.
            while (baos.toByteArray().length / 1024 > 100) {	//循环判断如果压缩后图片是否大于100kb,大于继续压缩
                if (quality<=0) break;
                baos.reset();//重置baos即清空
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
                quality -= 10;	//每次都减少10
            }
            // MODE_PRIVATE puts the file in getFilesDir() and replaces any earlier file of the same
            // name.
            FileOutputStream imageOut = openFileOutput(fileName, MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, imageOut);
            imageOut.flush();
            imageOut.close();
            Log.d("tag", "error test 2");
            String logTag;
            if (selectImageIndex != 0){
                logTag = "xiangce1";
            }else{
                logTag = "xiangce2";
            }
            Log.i(logTag,"已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return;
    }

    // 读取截图，存入图库，并压缩保存为 ScreenShot1.jpg
    public void SaveImage(String imagePath){
        // The source is always ScreenShot.jpg in the app files directory. The full bitmap goes to
        // the gallery first, then a small copy is written as ScreenShot1.jpg.
        String shotPath = getContext().getFilesDir() + "/ScreenShot.jpg";
        Bitmap bitmap = BitmapFactory.decodeFile(shotPath);
        Log.d("sdk","w="+bitmap.getWidth()+",h="+bitmap.getHeight()+",b:"+bitmap.getRowBytes()*bitmap.getHeight()+",ast:"+shotPath);
        trySaveImageToGallery(nAppActivity, bitmap);
        File file = new File(shotPath);
        Log.i("NekoTest","startPhotoZoom"+selectImageIndex);
        long compressedSize = 0;
        long fileSize;
        try{
            fileSize = getFileSize(file);
        }catch(Exception e){
            e.printStackTrace();
            fileSize = 0;
        }

        Bitmap scaledBitmap;
        // Above 300 KiB the shot is decoded with subsampling and then scaled to exactly 120 by
        // 200. Example: 1080x1920 is portrait, so the rate is 1920 / 200 = 9. The decoder rounds
        // that down to 8, giving 135x240, which is scaled to 120x200.
        if (fileSize/1024>300){
            Log.d("test error 1","+"+fileSize);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(shotPath, options);
            options.inJustDecodeBounds = false;

            int w = options.outWidth;
            int h = options.outHeight;
            int rate;
            if (w>h&&w>120){
                rate = options.outWidth/120;
            }else if (w<h&&h>200){
                rate = options.outHeight/200;
            }else{
                rate = 1;
            }
            options.inSampleSize = rate <= 0 ? 1 : rate;
            scaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(shotPath, options), 120, 200, true);
            Log.d("test error 1","+");
        }else{
            Log.d("test error 2","+");
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Files of 300 KiB or less keep their size except that width is capped at 1024 and
            // height at 720.
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, w>1024?1024:w, h>720?720:h, true);
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int quality;
            // Shrinks the JPEG until it is at most 100 KiB or quality reaches 0. The write below
            // uses the quality left after the loop, 100 if the first encoding already fits.
            for (quality = 100; baos.toByteArray().length / 1024 > 100 && quality > 0; quality -= 10) {	//大于100kb继续压缩
                baos.reset();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            FileOutputStream imageOut = openFileOutput("ScreenShot1.jpg", MODE_PRIVATE);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, imageOut);
            imageOut.flush();
            imageOut.close();
            File compressedFile = new File(getContext().getFilesDir() + "/ScreenShot1.jpg");
            try{
                compressedSize = getFileSize(compressedFile);
            }catch(Exception e){
                e.printStackTrace();
            }
            Log.d("test error 3","+"+compressedSize);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file path and returns its content
     * URI. If there is no row but the file exists, it inserts one and returns the new URI;
     * otherwise it returns null. The crop intents use this to get a content URI for a plain file.
     */
    public static Uri getImageContentUri(Context context, File imageFile)
    {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,new String[]{MediaStore.Images.Media._ID},MediaStore.Images.Media.DATA+"=? ",new String[]{filePath},null);

        if(cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri,""+id);
        }else{
            if (cursor != null) cursor.close();
            if(imageFile.exists()){
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
            }else{
                return null;
            }
        }
    }
}
