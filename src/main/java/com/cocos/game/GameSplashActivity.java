/*
 * Shows the launch splash ad in its own activity. onCreate first registers a listener with the
 * shared HNSplashMgr; every callback in it only logs. It then names AppActivity as the screen to
 * open after the splash, and finally requests the splash with the splash slot ID.
 */
package com.cocos.game;

import android.os.Bundle;
import android.util.Log;

import com.hn.union.ad.sdk.api.HNSplashActivity;
import com.hn.union.ad.sdk.api.HNSplashMgr;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

/**
 * 开屏Activity，开屏页面需要单独设置一个Activity
 */
public class GameSplashActivity extends HNSplashActivity {
    private static final String TAG = "GameSplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base HNSplashActivity set-up runs before the splash manager is configured or asked
        // to show anything.
        super.onCreate(savedInstanceState);
        //创建开屏
        HNSplashMgr.getInstance().createSplash(new IHNAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");

            }

            @Override
            public void onAdFailed(HNAdError hnAdError) {
                Log.i(TAG, "splash onAdFailed: " + hnAdError.toString());
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splash onAdDismissed");
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }
        });
        // Set before showSplash() so the next-activity name is already registered when the splash
        // is requested.
        HNSplashMgr.getInstance().setSplashEntryClsNm(AppActivity.class.getName());   //设置开屏HNSplashActivity的下个需要跳转的Activity的类名
        showSplash();
    }


    /**
     * 显示开屏广告
     */
    private void showSplash() {
        // Uses the same shared manager instance that received the listener and the entry class
        // name above.
        HNSplashMgr.getInstance().showSplash(AdConstant.SPLASH_ID);
    }

}
