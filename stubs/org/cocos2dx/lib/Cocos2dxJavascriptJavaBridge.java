/*
 * Stand-in for the Cocos2d-x JS bridge: there is no JS engine here, so each script that the game
 * would run is logged under TAG.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJS";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
