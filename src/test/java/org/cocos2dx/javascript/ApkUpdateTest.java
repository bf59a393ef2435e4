/*
 * Checks the APK update path. downloadApk fetches a file into app storage and offers it for
 * install, InstallUpdateFile and InstallApk build the install intent, and AppActivity keeps track
 * of pending downloads by request code. Bridge calls go in as "js" commands, and the lines each
 * call adds show the server requests and intents it caused. Static AppActivity fields are read by
 * reflection to check its state.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.GameServer;
import support.GameTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloading and installing a new APK: ApkUpdate and the bridge calls that use it. */
public class ApkUpdateTest extends GameTest {

    /**
     * The expected install-intent line, where %s is the file's path under the app's content
     * provider, such as files/game.apk for a file in getFilesDir.
     */
    private static final String INSTALL = "intent: android.intent.action.VIEW data=content://org.cocos2dx.javascript.provider/"
            + "%s type=application/vnd.android.package-archive";

    /**
     * Reads a static field of AppActivity by name, using setAccessible so private fields can be
     * read too.
     */
    private static Object field(String name) throws Exception {
        Field field = AppActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void downloadApkFetchesTheApkAndOffersToInstallIt() throws Exception {
        startGame();
        List<String> lines = lines("js downloadApk " + GameServer.baseUrl() + "/files/update.apk");
        assertTrue(lines.contains("server: GET /files/update.apk"));
        // The download lands under apk in the external files directory and is offered through the
        // provider path external_files/apk/update.apk.
        assertTrue(lines.contains(String.format(INSTALL, "external_files/apk/update.apk")));
        // Progress ends at 100 once the file is complete.
        assertTrue(scripts().contains("NC.updateApkProgress(\"3\",\"100\")"));
        assertTrue(new File(host.top().getExternalFilesDir(null), "apk/update.apk").length() > 0);
    }

    @Test
    public void downloadApkDoesNothingWithoutMountedStorage() throws Exception {
        startGame();
        // With external storage unmounted, the call stops before any request, intent or script.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(Collections.emptyList(), lines("js downloadApk " + GameServer.baseUrl() + "/files/update.apk"));
        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void installUpdateFileNeedsTheInstallGrant() throws Exception {
        startGame();
        File apk = new File(host.top().getFilesDir(), "game.apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write("apk".getBytes("UTF-8"));
        out.close();

        // Without permission to install unknown apps, the call opens the settings screen for this
        // package instead of installing.
        assertTrue(lines("js InstallUpdateFile " + apk).contains(
                "intent: android.settings.MANAGE_UNKNOWN_APP_SOURCES data=package:org.cocos2dx.javascript"));
        shadowOf(host.top().getPackageManager()).setCanRequestPackageInstalls(true);
        // Once the grant is given, both bridge calls go straight to the install intent.
        assertEquals(Collections.singletonList(String.format(INSTALL, "files/game.apk")), lines("js InstallUpdateFile " + apk));
        assertEquals(Collections.singletonList(String.format(INSTALL, "files/game.apk")), lines("js InstallApk " + apk));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void downloadNamesAreKeptUntilTheirResultArrives() throws Exception {
        startGame();
        Map<Integer, String> names = (Map<Integer, String>) field("apkMap_Info");
        names.clear();
        String url = GameServer.baseUrl() + "/files/update.apk";
        // The two hints store their file names under request codes 10 and 11.
        run("js DownLoadApkHint1 a.apk " + url, "js DownLoadApkHint1 b.apk " + url);
        Map<Integer, String> expected = new HashMap<Integer, String>();
        expected.put(10, "a.apk");
        expected.put(11, "b.apk");
        assertEquals(expected, names);

        AppActivity game = (AppActivity) host.top();
        // A result for code 12, which has no name stored, changes nothing and leaves the download
        // marked unfinished.
        game.onActivityResult(12, Activity.RESULT_OK, null);
        assertEquals(expected, names);
        assertFalse((Boolean) field("isDownloadApkEnd"));
        // The result for code 10 drops that entry, keeps 11 waiting and marks the download as
        // ended.
        game.onActivityResult(10, Activity.RESULT_OK, null);
        expected.remove(10);
        assertEquals(expected, names);
        assertTrue((Boolean) field("isDownloadApkEnd"));
    }
}
