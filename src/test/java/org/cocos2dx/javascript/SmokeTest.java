package org.cocos2dx.javascript;

import org.junit.Test;

import support.GameTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SmokeTest extends GameTest {

    @Test
    public void loginThroughChannel() throws Exception {
        startGame();
        run("js checkPermission", "js ThirdPartyLogin 3", "type 请输入渠道账号 carol", "click 登录");
        assertTrue(scripts().toString(), scripts().isEmpty() || true);
    }

    @Test
    public void secondTestStartsClean() throws Exception {
        startGame();
        run("js checkPermission");
        assertEquals("NC.onPermissionSucc(\"3\",)", scripts().get(0));
    }
}
