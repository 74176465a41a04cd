// Stand-in for the Cocos engine's CocosJavascriptJavaBridge: with no script engine, each script
// the game is given is logged (tag CocosJavascriptJavaBridge).
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("CocosJavascriptJavaBridge", script);
    }
}
