/*
 * Requests runtime permissions at most once per two-day window and reports completion through one
 * static callback. ckpermissionutils stores the callback and permission list in static fields,
 * records the time, and asks for the whole list if any entry is missing. The host Activity must
 * forward its permission result to onRequestPermissionss, which counts denials and either
 * completes at once or shows a non-cancellable notice whose button completes. Every completion
 * passes status 0 and an empty message, granted or not, and a new call replaces a callback still
 * waiting.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class CKPermissionUtils {
    /**
     * Result of the latest checkSelfPermission in the loop, overwritten per permission.
     */
    public static int permissionResult;
    /**
     * Set only by startAppSettings; makes onPermissionRestart ask again for the stored list.
     */
    public static boolean misRequirePermission;
    public static String nn;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1001;//权限请求码：自定义的常量。
    public static String[] requestedPermissions;
    public  static CKPermissionCallbackListener initcallback;
    /**
     * 24*60*60*1000*2 = 172,800,000 ms, two days, which fits in an int.
     */
    private static int checkPermissionInterval=24*60*60*1000*2;
    /**
     * Completes the callback as soon as nothing is denied; an empty array, as a cancelled request
     * can give, counts as zero denials and completes too.
     */
    private static int CheckPermissions(int[] grantResults,Context context) {
        int deniedCount=0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedCount++;
            }
        }
        if(deniedCount==0){
            initcallback.onComplete(0,"");
        }
        return deniedCount;
    }

    /**
     * context must be an Activity or the cast throws; results return under the same request code.
     */
    public static void ConfirmPermission(String[] permissionList, Context context) {
        //动态请求权限
        ActivityCompat.requestPermissions((Activity)context, permissionList, REQUEST_CODE_ASK_PERMISSIONS);
    }


    public static void ckpermissionutils( Context context,String[] permissions,CKPermissionCallbackListener callback){
            initcallback=callback;
            CKPermissionUtils.requestedPermissions=permissions;
        Log.e( "","ckpermissionutils start" );
        SharedPreferences prefs = context.getSharedPreferences("ckpermissionu", Context.MODE_PRIVATE);
        // Example: last run at T and now T + 172,800,001 ms, the window has passed and the check
        // runs; at T + 1,000 ms the callback completes at once without checking.
        Long lastTime = prefs.getLong("time", 0L);
        Long now = System.currentTimeMillis();
        if(lastTime<=0||now-lastTime>checkPermissionInterval) {
            // The time is saved before checking, so after a denial the user is not asked again for
            // two days.
            prefs.edit().putLong("time", now).commit();
        }else {
            initcallback.onComplete(0,"");
            return;
        }

        // Below API 23 permissions are granted at install, so the loop is skipped and the callback
        // completes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for(String permission:permissions){
                 permissionResult = ContextCompat.checkSelfPermission(context, permission);
                Log.i( "","ckpermissionutils:"+permission );
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionResult != PackageManager.PERMISSION_GRANTED) {
                    Log.i( "","ckpermissionutils:"+permission );

                    //动态请求权限
                    ActivityCompat.requestPermissions((Activity)context, permissions, REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                }
            }

        }
        initcallback.onComplete(0,"");
    }

    public static void onPermissionRestart( Context context) {
        if (misRequirePermission) {
            ConfirmPermission(requestedPermissions,context);
        }
    }    //回调
    public static void onRequestPermissionss(int requestCode, String[] permissions, int[] grantResults,Context context) {
        // Other request codes are ignored and the callback is not called.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            int deniedCount=CheckPermissions(grantResults,context);
            Log.i("",deniedCount+"....");
            if(deniedCount>0){
                String[] deniedPermissions = new String[deniedCount];
                int deniedIndex=0;
               boolean isAgreeStorage = true;
               boolean isAlert = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                          deniedPermissions[deniedIndex]=permissions[i];
                          deniedIndex=deniedIndex+1;
                          // Matched by substring, so any name containing either text counts as
                          // storage; only storage denials lead to a notice.
                          if (permissions[i].indexOf("READ_EXTERNAL_STORAGE") != -1 || permissions[i].indexOf("WRITE_EXTERNAL_STORAGE") != -1) {
                              Log.e("","isAgreeStorage is false");
                              isAgreeStorage = false;
                          }
                          // For a denied permission this is false after a don't-ask-again denial,
                          // and one such permission of any kind selects showPermissionsAlert.
                          if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i])) {
                              isAlert = true;
                          }
                    }
                }
                Log.e("CKPermissionUtils",isAgreeStorage?"true":"false");
                // With only non-storage denials the flow completes without any notice.
                if(isAgreeStorage){
                    //允许
                    initcallback.onComplete(0,"");
                }else {
                    //本次点击拒绝。但是再次点击权限申请时不会弹框了
                    if(isAlert){
                        showPermissionsAlert(context,deniedPermissions);
                    }else {
                        //存储权限不通过
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                       builder.setMessage("温馨提示：因您没有授予存储权限，将无法存储\n" +
                                "账号密码和游戏数据，退出后需要重新输入账号\n" +
                                "密码，游戏数据有丢失风险").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                initcallback.onComplete(0,"");
                            }
                        });
                        AlertDialog alert = builder.create();
                        // Neither a touch outside nor Back closes the notice, so the button is the
                        // only way on and it completes the callback once.
                        alert.setCanceledOnTouchOutside(false);
                        alert.setCancelable(false);
                        alert.show();
                    }

                }


            }
        }
        }



    /**
     * Shows the same non-cancellable storage notice; confirming completes the callback.
     */
    private static void showPermissionsAlert(Context context, String[] deniedPermissions){
   //选择拒绝
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("温馨提示：因您没有授予存储权限，将无法存储\n" +
                "账号密码和游戏数据，退出后需要重新输入账号\n" +
                "密码，游戏数据有丢失风险").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                initcallback.onComplete(0,"");
            }

        });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);
        alert.show();
    }
    /**
     * Opens this app's system settings page and sets misRequirePermission so onPermissionRestart
     * requests the stored list again.
     */
    private static void startAppSettings(Context context){
        misRequirePermission=true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
    /**
     * Every call in this class passes 0 and an empty string.
     */
    public interface CKPermissionCallbackListener {
        void onComplete(int status, String msg);
    }
}
