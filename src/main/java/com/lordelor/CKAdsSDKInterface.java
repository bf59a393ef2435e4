/*
 * Keeps one shared instance that holds the SDK parameters loaded by initAllConfigs and answers
 * lookups such as game ID, channel and screen orientation from them, returning an empty string or
 * 0 when a value is absent. The three CallBack methods receive ad result codes. The init and
 * reward ones log certain codes as breakpoint events through CKAdsSDK, and all three then pass
 * every code on to whichever listener is registered. Activity lifecycle calls go to one registered
 * IActivityListener, and runOnMainThread posts work to the UI thread.
 */
package com.lordelor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.ck.sdk.IActivityListener;
import com.lordelor.Interface.CKSDKADInitListener;
import com.lordelor.Interface.CKSDKADRewardListener;
import com.lordelor.Interface.CKSDKADSplshListener;
import com.lordelor.utils.ADUtils;
import com.lordelor.utils.CKSDKUtils;

public class CKAdsSDKInterface {

    private static CKAdsSDKInterface instance;

    /**
     * Null until initAllConfigs runs; the getters below treat that like a missing key, while
     * getSDKParams hands the null back.
     */
    private LordeLorConfigData  developInfo;
    private Handler             mainThreadHandler;
    private IActivityListener   activityCallback;

    private CKSDKADInitListener    initlistener;
    private CKSDKADRewardListener  rewardlistener;
    private CKSDKADSplshListener   splshlistener;
    /**
     * Plugin type number that CKSDKAdsInterface passes to ComponentFactory.initComponent to find
     * the ad class registered for type 1 in ads_config.xml.
     */
    public static int TYPE_ADS                  = 1;
    /**
     * Set to true by ComponentFactory.getSDKConfigData when ckgame_config.properties yields no
     * map.
     */
    public boolean IsBeta = false;
    public static CKAdsSDKInterface getInstance() {
        if (instance == null) {
            instance = new CKAdsSDKInterface();
        }
        return instance;
    }


    /**
     * Codes 2101 and 2102 are logged as channel init success and failure events before the
     * listener sees them; any other code skips logging. The listener gets every code, and nothing
     * is delivered while none is set.
     */
    public void CKSDKADInitCallBack(int code, String msg) {

            if (code==2101){
                Bundle bundle=new Bundle();
                bundle.putString("EventType",CKAdsSDK.ADSDK_INIT_CHANNE_OK);
                bundle.putString("Extension","广告渠道sdk初始化成功");
                CKAdsSDK.getInstance().CKUnionSDKDataBreakpoint(bundle);
            }else if (code==2102){
                Bundle bundle=new Bundle();
                bundle.putString("EventType",CKAdsSDK.ADSDK_INIT_CHANNE_FAIL);
                bundle.putString("Extension","广告渠道sdk初始化失败");
                CKAdsSDK.getInstance().CKUnionSDKDataBreakpoint(bundle);
            }

        if(initlistener != null)
            initlistener.CKAdsSDKInitCallBack(code, msg);


    }

    /**
     * Logs 2201 as a reward call success and 2203 as a failure; other codes, 2202 included, go
     * straight to the listener without an event.
     */
    public void CKSDKAdsRewardCallBack(int code, String msg) {
        if (code==2201){
            Bundle bundle=new Bundle();
            bundle.putString("EventType", CKAdsSDK.ADSDK_REWARD_CHANNE_OK);
            bundle.putString("Extension","广告渠道sdk激励视频调用成功");
            CKAdsSDK.getInstance().CKUnionSDKDataBreakpoint(bundle);
        }else if (code==2203){
            Bundle bundle=new Bundle();
            bundle.putString("EventType",CKAdsSDK.ADSDK_REWARD_CHANNE_FAIL);
            bundle.putString("Extension","广告渠道sdk激励视频调用失败");
            CKAdsSDK.getInstance().CKUnionSDKDataBreakpoint(bundle);
        }
        if(rewardlistener != null)
            rewardlistener.CKAdsSDKRewardCallBack(code, msg);

    }
    /**
     * Unlike the init and reward callbacks, splash results are passed on without any breakpoint
     * event.
     */
    public void CKSDKAdsSplshCallBack(int code, String msg) {

        if(splshlistener != null)
            splshlistener.CKAdsSDKSplshCallBack(code, msg);

    }



    /**
     * Reads ads_config.xml into ComponentFactory so the ad component can be created later, then
     * loads the SDK parameters. Each call also bumps the stored EventNumber counter.
     */
    public void initAllConfigs(Context context) {

        // 初始化 lib-component
        ComponentFactory.getInstance().initAll(context);

        // 读取配置参数
        developInfo = ComponentFactory.getInstance().getSDKConfigData(context);

        // A stored value of -1 is taken as no counter yet, so the first call stores 1; otherwise
        // one is added, for example 3 becomes 4.
        if (CKSDKUtils.getInt(context,"EventNumber")!=-1){
            CKSDKUtils.putInt(context,"EventNumber", CKSDKUtils.getInt(context,"EventNumber")+1);
        }else{
            CKSDKUtils.putInt(context,"EventNumber",1);
        }
        // Stores the current epoch time in milliseconds as a decimal string, overwriting the
        // previous value.
        CKSDKUtils.putString(context,"EventTime", String.valueOf(System.currentTimeMillis()));
    }


    /**
     * @return string 游戏ID
     */
    public String getGameID() {

        // TODO [注意] 可考虑添加回调异常处理机制
        if ((developInfo == null) || (!developInfo.contains("CKgameid")))
            return "";

        return developInfo.getString("CKgameid");
    }

    public String getGameName(){

        if ((developInfo == null) || (!developInfo.contains("CKgamename")))
            return "";

        return developInfo.getString("CKgamename");

    }
    /**
     * @return string 渠道ID
     */
    public String getCurrChannel() {

        // TODO [注意] 可考虑添加回调异常处理机制
        if ((developInfo == null) || (!developInfo.contains("channelid")))
            return "";

        return developInfo.getString("channelid");
    }


    /**
     * @return string 广告类型
     */
    public String getCKADtype() {

        // TODO [注意] 可考虑添加回调异常处理机制
        if ((developInfo == null) || (!developInfo.contains("CKADtype")))
            return "";

        return developInfo.getString("CKADtype");
    }

    /**
     * @return string ck后台广告渠道统计id
     */
    public String getCKAdchannel() {

        // TODO [注意] 可考虑添加回调异常处理机制
        if (ADUtils.getMetaData(CKAdsSDK.getInstance().getContext(),"CK_CPSID") == null
                || ADUtils.getMetaData(CKAdsSDK.getInstance().getContext(),"CK_CPSID").equals(""))
            return "";

        // Reads CK_CPSID from the app's meta data through the CKAdsSDK context rather than from
        // developInfo; null and empty both give the empty string.
        return ADUtils.getMetaData(CKAdsSDK.getInstance().getContext(),"CK_CPSID");
    }


    public LordeLorConfigData getSDKParams() {
        return developInfo;
    }


    /**
     * @return int 屏幕方向
     */
    public int getScreenOrientation() {

        // TODO [注意] 可考虑添加回调异常处理机制
        if ((developInfo == null) || (!developInfo.contains("CKscreenOrientation")))
            return 0;

        // Only reached when the key exists; with no config or key the orientation is reported as
        // 0.
        return developInfo.getInt("CKscreenOrientation").intValue();
    }


    ////////////////////////////////////////////////////////////////////////////////////////
    //		与协议无关的接口
    ////////////////////////////////////////////////////////////////////////////////////////

    public void runOnMainThread(Runnable runnable) {
        // A set handler takes priority; otherwise the runnable goes to the CKAdsSDK activity's
        // runOnUiThread, and if that context is null the runnable is dropped without notice.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
            return;
        }
        if (CKAdsSDK.getInstance().getContext() != null) {
            CKAdsSDK.getInstance().getContext().runOnUiThread(runnable);
        }
    }

    /**
     * Only one listener is held, so a new call replaces the old one and null stops all forwarding
     * below; each on* method does nothing while none is set.
     */
    public void setActivityCallback(IActivityListener callback) {
        this.activityCallback = callback;
    }



    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.activityCallback != null) this.activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        if (this.activityCallback != null) this.activityCallback.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (this.activityCallback != null) this.activityCallback.onConfigurationChanged(newConfig);
    }

    public void onDestroy() {
        if (this.activityCallback != null) this.activityCallback.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        if (this.activityCallback != null) this.activityCallback.onNewIntent(intent);
    }

    public void onPause() {
        if (this.activityCallback != null) this.activityCallback.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.activityCallback != null) this.activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        if (this.activityCallback != null) this.activityCallback.onRestart();
    }

    public void onResume() {
        if (this.activityCallback != null) this.activityCallback.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (this.activityCallback != null) this.activityCallback.onSaveInstanceState(outState);
    }

    public void onStart() {
        if (this.activityCallback != null) this.activityCallback.onStart();
    }

    public void onStop() {
        if (this.activityCallback != null) this.activityCallback.onStop();
    }

    /**
     * Each setter replaces the previous listener of its kind; passing null stops delivery of that
     * kind of callback.
     */
    public void setADSDKInitListener(CKSDKADInitListener initlistener) {
        this.initlistener = initlistener;
    }
    public void setSDKRewardListener(CKSDKADRewardListener rewardlistener) {
        this.rewardlistener = rewardlistener;
    }

    public void setSDKSplshListener(CKSDKADSplshListener splshlistener) {
        this.splshlistener = splshlistener;
    }
}
