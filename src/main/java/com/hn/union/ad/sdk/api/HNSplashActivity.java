package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Base of the game's splash screen: a plain full-screen view that HNSplashMgr shows the splash ad
 * over.
 */
public class HNSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout splashView = new FrameLayout(this);
        splashView.setBackgroundColor(Color.WHITE);
        setContentView(splashView);
        // showSplash uses the activity set here, so it must run only after this onCreate.
        HNSplashMgr.getInstance().splashActivity = this;
    }
}
