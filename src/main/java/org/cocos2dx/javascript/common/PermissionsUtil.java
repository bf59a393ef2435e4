package org.cocos2dx.javascript.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android for the permissions an activity still lacks:
 * {@code PermissionsUtil.with(activity).requestCode(n).isDebug(b).permissions(...).request()}.
 * The answer comes back through the activity's onRequestPermissionsResult with that code.
 */
public class PermissionsUtil {

    private static final String TAG = "PermissionsUtil";

    private final Activity activity;
    private int requestCode;
    private boolean debug;
    private String[] permissions = new String[0];

    private PermissionsUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionsUtil with(Activity activity) {
        return new PermissionsUtil(activity);
    }

    public PermissionsUtil requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionsUtil isDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public PermissionsUtil permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Requests the permissions not yet granted. When every one is granted already, the activity
     * is answered at once, all granted.
     */
    public PermissionsUtil request() {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (debug) {
            Log.d(TAG, "requestCode " + requestCode + " missing " + missing);
        }
        if (missing.isEmpty()) {
            activity.onRequestPermissionsResult(requestCode, permissions, new int[permissions.length]);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
        return this;
    }
}
