/*
 * Downloads an update package from a URL on a worker thread and saves it as apk/update.apk under
 * the app's external files directory. It reports percent progress to script code through
 * AppActivity.callJSFunc, then opens the system package installer. An exception during download or
 * install is posted to handler, which shows a toast and ends the process two seconds later.
 * getApkPackageName reads an archive's label, package and version and records a different
 * package's name with className in the "path" preferences; uninstallApk opens the removal prompt
 * for one fixed package.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUpdate {
    /**
     * The Activity passed in; supplies the FileProvider authority, the storage directory, the
     * toast context and the installer launch.
     */
    private Context nActivity;
    ApkUpdate(Activity activity) {
        nActivity = activity;
    }

    private final String TAG = "ApkUpdate";


    /**
     * Overwritten by each downLoadApk call and read when the worker starts, so a second call made
     * before the first worker runs changes the URL both use.
     */
    private String ApkDownLoadUrl = "";
    private String apk_name = "";

    private int REQUEST_CODE_DOWNLOAD_APK = 9999;
    private final int UPDATA_CLIENT = 1;
    private final int GET_UNDATAINFO_ERROR = 2;

    private final int DOWN_ERROR = 3;
    private String appName = "";
    private String packageName = "";
    private String version = "";
    /**
     * Written to preferences alongside another package's name; the value is fixed, not read from
     * the archive.
     */
    private String className = "org.cocos2dx.cpp.LogoActivity";
    /**
     * The no-argument constructor binds the handler to the Looper of the thread that constructs
     * ApkUpdate, which must have one; the toast therefore runs there, not on the download thread.
     * Only DOWN_ERROR is handled.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWN_ERROR:
                    Toast.makeText(nActivity.getApplicationContext(), "下载新版本失败，请重新下载！", Toast.LENGTH_LONG).show();
                    // The delay gives the long toast time to appear before System.exit ends the
                    // whole process.
                    new Thread() {
                        public void run() {
                            try {
                                sleep(2000);
                                ExitProgram();
                            } catch (Exception e) {
                            }
                        }
                    }.start();
            }
        }
    };
    private void ExitProgram() {
        System.exit(0);
    }
    /**
     * getPackageArchiveInfo returns null for an unreadable or non-package file, and then no field
     * or preference changes.
     */
    private void getApkPackageName(Context context, String apkPath) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // 得到安装包名称
            appName = packageManager.getApplicationLabel(appInfo).toString();
            // 得到包名
            packageName = appInfo.packageName;
            // 得到版本信息
            version = packageInfo.versionName;
            // The three fields are set even for this app's own package, but preferences are
            // written only for a different package, compared ignoring case; commit writes
            // synchronously.
            if (context.getPackageName().equalsIgnoreCase(packageName)) return;
            SharedPreferences prefs = context.getSharedPreferences("path", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("OtherPackageName", packageName);
            editor.putString("OtherClassName", className);
            editor.commit();
        }
    }

    //安装apk
    void installApk(File file) {
        if (!file.exists())
            return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String type = "application/vnd.android.package-archive";
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        // From API 24 a file URI in an Intent throws FileUriExposedException, so a FileProvider
        // content URI is used with read permission granted; the authority is the package name plus
        // .provider and must match a declared provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.d(TAG, "installApk: " + nActivity.getPackageName());
            uri = FileProvider.getUriForFile(nActivity, nActivity.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
        nActivity.startActivity(intent);
    }

    /**
     * 从服务器下载apk
     */
    public void downLoadApk(String Url) {
        ApkDownLoadUrl = Url;
        Thread thread = new Thread() {
            public void run() {
                try {
                    // A null file means external storage was not mounted; the thread then ends
                    // quietly, with no toast and no exit.
                    File file = getFileFromServer(ApkDownLoadUrl);
                    if (file == null)
                        return;
                    sleep(1000);
                    installApk(file);
                } catch (Exception e) {
                    // Errors from the download or from installApk arrive here; the message goes to
                    // handler because a Toast needs a Looper thread.
                    Message msg = new Message();
                    msg.what = DOWN_ERROR;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * 从服务器取得apk
     */
    public File getFileFromServer(String url) throws IOException {
        Log.d(TAG, "getFileFromServer: " + url);
        // Only the connect timeout is set; reads keep the default of no timeout and can wait
        // indefinitely.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url1 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            conn.setConnectTimeout(5000);

            conn.connect();
            // getInputStream throws IOException on an HTTP error status, which downLoadApk turns
            // into DOWN_ERROR before any file is touched.
            InputStream is = new BufferedInputStream(conn.getInputStream());
            File file = new File(nActivity.getExternalFilesDir(null), "apk/update.apk");
            Log.d(TAG, "getFileFromServer: " + file);
            if (!file.exists()) {
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so each download replaces the previous
            // update.apk.
            FileOutputStream fos = new FileOutputStream(file);
            // A 1 MiB buffer; count is a float so the division below keeps its fraction.
            int total = 1024 * 1024;
            byte[] buf = new byte[total];
            float count = 0L;
            int numRead;
            try {
                while ((numRead = is.read(buf)) != -1) {
                    fos.write(buf, 0, numRead);
                    count += numRead;
                    // Without a content length (-1, e.g. chunked) no progress can be given.
                    if (conn.getContentLength() > 0) {
                        // Example: 2,097,152 bytes expected and 524,288 read gives 0.25 * 100 =
                        // 25, sent as "25"; a value is sent after every read, so equal percentages
                        // repeat.
                        int progress = (int) ((count / conn.getContentLength()) * 100);
                        AppActivity.callJSFunc("updateApkProgress", progress + "");
                    }
                }
            } finally {
                // Runs even when a read or write fails, closing both streams and the connection
                // before the exception reaches downLoadApk.
                fos.close();
                // 释放流信息
                is.close();
                conn.disconnect();
            }
            return file;
        } else {
            return null;
        }
    }
    public void uninstallApk() {
        // Opens the system prompt to remove a fixed package; the user must confirm, and no outcome
        // is reported back.
        Uri packageUri = Uri.parse("package:com.demo.CanavaCancel");
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        nActivity.startActivity(uninstallIntent);
    }
}
