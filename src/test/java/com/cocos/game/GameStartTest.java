/*
 * Checks how the app starts. The splash screen initialises three SDK parts, shows a splash ad and
 * then enters AppActivity when the ad ends, is skipped or fails. After that, login informs the
 * game and fills SdkManager's ad slots, or fails without an activity. The last test opens the
 * special area page.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;

import com.hn.union.hnu.pub.HNCUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.cocos.game.GameLauncher.click;
import static com.cocos.game.GameLauncher.count;
import static com.cocos.game.GameLauncher.find;
import static com.cocos.game.GameLauncher.idle;
import static com.cocos.game.GameLauncher.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    /**
     * Passes when the splash started AppActivity and is finishing.
     */
    private static void assertEntersGame(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Counts the non-null fields of the current SdkManager whose type is HNAd. setAccessible lets
     * private fields be read.
     */
    private static int slots() throws Exception {
        int slots = 0;
        for (Field field : SdkManager.class.getDeclaredFields()) {
            field.setAccessible(true);
            if (field.getType().getSimpleName().equals("HNAd") && null != field.get(SdkManager.getInstance())) {
                slots++;
            }
        }
        return slots;
    }

    @Test
    public void startShowsSplashAdThenEntersGameWhenItIsOver() {
        Activity splash = GameLauncher.startSplash().get();
        idle(100);
        assertEquals(1, count("HNUnionSDK", "vivoad init success"));
        assertEquals(1, count("HNUnionSDK", "hncp init success"));
        assertEquals(1, count("HNUnionSDK", "vivodatareporting init success"));
        assertEquals(1, find(splash, "Splash ad").size());
        // While the splash ad shows, no activity has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The splash ad must end within these 5000 ms of looper time.
        idle(5000);
        assertEntersGame(splash);
    }

    @Test
    public void skippedOrFailedSplashEntersGameAtOnce() throws Exception {
        Activity splash = GameLauncher.startSplash().get();
        idle(100);
        click(splash, "Skip");
        assertEntersGame(splash);

        // With the splash posId emptied, the next splash screen shows no ad and enters the game
        // after only 100 ms.
        HNCUnionSDK.getAdPosConfig(AdConstant.SPLASH_ID).put("posId", "");
        splash = GameLauncher.startSplash().get();
        idle(100);
        assertTrue(find(splash, "Splash ad").isEmpty());
        assertEntersGame(splash);
    }

    @Test
    public void loginTellsGameAndCreatesTheEightSlots() throws Exception {
        // Login happens inside startGame. It must create eight slots and request loads for one
        // reward video, one full video and three interstitials.
        GameLauncher.startGame();
        assertTrue(scripts().contains("AdapterAndroid.loginSuccess()"));
        assertEquals(8, slots());
        assertEquals(1, count("HNUnionSDK", "request load REWARDVIDEO " + AdConstant.REWARDVIDEO_ID));
        assertEquals(1, count("HNUnionSDK", "request load FULLVIDEO " + AdConstant.FULLVIDEO_ID));
        assertEquals(3, count("HNUnionSDK", "request load INTERSTITIAL"));
    }

    @Test
    public void loginWithoutActivityFailsAndCreatesNoSlot() throws Exception {
        // A fresh SdkManager with no main activity, so the login must fail.
        SdkManager.instance = new SdkManager();
        SdkManager.mGameMainActivity = null;
        SdkManager.getInstance().login();
        // Lets the posted failure callback run before the checks.
        idle(100);
        assertEquals(1, count("SdkManager", "login onFailure"));
        assertFalse(scripts().contains("AdapterAndroid.loginSuccess()"));
        assertEquals(0, slots());
    }

    @Test
    public void specialAreaOpensTheConfiguredPage() {
        Activity game = GameLauncher.startGame().get();
        // Must start an ACTION_VIEW intent for the configured page address.
        SdkManager.getInstance().jumpSpecialArea();
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://game.example.com/special-area", page.getDataString());
    }
}
