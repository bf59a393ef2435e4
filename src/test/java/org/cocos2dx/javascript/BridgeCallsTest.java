/*
 * Drives AppActivity's JavaScript bridge through the host's console. Each test starts the game,
 * sends "js <method> <args>" commands, then checks one of three things: the lines the host
 * reported, the NC scripts handed back to JavaScript, or static fields of AppActivity. Several
 * calls are preceded by "js checkPermission", and sdkExitEnable shows why order matters, answering
 * false before it and true after. The helpers value and any search only the lines a single command
 * reported.
 */
package org.cocos2dx.javascript;

import android.os.Build;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import server.GameServer;
import support.GameTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The game's JavaScript calls into AppActivity's bridge. */
public class BridgeCallsTest extends GameTest {

    /**
     * A complete order with every value as a JSON string; the payOrder test sends it right after a
     * truncated copy so the two outcomes can be compared.
     */
    private static final String ORDER = "{\"rate\":\"10\",\"goodsid\":\"101\",\"goodsName\":\"gem\","
            + "\"goodsDesc\":\"10 gems\",\"price\":\"6\",\"orderId\":\"o1\"}";
    /**
     * The nickName "nick" is what the roleInfo test expects in the toast, so changing it means
     * changing that assertion too.
     */
    private static final String ROLE = "{\"sendType\":\"1\",\"uid\":\"u1\",\"nickName\":\"nick\","
            + "\"roleCreateTime\":\"1\",\"roleLevelMTime\":\"2\"}";

    /** Calls a bridge method that returns a value and gives that value. */
    private String value(String call) throws Exception {
        // The prefix uses only the call's first word, so "GetSysInfo 10" looks for a line starting
        // "js: GetSysInfo returned ", and whatever follows, possibly nothing, is the value.
        String prefix = "js: " + call.split(" ")[0] + " returned ";
        // lines gives only what this command reported after its own echo, so a return line left by
        // an earlier call cannot match.
        for (String line : lines("js " + call)) {
            if (line.startsWith(prefix)) {
                return line.substring(prefix.length());
            }
        }
        // fail throws, so the return below it is reached by no call and only satisfies the
        // compiler.
        fail(call + " returned nothing");
        return null;
    }

    /**
     * True as soon as one line contains the fragment; an empty list gives false.
     */
    private static boolean any(List<String> lines, String fragment) {
        for (String line : lines) {
            if (line.contains(fragment)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void payOrderDropsBadJsonAndPassesAnOrderOn() throws Exception {
        startGame();
        run("js checkPermission");
        // A cut-off JSON object must produce no reported line at all, not even an error, while the
        // full ORDER must lead to a line holding the SDK_PAYMAKE event.
        assertEquals(Collections.emptyList(), lines("js payOrder {\"rate\":\"10\""));
        assertTrue(any(lines("js payOrder " + ORDER), "\"EventType\":\"SDK_PAYMAKE\""));
    }

    @Test
    public void roleInfoDropsBadJsonAndPassesARoleOn() throws Exception {
        startGame();
        run("js checkPermission");
        assertEquals(Collections.emptyList(), lines("js roleInfo {\"uid\":"));
        // The expected toast is the channel's fixed prefix plus ROLE's nickName.
        assertTrue(lines("js roleInfo " + ROLE).contains("toast: 角色信息已上报: nick"));
    }

    @Test
    public void userAgeViewReportsTheChannelsAnswer() throws Exception {
        startGame();
        run("js checkPermission", "js userAgeView");
        // Before any channel login the answer is the failure callback; the script carries "3" and
        // then nothing after the comma, the shape every argument-free callback here has.
        assertTrue(scripts().contains("NC.onAntiAddictionFail(\"3\",)"));
        // Logging in through ThirdPartyLogin 3 with a typed account turns the same userAgeView
        // call into the success callback.
        run("js ThirdPartyLogin 3", "type 请输入渠道账号 carol", "click 登录", "js userAgeView");
        assertTrue(scripts().contains("NC.onAntiAddictionSucc(\"3\",)"));
    }

    @Test
    public void sdkExitEnableAsksTheChannel() throws Exception {
        startGame();
        // value returns text, so booleans are compared as the strings "false" and "true".
        assertEquals("false", value("sdkExitEnable"));
        run("js checkPermission");
        assertEquals("true", value("sdkExitEnable"));
    }

    @Test
    public void videoSkipAndRewardPreloadAreAcceptedQuietly() throws Exception {
        startGame();
        // Both calls must report nothing and queue no script; the scripts() check covers both
        // calls because it returns everything since the last take.
        assertEquals(Collections.emptyList(), lines("js showVideoSkip true"));
        assertEquals(Collections.emptyList(), lines("js preLoadRewardAd u1 pos1"));
        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void openWebViewShowsThePageUntilItsCloseButton() throws Exception {
        startGame();
        String url = GameServer.baseUrl() + "/files/notice/event.png";
        run("js openWebView " + url, "screen");
        // The expected line includes two leading spaces, as it appears in the screen command's
        // output.
        assertTrue(reported("  web: " + url));
        // While the page shows, the web layout is expected to hold two children; after
        // btn_close_n1 it holds none and m_webView is back to null.
        assertEquals(2, AppActivity.m_webLayout.getChildCount());
        run("click btn_close_n1");
        assertEquals(0, AppActivity.m_webLayout.getChildCount());
        assertNull(AppActivity.m_webView);
    }

    @Test
    public void toShowVersionShowsItUntilCancelled() throws Exception {
        startGame();
        run("js ToShowVersion 1.2.3");
        assertTrue(reported("text: 当前版本号1.2.3"));
        assertEquals(1, host.showingDialogs().size());
        run("click 取消");
        assertTrue(host.showingDialogs().isEmpty());
    }

    @Test
    public void gameReadsAppAndDeviceInfo() throws Exception {
        startGame();
        // Codes 10 to 14 each give a value; 12 joins the answers of 11 and 10 with an underscore
        // ("2001" + "_" + "10001"), and an unknown code such as 99 gives an empty string rather
        // than a failure.
        assertEquals("10001", value("GetSysInfo 10"));
        assertEquals("2001", value("GetSysInfo 11"));
        assertEquals("2001_10001", value("GetSysInfo 12"));
        assertEquals("10001", value("GetSysInfo 13"));
        assertEquals(Build.VERSION.RELEASE, value("GetSysInfo 14"));
        assertEquals("", value("GetSysInfo 99"));
        assertEquals("ck_union", value("GetChannel"));
        assertEquals("3", value("GetOperatorsID"));
        assertEquals("1.0.0", value("GetAppVersion"));
        assertEquals("", value("getXWOAID"));
        // CheckNetWork both answers "1" and keeps its argument in AppActivity.ServerUrl, checked
        // on the next line.
        assertEquals("1", value("CheckNetWork 127.0.0.1"));
        assertEquals("127.0.0.1", AppActivity.ServerUrl);
    }

    @Test
    public void postExceptionReachesBugly() throws Exception {
        startGame();
        // Bugly, switched off, says so when a report reaches it, whether or not an earlier test started it.
        CrashReport.enableBugly(false);
        try {
            // postException must report nothing to the console; proof that it got through is the
            // disabled-Bugly message in Robolectric's ShadowLog.
            assertEquals(Collections.emptyList(), lines("js postException 1 title message detail"));
        } finally {
            // Re-enabling in finally leaves Bugly switched on for later tests even when the
            // assertion above fails.
            CrashReport.enableBugly(true);
        }
        boolean reached = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The |= keeps reached true once any log item has matched.
            reached |= item.msg.contains("Can not post crash caught because bugly is disable");
        }
        assertTrue(reached);
    }

    @Test
    public void ckBreakpointReportsTheGamesEvent() throws Exception {
        startGame();
        // The two arguments become EventType and extension in the JSON body posted to
        // /api/data/breakpoint with deviceid_type=1; the match is on a fragment, so more fields
        // may follow.
        assertTrue(any(lines("js ckBreakpoint LEVEL_UP lv2"),
                "POST /api/data/breakpoint?deviceid_type=1 {\"EventType\":\"LEVEL_UP\",\"extension\":\"lv2\""));
    }
}
