/*
 * Exercises the ads SDK as a game would use it. It reads config before the game starts, inits once
 * permissions are granted, asks the ad server for reward and splash ads, and tells the game or a
 * listener how each one ended. Results are checked through the host's output, the scripts handed
 * to the game and the event reports posted to the server. since() slices the output from a mark,
 * so a check sees only what one step produced.
 */
package com.lordelor;

import android.os.Bundle;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import support.GameTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ads SDK's jobs: init, reward and splash ads, and its once-only event reports. */
public class AdsSdkTest extends GameTest {

    /**
     * Joins the host's lines from index mark to the end, where mark is an output size taken
     * earlier.
     */
    private String since(int mark) {
        return String.join("\n", host.output().subList(mark, host.output().size()));
    }

    private void startAndInit() throws Exception {
        startGame();
        run("js checkPermission");
    }

    @Test
    public void initReadsConfigFromProxyApplicationAndInitsPlugin() throws Exception {
        // These values are readable before startGame, so they come from the app's config and not
        // from init.
        assertEquals("1", CKAdsSDKInterface.getInstance().getCKADtype());
        assertEquals("10001", CKAdsSDKInterface.getInstance().getGameID());
        startAndInit();
        // Init reports ADSDK_INIT_CREATE with event number 1, then the channel-OK event once the
        // plugin is up.
        assertTrue(reported("{\"EventType\":\"ADSDK_INIT_CREATE\",\"extension\":\"\",\"EventNumber\":1,"));
        assertTrue(reported("{\"EventType\":\"ADSDK_INIT_CHANNE_OK\""));
        assertFalse(scripts().contains("NC.onAdsSdkInitFail(\"3\",)"));
    }

    @Test
    public void rewardAdIsFetchedShownAndPaidToGame() throws Exception {
        startAndInit();
        // Empties the script queue so only the ad's result is compared.
        scripts();
        run("js showRewardAd u1 order-7 1001");
        // Reward ads ask for type 1 and send the union channel id 2001_10001 together with the
        // game id.
        assertTrue(reported("server: POST /api/ad/show {\"gameid\":\"10001\",\"channelid\":\"2001_10001\","
                + "\"positionid\":\"1001\",\"type\":\"1\"}"));
        // On success the game gets back the order id order-7, not the user id.
        assertEquals(Collections.singletonList("NC.onRewardADSucc(\"3\",\"order-7\")"), scripts());
        assertTrue(reported("{\"EventType\":\"ADSDK_REWARD_ADID_OK\""));
    }

    @Test
    public void rewardAdServerOrNetworkErrorIsShownOrTold() throws Exception {
        startAndInit();
        scripts();
        run("js showRewardAd u o x1");
        // An unknown position makes the server answer code 3001; the text is shown, and the
        // message becomes the fail event's extension.
        assertTrue(reported("text: error--code:3001 no such ad position: x1"));
        assertTrue(reported("\"EventType\":\"ADSDK_REWARD_ADID_FAIL\",\"extension\":\"no such ad position: x1\""));
        assertEquals(Collections.singletonList("NC.onRewardADFail(\"3\",\"广告展示失败\")"), scripts());
        // A code 0 reply whose content holds no ad still ends in the fail script.
        CKAdsSDKInterface.getInstance().getSDKParams().put("CKDomaingurl", answering("{\"code\":0,\"content\":\"{}\"}"));
        run("js showRewardAd u o 1001");
        assertEquals(Collections.singletonList("NC.onRewardADFail(\"3\",\"广告展示失败\")"), scripts());
        // Port 1 refuses the connection, so a network error ends in the same fail script.
        CKAdsSDKInterface.getInstance().getSDKParams().put("CKDomaingurl", "http://127.0.0.1:1");
        run("js showRewardAd u o 1001");
        assertEquals(Collections.singletonList("NC.onRewardADFail(\"3\",\"广告展示失败\")"), scripts());
    }

    @Test
    public void splashAdSucceedsOrFailsOnServerError() throws Exception {
        startAndInit();
        final List<Integer> codes = Collections.synchronizedList(new ArrayList<Integer>());
        // Collects every splash result code in call order.
        CKAdsSDK.getInstance().LORDELORSplshListener((code, msg) -> codes.add(code));
        ADModel model = new ADModel();
        model.setAdid("1002");
        CKAdsSDK.getInstance().CKSDKAdsCKSplsh(host.top(), model);
        host.settle();
        // Splash ads ask for type 0.
        assertTrue(reported("\"positionid\":\"1002\",\"type\":\"0\"}"));
        model = new ADModel();
        model.setAdid("x2");
        CKAdsSDK.getInstance().CKSDKAdsCKSplsh(host.top(), model);
        host.settle();
        // The valid position 1002 yields 2302, and the unknown x2 yields 2301.
        assertEquals(Arrays.asList(2302, 2301), codes);
    }

    @Test
    public void dataBreakpointReportsEachEventOnlyOnce() throws Exception {
        startAndInit();
        Bundle event = new Bundle();
        event.putString("EventType", "AD_TEST_EVENT");
        event.putString("Extension", "first");
        int mark = host.output().size();
        CKAdsSDK.getInstance().CKUnionSDKDataBreakpoint(event);
        host.settle();
        // The first report of an event type is posted together with its extension.
        assertTrue(since(mark).contains("POST /api/data/breakpoint?deviceid_type=1 {\"EventType\":\"AD_TEST_EVENT\",\"extension\":\"first\""));

        mark = host.output().size();
        event.putString("Extension", "second");
        // Same event type with a new extension: it is not posted again, because reports go out
        // once per type.
        CKAdsSDK.getInstance().CKUnionSDKDataBreakpoint(event);
        run("js showRewardAd u1 o2 1001");
        assertFalse(since(mark).contains("AD_TEST_EVENT"));
        // Init events from before the mark are not repeated, while the first reward success still
        // gets through.
        assertFalse(since(mark), since(mark).contains("ADSDK_INIT_CREATE"));
        assertTrue(since(mark).contains("ADSDK_REWARD_ADID_OK"));
    }
}
