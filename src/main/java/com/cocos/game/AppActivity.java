package com.cocos.game;

import android.os.Bundle;

import com.cocos.lib.CocosActivity;

/**
 * The game's main activity: it hands itself to SdkManager and signs the player in.
 */
public class AppActivity extends CocosActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before login is called, so the activity is already handed over when login runs.
        SdkManager.mGameMainActivity = this;
        SdkManager.getInstance().login();
    }
}
