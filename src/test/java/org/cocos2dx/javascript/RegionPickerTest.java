/*
 * Opens RegionActivity through "js ToSelectReegionalism" and clicks a province, a city and a
 * district. The result must be one reegionalismReturn script carrying a code and the three names,
 * with the screen back on AppActivity.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.javascript.mrwujay.cascade.activity.RegionActivity;
import org.junit.Test;

import java.util.Collections;

import support.GameTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ToSelectReegionalism: RegionActivity's province → city → district choice handed to the game. */
public class RegionPickerTest extends GameTest {

    @Test
    public void chosenDistrictGoesToTheGameAndBackSendsNothing() throws Exception {
        startGame();
        run("js ToSelectReegionalism");
        assertTrue(host.top() instanceof RegionActivity);
        run("click 广东省", "click 深圳市", "click 南山区");
        assertEquals(Collections.singletonList("NC.reegionalismReturn(\"3\",\"518052\", \"广东省\", \"深圳市\", \"南山区\")"), scripts());
        assertTrue(host.top() instanceof AppActivity);

        // Leaving with back after only a province must return to the game with no script sent.
        run("js ToSelectReegionalism", "click 北京市", "back");
        assertTrue(host.top() instanceof AppActivity);
        assertEquals(Collections.emptyList(), scripts());
    }
}
