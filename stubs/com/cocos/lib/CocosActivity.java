// Stand-in for the Cocos engine's CocosActivity: an Activity whose content is a plain full-screen
// view where the engine would render the game.
package com.cocos.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class CocosActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout gameView = new FrameLayout(this);
        gameView.setBackgroundColor(Color.rgb(32, 48, 64));
        setContentView(gameView);
    }
}
