package org.cocos2dx.javascript;

import org.junit.Test;

import java.util.Arrays;

import support.GameTest;

import static org.cocos2dx.javascript.ThirdParty.EPLATFORM.UNKNOWN;
import static org.cocos2dx.javascript.ThirdParty.EPLATFORM.WECHAT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules under the bridge: how callbacks are written for JavaScript and how its strings are read. */
public class JsRulesTest extends GameTest {

    @Test
    public void callbackArgumentsAreEscapedForJavaScript() throws Exception {
        startGame();
        AppActivity.callJSFunc("onChat", "say \"hi\"", "C:\\games\\", "one\ntwo\r\tend", "\u2028\u0001");
        AppActivity.callJSFunc("onPing");
        assertEquals(Arrays.asList(
                "NC.onChat(\"3\",\"say \\\"hi\\\"\", \"C:\\\\games\\\\\", \"one\\ntwo\\r\\tend\", \"\\u2028\\u0001\")",
                "NC.onPing(\"3\",)"), scripts());
    }

    @Test
    public void platformIdsIndexThePlatformList() {
        assertEquals(UNKNOWN, AppActivity.GetPlatformByStr("0"));
        assertEquals(WECHAT, AppActivity.GetPlatformByStr("1"));
        for (String id : new String[] {"2", "-1", "wechat", "", null}) {
            assertEquals(id, UNKNOWN, AppActivity.GetPlatformByStr(id));
        }
    }

    @Test
    public void numberStringsAreWholeOptionallySignedDecimals() {
        for (String number : new String[] {"0", "-12", "3.5", "007"}) {
            assertTrue(number, AppActivity.isNumberString(number));
        }
        for (String text : new String[] {"", "3.", ".5", "+1", "1.2.3", "1e3", " 1", "12a"}) {
            assertFalse(text, AppActivity.isNumberString(text));
        }
    }
}
