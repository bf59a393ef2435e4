/*
 * Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge. There is no JS engine: each
 * script the Java side hands over (the game's callbacks, such as NC.onLoginSuccess(...)) is
 * printed and kept, so it can be read.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    private static final List<String> scripts = new ArrayList<String>();

    public static synchronized int evalString(String script) {
        scripts.add(script);
        System.out.println("evalString: " + script);
        return 1;
    }

    /** Returns and forgets the scripts handed over since the last call. */
    public static synchronized List<String> takeScripts() {
        List<String> taken = new ArrayList<String>(scripts);
        scripts.clear();
        return taken;
    }
}
