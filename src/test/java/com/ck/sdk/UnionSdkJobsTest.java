/*
 * Drives the union SDK end to end through the game host and its local server. The flows covered
 * are init, update prompts, hot fix, channel and test-channel login, logout, pay, role reports,
 * exit dialogs, age checks, breakpoints and event mapping. Each test starts the game, issues host
 * commands or JS calls, then checks server lines, dialog text, toasts and the NC scripts the SDK
 * sends back to the game. scripts() is called with its result ignored to clear earlier scripts, so
 * each comparison covers only the step under test.
 */
package com.ck.sdk;

import android.os.Bundle;

import com.ck.sdk.Interface.CKUnionSDK;
import com.ck.sdk.betaview.Betaview;
import com.ck.sdk.utils.ShotFix;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import channel.ChannelPay;
import sun.misc.Unsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The union SDK's jobs, driven as the game and its player drive them. */
public class UnionSdkJobsTest extends UnionTestBase {

    @Test
    public void initFillsPaymentListAndOffersHotFix() throws Exception {
        startAndInit();
        // Init posts the game and channel ids and reports SDK_CREATE as breakpoint number 1.
        assertTrue(reported("server: POST /api/game/init {\"game_id\":\"10001\",\"channel_id\":\"2001\"}"));
        assertTrue(reported("{\"EventType\":\"SDK_CREATE\",\"extension\":\"sdk启动\",\"EventNumber\":1,"));
        assertEquals(Arrays.asList("NC.onPermissionSucc(\"3\",)", "NC.onSdkInitSucc(\"3\",)"), scripts());
        // The payment list comes from the init answer: two goods, with each channel goods id
        // formed as channel id, underscore, game goods id ("2001_101").
        assertEquals(2, CKUnionSDK.mListPayment.size());
        assertEquals("101", CKUnionSDK.mListPayment.get(0).getCp_goods_id());
        assertEquals("2001_101", CKUnionSDK.mListPayment.get(0).getChannel_goods_id());
        // With no newer APK, the init answer offers a resource hot fix instead of a version
        // update.
        assertTrue(reported("text: 发现新资源，请下载！"));
        assertFalse(reported("发现新版本"));
    }

    @Test
    public void initServerErrorAsksToRestart() throws Exception {
        startGame();
        // Clearing the game id makes init fail. SDK_UNIONCONFIG_FAIL is reported, the player is
        // told to re-enter, and no payment list is kept.
        CKUnionSDKInterface.getInstance().getSDKParams().put("CKgameid", "");
        run("js checkPermission");
        assertTrue(reported("{\"EventType\":\"SDK_UNIONCONFIG_FAIL\""));
        assertTrue(reported("text: 初始化获取数据失败,请重新进入游戏"));
        assertFalse(reported("发现新资源"));
        assertNull(CKUnionSDK.mListPayment);
    }

    @Test
    public void newerApkPromptsUpdateThatOpensDownload() throws Exception {
        // Making the server report a higher APK version turns the hot-fix offer into an update
        // prompt, whose button opens the APK download.
        System.setProperty("ck.server.apkVersion", "9.9.9");
        startAndInit();
        assertTrue(reported("text: 发现新版本,建议在Wifi环境下更新"));
        assertFalse(reported("发现新资源"));
        run("click 更新");
        assertTrue(reported("intent: android.intent.action.VIEW data=http://127.0.0.1:18080/files/update.apk"));
    }

    @Test
    public void hotFixDownloadsChecksUnzipsAndIsUsedOnNextStart() throws Exception {
        startAndInit();
        run("click 确认");
        // The hot-fix zip is fetched in five ranged requests.
        assertEquals(5, host.output().stream().filter(l -> l.contains("GET /files/hotfix-1.0.1.zip [bytes=")).count());
        assertTrue(reported("text: 更新完成,请退出重新进入游戏！"));
        File dir = new File(ShotFix.getDexDirectory(host.top()));
        assertTrue(new File(dir, "1.0.1.dex").exists());
        // After unzipping, the dex stays in the dex directory and the zip is removed.
        assertFalse(new File(dir, "hotfix-1.0.1.zip").exists());

        int mark = host.output().size();
        // A second init on the same activity loads the saved dex version and must not offer the
        // same hot fix again.
        CKUnionSDK.getInstance().CKUnionSDKInit(host.top());
        host.settle();
        assertEquals("1.0.1", SDKUpdeatDexVersion.sdkdexversion);
        assertTrue(since(mark).contains("POST /api/game/init"));
        assertFalse(since(mark), since(mark).contains("发现新资源"));
    }

    @Test
    public void channelLoginIsAuthenticatedAndReportedWithServerUserId() throws Exception {
        startAndInit();
        scripts();
        channelLogin("carol");
        assertTrue(reported("server: POST /api/user/auth {\"open_id\":\"carol\""));
        List<String> scripts = scripts();
        assertEquals(1, scripts.size());
        // The success script carries the server's user id for the account, then the token, channel
        // id "2001" and game id "10001".
        assertTrue(scripts.get(0), scripts.get(0).startsWith("NC.onLoginSuccess(\"3\",\"" + userId("carol") + "\", \""));
        assertTrue(scripts.get(0), scripts.get(0).contains("\"2001\", \"10001\""));
    }

    @Test
    public void channelLoginCancelOrServerRefusalTellsGame() throws Exception {
        startAndInit();
        scripts();
        // Cancelling the channel login reports cancel to the game without any auth request.
        run("js ThirdPartyLogin 3", "click 取消");
        assertEquals(Collections.singletonList("NC.onLoginCancel(\"3\",)"), scripts());
        assertFalse(reported("/api/user/auth"));
        // The server refuses an empty account with code 1001; this is shown as text and reported
        // as a login failure.
        channelLogin("");
        assertTrue(reported("text: error--code:1001 missing account"));
        assertEquals(Collections.singletonList("NC.onLoginFail(\"3\",)"), scripts());
    }

    @Test
    public void betaLoginRefusesEmptyCancelsAndLogsIn() throws Exception {
        startAndInit();
        // "beta" switches to the test channel, whose login dialog asks for an account.
        run("beta", "js ThirdPartyLogin 3");
        assertTrue(reported("text: 测试渠道登陆"));
        assertTrue(reported("edit: [请输入账号] "));
        run("click 快速登陆");
        assertTrue(reported("toast: 账号不得为空"));
        assertFalse(reported("/api/user/login"));
        scripts();
        run("click 取消登陆");
        assertEquals(Collections.singletonList("NC.onLoginCancel(\"3\",)"), scripts());

        betaLogin("betty");
        assertTrue(reported("server: POST /api/user/login {\"open_id\":\"betty\"}"));
        List<String> scripts = scripts();
        assertEquals(1, scripts.size());
        // Test-channel login returns a token of 32 hex digits and channel id "300001".
        assertTrue(scripts.get(0), scripts.get(0).matches(
                "NC\\.onLoginSuccess\\(\"3\",\"" + userId("betty") + "\", \"[0-9a-f]{32}\", \"300001\", \"10001\".*"));
    }

    @Test
    public void betaLoginWithMalformedAnswerFails() throws Exception {
        startAndInit();
        // An answer with empty content must end in a login failure; the old address is restored
        // afterwards.
        String old = setBetaUrl(answering("{\"code\":0,\"message\":\"ok\",\"content\":\"{}\"}"));
        try {
            run("beta");
            scripts();
            betaLogin("gina");
            assertEquals(Collections.singletonList("NC.onLoginFail(\"3\",)"), scripts());
        } finally {
            setBetaUrl(old);
        }
    }

    /** Betaview reads its address once per process (a static final), so only a raw write moves it; gives the old one. */
    private static String setBetaUrl(String url) throws Exception {
        // The public static field whose storage slot is overwritten.
        Field field = Betaview.class.getField("url");
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        // Reads the JVM's Unsafe singleton through its private static field.
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        String old = Betaview.url;
        // Writes the new value straight into the static slot, which a normal reflective set on a
        // final field would not allow.
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), url);
        return old;
    }

    @Test
    public void logoutTellsGameAndEndsSession() throws Exception {
        startAndInit();
        channelLogin("dave");
        run(ROLE);
        scripts();
        run("js logout");
        assertEquals(Collections.singletonList("NC.onLogoutSucc(\"3\",)"), scripts());
        run(PAY);
        // After logout the order is still posted, but with an empty user id and token. The server
        // refuses it with 2001 and no pay script is sent.
        assertTrue(reported("server: POST /api/order/create {\"user_id\":\"\",\"token\":\"\""));
        assertTrue(reported("text: error--code:2001 missing user_id or token"));
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void payNeedsLoginThenOrdersAndBills() throws Exception {
        startAndInit();
        run(PAY);
        // Paying before any login only shows a toast and posts no order.
        assertTrue(reported("toast: 请先登录"));
        assertFalse(reported("/api/order/create"));

        channelLogin("erin");
        run(ROLE);
        assertTrue(reported("toast: 角色信息已上报: nick"));
        scripts();
        run(PAY);
        assertTrue(reported("server: POST /api/order/create {\"user_id\":\"" + userId("erin") + "\""));
        assertTrue(reported("\"cp_goods_id\":\"101\",\"payext\":\"o1\",\"channel_goods_id\":\"2001_101\",\"role_id\":\"r1\""));
        // The order is created with the role from ROLE, but the channel reports failure until
        // ChannelPay is marked paid.
        assertEquals(Collections.singletonList("NC.onPayFail(\"3\",)"), scripts());

        // Marking the channel payment as paid makes the same purchase end in success.
        ChannelPay.setPaid(true);
        run(PAY);
        assertEquals(Collections.singletonList("NC.onPaySuccess(\"3\",)"), scripts());
    }

    @Test
    public void betaRoleInfoAndPayUseTestViews() throws Exception {
        startAndInit();
        run("beta");
        betaLogin("frank");
        run(ROLE);
        assertTrue(reported("text: 游戏角色信息"));
        assertTrue(reported("roleid=r1"));
        run("click 确定");
        assertTrue(reported("toast: 角色上报成功"));
        scripts();
        // On the test channel, role info and pay use local test views and never post an order.
        run(PAY, "click 模拟支付");
        assertEquals(Collections.singletonList("NC.onPaySuccess(\"3\",)"), scripts());
        assertFalse(reported("/api/order/create"));
    }

    @Test
    public void exitDialogsLetPlayerContinue() throws Exception {
        startAndInit();
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        // Listener proxy that records each callback's name and its first argument.
        CKUnionSDK.getInstance().CKUnionSDKListener((CKUnionSDKListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {CKUnionSDKListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[0]);
                    return null;
                }));
        run("js exit");
        assertTrue(reported("text: 确定退出游戏吗？"));
        run("click 继续游戏", "beta", "js exit");
        assertTrue(reported("text: 模拟渠道退出页面"));
        int mark = host.output().size();
        run("click 继续游戏", "screen");
        // After continuing from the test-channel exit page, no "继续游戏" button remains on screen and
        // the activity is not finishing.
        assertFalse(since(mark), since(mark).contains("button: 继续游戏"));
        assertFalse(host.top().isFinishing());
        // Each dialog's "继续游戏" yields the exit callback with argument 15.
        assertEquals(Arrays.asList("CKUnionSDKExitgameCallBack 15", "CKUnionSDKExitgameCallBack 15"), calls);
    }

    @Test
    public void ageIsUnknownUntilLoginThenAdult() throws Exception {
        startAndInit();
        scripts();
        run("js userAgeView");
        // Before login the age is unknown and is reported as an anti-addiction failure; after
        // channel login it is reported as adult.
        assertEquals(Collections.singletonList("NC.onAntiAddictionFail(\"3\",)"), scripts());
        channelLogin("gina");
        scripts();
        run("js userAgeView");
        assertEquals(Collections.singletonList("NC.onAntiAddictionSucc(\"3\",)"), scripts());
    }

    @Test
    public void userCentreFloatWindowMoreGamesAndFlagsReachChannel() throws Exception {
        startGame();
        CKUnionSDK sdk = CKUnionSDK.getInstance();
        // Before init these flags hold defaults (false, "", 0); after checkPermission they carry
        // the server config values.
        assertFalse(sdk.CKUnionSDKIsShowMoreGames());
        assertEquals("", sdk.CKUnionSDKExtension());
        assertEquals(0, sdk.CKUnionSDKIsMusic());
        run("js checkPermission");
        assertTrue(sdk.CKUnionSDKIsShowMoreGames());
        assertEquals("demo", sdk.CKUnionSDKExtension());
        assertEquals(1, sdk.CKUnionSDKIsMusic());

        channelLogin("hank");
        // Both calls are made outside a host command, so the host is settled before their output
        // is checked.
        sdk.CKUnionSDKShowUserCenter();
        sdk.CKUnionSDKShowWindowManager(true);
        host.settle();
        assertTrue(reported("text: 用户中心"));
        assertTrue(reported("text: 账号: hank"));
        assertTrue(reported("toast: 悬浮窗已显示"));
        sdk.CKUnionSDKMoreGames();
        host.settle();
        assertTrue(reported("toast: 更多游戏"));
    }

    @Test
    public void gameBreakpointReportedOncePerEventUnlessExtensionChanges() throws Exception {
        startAndInit();
        int mark = host.output().size();
        run("js ckBreakpoint GAME_EVT first");
        assertTrue(since(mark).contains("POST /api/data/breakpoint?deviceid_type=1 {\"EventType\":\"GAME_EVT\",\"extension\":\"first\""));
        mark = host.output().size();
        // Repeating the same event with the same extension posts nothing, while a new extension
        // posts again.
        run("js ckBreakpoint GAME_EVT first");
        assertFalse(since(mark).contains("/api/data/breakpoint"));
        run("js ckBreakpoint GAME_EVT second");
        assertTrue(since(mark).contains("{\"EventType\":\"GAME_EVT\",\"extension\":\"second\""));

        // Setting CKDataBreakpoint to "0" switches breakpoint posting off.
        CKUnionSDKInterface.getInstance().getSDKParams().put("CKDataBreakpoint", "0");
        mark = host.output().size();
        run("js ckBreakpoint OTHER_EVT x");
        assertFalse(since(mark).contains("/api/data/breakpoint"));
    }

    @Test
    public void eventListenerGetsServerMappedEvents() throws Exception {
        startAndInit();
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final List<Bundle> params = Collections.synchronizedList(new ArrayList<Bundle>());
        CKUnionSDK.getInstance().CKUnionEventListener((event, b) -> {
            events.add(event);
            params.add(b);
        });
        // A fresh account name on each run makes the server treat the login as new, which adds the
        // "register" event.
        String account = "new" + System.nanoTime();
        channelLogin(account);
        run(ROLE, PAY);
        assertEquals(Arrays.asList("login", "register", "order"), events);
        assertEquals("SDK_LOGIN_CK_OK", params.get(0).getString("EventType"));
        assertEquals(userId(account), params.get(0).getString("userid"));
        // The order event's Extension must start with "CK".
        assertTrue(params.get(2).getString("Extension").startsWith("CK"));
    }
}
