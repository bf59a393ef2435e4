/*
 * Exercises MainActivity, the screen a fresh Host opens before the game. Its two links open
 * dialogs that close again, and refusing leaves the screen in place. Agreeing finishes it, starts
 * AppActivity and stores state_0 = 1 in the "user" preferences, so the next launch is expected to
 * go straight to the game.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import start.Host;
import support.GameTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** MainActivity, the consent screen shown before the game. */
public class ConsentScreenTest extends GameTest {

    /**
     * Opens the same "user" preferences file the app writes; the tests read state_0 with 0 as the
     * default for "never stored".
     */
    private static SharedPreferences user() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @Test
    public void agreementAndPrivacyOpenFromTheirLinksAndClose() throws Exception {
        host = new Host();
        run("click 《用户协议》");
        assertTrue(reported("text: 用户协议 更新时间：2022年6月1日"));
        assertEquals(1, host.showingDialogs().size());
        run("click 关闭");
        assertTrue(host.showingDialogs().isEmpty());

        run("click 《隐私政策》");
        assertTrue(reported("web: http://cdn.example/privacy/index.html"));
        assertEquals(1, host.showingDialogs().size());
        run("click 关闭");
        assertTrue(host.showingDialogs().isEmpty());
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void agreeingStartsTheGameAndLaterLaunchesSkipTheScreen() throws Exception {
        startGame();
        assertTrue(reported("activity: MainActivity finished"));
        assertTrue(host.top() instanceof AppActivity);
        assertEquals(1, user().getInt("state_0", 0));

        // A second Host relaunches the app within the same test, so the state_0 stored by
        // startGame is still there and the launch is expected to forward at once to AppActivity.
        host = new Host();
        assertTrue(reported("intent: start .AppActivity"));
        assertTrue(host.top() instanceof AppActivity);
    }

    @Test
    public void refusingKeepsTheConsentScreen() throws Exception {
        host = new Host();
        run("click 不同意");
        assertTrue(reported("toast: 只有同意才能进入游戏"));
        assertFalse(reported("intent: start .AppActivity"));
        assertTrue(host.top() instanceof MainActivity);
        assertFalse(host.top().isFinishing());
        // Refusing must leave state_0 unstored, which reads back as the default 0.
        assertEquals(0, user().getInt("state_0", 0));
    }
}
