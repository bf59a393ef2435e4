package org.cocos2dx.javascript;

/**
 * Holder of the game's extra SDK plugins, handed the activity's lifecycle. This game lists none,
 * so there is nothing to forward.
 */
public class SDKWrapper {

    private static SDKWrapper mInstance;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void onDestroy() {
    }
}
