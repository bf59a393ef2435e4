/*
 * Checks the game screen's start-up, starting with onCreate's launch report and stored state. It
 * then covers the "js checkPermission" call, whose permission-success script must come before the
 * SDK-init one, and CKPermissionUtils' two-day throttle, kept as the "time" key of the
 * "ckpermissionu" preferences. It also covers the warnings that hold back the answer for denied
 * storage, and PermissionsUtil requesting only missing permissions. The ask helper collects every
 * CKPermissionUtils answer into answers, which the tests compare after driving the prompt with
 * console clicks.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import org.cocos2dx.javascript.common.PermissionsUtil;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import support.GameTest;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game screen's start: its permission check (CKPermissionUtils, PermissionsUtil) and SDK init. */
public class GameStartTest extends GameTest {

    /**
     * 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms; starting with 2L makes the product a long.
     */
    private static final long TWO_DAYS = 2L * 24 * 60 * 60 * 1000;
    /**
     * One minute of margin places the stored time either just inside or just outside the two-day
     * window.
     */
    private static final long MINUTE = 60 * 1000;

    /**
     * Statuses from onComplete, in the order they arrive; JUnit builds a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<Integer> answers = new ArrayList<Integer>();

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Asks CKPermissionUtils for the permissions, recording its answers. */
    private void ask(String... permissions) throws Exception {
        // The callback only records; host.settle afterwards runs pending work, so the prompt is on
        // screen or the answer recorded before ask returns.
        CKPermissionUtils.ckpermissionutils(host.top(), permissions, new CKPermissionUtils.CKPermissionCallbackListener() {
            @Override
            public void onComplete(int status, String msg) {
                answers.add(status);
            }
        });
        host.settle();
    }

    /**
     * Counts prompt titles over the host's whole output, so the count grows across several asks
     * within one test.
     */
    private int prompts() {
        return Collections.frequency(host.output(), "  text: 权限请求");
    }

    private static void lastAsked(long time) {
        // commit writes synchronously, so the next ask already sees the new time.
        prefs("ckpermissionu").edit().putLong("time", time).commit();
    }

    @Test
    public void checkPermissionInitialisesTheSdks() throws Exception {
        startGame();
        // onCreate's launch report: the first start sends nid 10108 and, once answered, stores state 1.
        assertTrue(reported("server: POST /BurySpot/index uid=0&nid=10108&aconite="));
        assertEquals(1, prefs("user").getInt("state", 0));
        assertFalse(host.top().isFinishing());

        run("js checkPermission");
        List<String> scripts = scripts();
        int permitted = scripts.indexOf("NC.onPermissionSucc(\"3\",)");
        // The permission-success script must appear and come before the SDK-init one; the whole
        // list is the failure message.
        assertTrue(scripts.toString(), permitted >= 0 && scripts.indexOf("NC.onSdkInitSucc(\"3\",)") > permitted);
        assertTrue(prefs("ckpermissionu").getLong("time", 0) > 0);
        assertTrue(reported("server: POST /api/game/init"));

        // A second AppActivity created after the first start has been recorded is expected to
        // report nid 10008 instead of 10108.
        Robolectric.buildActivity(AppActivity.class).create();
        host.settle();
        assertTrue(reported("server: POST /BurySpot/index uid=0&nid=10008&aconite="));
    }

    @Test
    public void permissionsAreCheckedAgainOnlyAfterTwoDays() throws Exception {
        startGame();
        ask(CAMERA);
        assertEquals(1, prompts());
        run("click 允许");
        assertEquals(Arrays.asList(0), answers);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        // Last asked two days minus a minute ago, which is inside the window: CAMERA is answered 0
        // again with no new prompt, even though it is now denied.
        lastAsked(System.currentTimeMillis() - TWO_DAYS + MINUTE);
        ask(CAMERA);
        assertEquals(Arrays.asList(0, 0), answers);
        assertEquals(1, prompts());

        // Two days plus a minute ago, outside the window: a second prompt appears, and answers
        // stays at two because that prompt is left unanswered.
        lastAsked(System.currentTimeMillis() - TWO_DAYS - MINUTE);
        ask(CAMERA);
        assertEquals(2, prompts());
        assertEquals(2, answers.size());
    }

    @Test
    public void deniedCameraGoesOnButDeniedStorageShowsItsWarningUntilConfirmed() throws Exception {
        startGame();
        ask(CAMERA);
        run("click 拒绝");
        // A refused camera still answers 0 at once, without any warning.
        assertEquals(Arrays.asList(0), answers);

        // Clearing the preferences drops the stored time, so the next ask is not throttled.
        prefs("ckpermissionu").edit().clear().commit();
        ask(WRITE_EXTERNAL_STORAGE);
        run("click 拒绝");
        assertTrue(reported("text: 温馨提示：因您没有授予存储权限，将无法存储"));
        // A refused storage permission holds back the answer; the list still has one entry until
        // the warning's 确定 is clicked, and pressing back first does not dismiss it.
        assertEquals(1, answers.size());
        // The warning stays until its button is clicked, which then lets the game go on.
        run("back", "click 确定");
        assertEquals(Arrays.asList(0, 0), answers);

        // Denied without "never ask again": the other warning, likewise.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        prefs("ckpermissionu").edit().clear().commit();
        ask(WRITE_EXTERNAL_STORAGE);
        run("click 拒绝", "back", "click 确定");
        assertEquals(Arrays.asList(0, 0, 0), answers);
    }

    /** An activity that records the permission answer it is given. */
    public static class Asker extends Activity {
        /**
         * Starts at -1 so a test can tell that no result has been delivered.
         */
        int code = -1;
        String[] names;
        int[] results;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            code = requestCode;
            names = permissions;
            results = grantResults;
        }
    }

    @Test
    public void permissionsUtilAsksOnlyForMissingOnesAndAnswersAtOnceWhenNoneIs() throws Exception {
        Asker asker = Robolectric.buildActivity(Asker.class).setup().get();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        application.grantPermissions(CAMERA);
        PermissionsUtil.with(asker).requestCode(7).permissions(CAMERA, WRITE_EXTERNAL_STORAGE).request();
        ShadowActivity.PermissionsRequest asked = shadowOf(asker).getLastRequestedPermission();
        // With CAMERA already granted, only WRITE_EXTERNAL_STORAGE is requested from the system,
        // under code 7, and no result reaches the activity yet.
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertEquals(7, asked.requestCode);
        assertEquals(-1, asker.code);

        application.grantPermissions(WRITE_EXTERNAL_STORAGE);
        PermissionsUtil.with(asker).requestCode(8).permissions(CAMERA, WRITE_EXTERNAL_STORAGE).request();
        // With both granted, no system request is made; the activity gets code 8, both names and
        // PERMISSION_GRANTED for each directly, and the last system request is still the one with
        // code 7.
        assertEquals(8, asker.code);
        assertArrayEquals(new String[] {CAMERA, WRITE_EXTERNAL_STORAGE}, asker.names);
        assertArrayEquals(new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}, asker.results);
        assertEquals(7, shadowOf(asker).getLastRequestedPermission().requestCode);
    }
}
