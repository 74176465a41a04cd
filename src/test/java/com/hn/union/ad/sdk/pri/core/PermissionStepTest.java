/*
 * Robolectric tests that a missing platform permission blocks vivoad ads before any show request.
 * Each test sets the entry's sdkPermission to CAMERA, which the test app does not hold. An
 * interstitial request then fails with HNAdError code 103, and it succeeds once the permission is
 * granted. A splash refused the same way starts no countdown and moves straight on to the game
 * activity.
 */
package com.hn.union.ad.sdk.pri.core;

import android.Manifest;
import android.app.Activity;

import com.cocos.game.AppActivity;
import com.cocos.game.GameLauncher;
import com.cocos.game.SdkManager;
import com.hn.union.hnu.pub.HNCUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cocos.game.GameLauncher.count;
import static com.cocos.game.GameLauncher.find;
import static com.cocos.game.GameLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionStepTest {

    @Test
    public void adOfPlatformWithMissingPermissionFailsWith103UntilGranted() {
        Activity game = GameLauncher.startGame().get();
        // The required list is set on the registered entry itself, so every later permission check
        // in this test asks for CAMERA.
        HNCUnionSDK.getEntry("vivoad").sdkPermission = new String[]{Manifest.permission.CAMERA};
        SdkManager.getInstance().showInterstitialAd1();
        idle(700);
        assertEquals(1, count("SdkManager", "interstitial1 onAdFailed: HNAdError{code=103"));
        // No show request is logged, so the refusal happens before the request step.
        assertEquals(0, count("HNUnionSDK", "request show INTERSTITIAL"));
        assertTrue(find(game, "Interstitial ad").isEmpty());

        // Granting through the application's shadow lets the same check pass on the next request,
        // with nothing else changed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SdkManager.getInstance().showInterstitialAd1();
        idle(700);
        assertEquals(1, find(game, "Interstitial ad").size());
    }

    @Test
    public void splashRequestStartsTheCountdownAndRefusedSplashEntersGame() {
        Activity splash = GameLauncher.startSplash().get();
        assertEquals(1, count("HNUnionSDK", "开屏倒计时开始"));

        HNCUnionSDK.getEntry("vivoad").sdkPermission = new String[]{Manifest.permission.CAMERA};
        splash = GameLauncher.startSplash().get();
        assertEquals(1, count("GameSplashActivity", "splash onAdFailed: HNAdError{code=103"));
        // The count stays at 1 from the first splash: the refused second splash starts no
        // countdown of its own.
        assertEquals(1, count("HNUnionSDK", "开屏倒计时开始"));
        // With no countdown running, the failure itself starts AppActivity.
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
