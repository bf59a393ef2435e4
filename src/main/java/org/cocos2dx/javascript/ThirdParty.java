/*
 * Declares listener interfaces for login, share, location, signing and payment results, a platform
 * enum, and an eagerly created singleton that keeps the Activity given to onCreate.
 * configThirdParty only prints the platform and its JSON to standard output, and
 * isPlatformInstalled reports false for every platform.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

public class ThirdParty
{
    public interface OnLoginListener
    {
        public void onLoginStart(EPLATFORM platform, String startData);

        public void onLoginSuccess(EPLATFORM platform, String loginData);

        public void onLoginFail(EPLATFORM platform, String message);

        public void onLoginCancel(EPLATFORM platform, String message);
    }

    public interface OnShareListener
    {
        public void onComplete(EPLATFORM platform, String message);

        public void onError(EPLATFORM platform, String message);

        public void onCancel(EPLATFORM platform, String message);
    }

    public interface OnLocationListener
    {
        public void onLocationResult(boolean result, int status, String message);
    }

    public interface OnSignedListener
    {
        public void onSignedResult(String data);
    }

    public interface OnPayListener
    {
        public void onPaySuccess(EPLATFORM platform, String payResult);

        public void onPayCancel(EPLATFORM platform, String payResult);

        public void onPayFail(EPLATFORM platform, String payResult);
    }

    /**
     * UNKNOWN is ordinal 0; the constant names appear through toString in the configThirdParty log
     * line.
     */
    public enum EPLATFORM
    {
        UNKNOWN,
        WECHAT;
    }

    private Activity mContext;
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static ThirdParty mInstance = new ThirdParty();

    public static ThirdParty getInstance()
    {
        return mInstance;
    }

    /**
     * Replaces any earlier Activity, which stays referenced until the next call.
     */
    public void onCreate(Activity context)
    {
        this.mContext = context;
    }

    public void onDestory()
    {

    }

    public void configThirdParty(EPLATFORM platform, String jsonData)
    {
        System.out.println("第三方平台配置:" + platform.toString() + ",json:" + jsonData);
    }

    public boolean isPlatformInstalled(EPLATFORM platform)
    {
        return false;
    }

    public void login(EPLATFORM platform, OnLoginListener loginListener)
    {

    }

    public void share(EPLATFORM platform, String shareData, OnShareListener shareListener)
    {

    }

    public void pay(EPLATFORM platform, String payData, OnPayListener payListener)
    {

    }
}
