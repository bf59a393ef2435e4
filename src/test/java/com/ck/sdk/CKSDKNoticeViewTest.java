/*
 * Runs the notice through the game host. Each show posts to the notice endpoint, puts the server
 * text in a dialog, and reports the player's answer through the listener. Ticking "不再提示" and
 * confirming stores a createTime to the minute. While that time is less than eight hours old,
 * later shows send no request and open no dialog. The tests also check failed answers, and that
 * the dialog is built on the current activity.
 */
package com.ck.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

import support.GameTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The notice: shown from the server, paused for 8 hours once the player ticks "不再提示". */
public class CKSDKNoticeViewTest extends GameTest {

    /**
     * Sentinel meaning the listener has not been called; each show resets it.
     */
    private final int[] result = {Integer.MIN_VALUE};

    /**
     * Records the output position, shows the notice on the top activity, lets pending work finish
     * and dumps the screen, then returns only the lines this show produced.
     */
    private String showNotice() throws Exception {
        int mark = host.output().size();
        result[0] = Integer.MIN_VALUE;
        CKSDKNoticeView.NoticeView(host.top(), (code, msg) -> result[0] = code);
        host.settle();
        host.command("screen");
        return String.join("\n", host.output().subList(mark, host.output().size()));
    }

    @Test
    public void tickedNoticeIsPausedForEightHours() throws Exception {
        startGame();
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String shown = showNotice();
        assertTrue(shown, shown.contains("server: POST /api/notice/info {\"type\":\"1\"}"));
        assertTrue(shown, shown.contains("text: Notice for game 10001"));
        assertEquals(Integer.MIN_VALUE, result[0]);

        run("click 确定");
        assertEquals(0, result[0]);
        // Confirming without the tick leaves createTime empty, so the notice shows again.
        assertEquals("", CKSDKUtils.getString(host.top(), "createTime"));
        shown = showNotice();
        assertTrue(shown, shown.contains("text: Notice for game 10001"));

        long before = System.currentTimeMillis();
        run("click 不再提示", "click 确定");
        assertEquals(0, result[0]);
        assertTrue(host.showingDialogs().isEmpty());
        long stored = minutes.parse(CKSDKUtils.getString(host.top(), "createTime")).getTime();
        // The stored time is truncated to the minute, so a value up to 60 seconds before the start
        // is accepted.
        assertTrue(stored > before - 60000 && stored <= System.currentTimeMillis());

        String again = showNotice();
        // Within the pause, the listener is answered with 0 at once, with no request and no
        // dialog.
        assertEquals(0, result[0]);
        assertFalse(again, again.contains("/api/notice/info"));
        assertFalse(again, again.contains("Notice for game"));

        // Moving createTime back by 10 hours, past the 8-hour pause, makes the notice fetch and
        // show again.
        CKSDKUtils.putString(host.top(), "createTime",
                minutes.format(new Date(System.currentTimeMillis() - 10 * 3600 * 1000L)));
        String later = showNotice();
        assertTrue(later, later.contains("/api/notice/info"));
        assertTrue(later, later.contains("text: Notice for game 10001"));
        assertEquals(Integer.MIN_VALUE, result[0]);
    }

    @Test
    public void failedAnswerClosesProgressAndTellsListener() throws Exception {
        startGame();
        String old = System.getProperty("ck.notice.url");
        try {
            for (String body : new String[] {"{\"code\":0,\"message\":\"ok\",\"content\":\"{}\"}",
                    "{\"code\":1,\"message\":\"no notice\",\"content\":\"\"}"}) {
                // Points the notice request at a local answer. Both an empty content object and a
                // non-zero code must give -1 and leave no dialog open.
                System.setProperty("ck.notice.url", answering(body));
                showNotice();
                assertEquals(body, -1, result[0]);
                assertTrue(body, host.showingDialogs().isEmpty());
            }
        } finally {
            System.setProperty("ck.notice.url", old);
        }
    }

    @Test
    public void noticeAfterEarlierActivityClosedShowsOnCurrentOne() throws Exception {
        startGame();
        ActivityController<Activity> earlier = Robolectric.buildActivity(Activity.class).setup();
        CKSDKNoticeView.NoticeView(earlier.get(), (code, msg) -> result[0] = code);
        host.settle();
        run("click 确定");
        // The earlier activity is torn down after its notice is answered, so the next notice must
        // be built on the current top activity.
        earlier.pause().stop().destroy();

        String shown = showNotice();
        assertTrue(shown, shown.contains("text: Notice for game 10001"));
        for (Dialog dialog : host.showingDialogs()) {
            // The dialog's context is a wrapper, so its base context is the one compared.
            assertSame(host.top(), ((ContextWrapper) dialog.getContext()).getBaseContext());
        }
    }
}
