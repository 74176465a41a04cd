/*
 * Tests that AppActivity gets a hot splash when it returns from the background, but not when it is
 * first opened. The test pauses and stops the activity, then restarts it. It also provides
 * setGlobalConfig, which the other vivoad tests use to inject config.
 */
package com.hn.union.vivoad;

import com.cocos.game.AppActivity;
import com.cocos.game.GameLauncher;
import com.hn.union.hnu.pub.HNCUnionSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.cocos.game.GameLauncher.find;
import static com.cocos.game.GameLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HotSplashTest {

    /**
     * Wraps the given JSON under a "globalConfig" key before passing it to setGlobalInfo.
     * Unwrapped JSON leaves the config unchanged, as VivoEntryTest shows.
     */
    static void setGlobalConfig(String globalConfig) throws Exception {
        HNCUnionSDK.getEntry("vivoad").setGlobalInfo(new JSONObject().put("globalConfig", new JSONObject(globalConfig)));
    }

    @Test
    public void mainActivityBackFromBackgroundGetsHotSplashButNotOnFirstEntry() throws Exception {
        ActivityController<AppActivity> game = GameLauncher.startGame();
        assertTrue(find(game.get(), "Splash ad").isEmpty());

        // An interval of 0 s lets even a 100 ms stay in the background qualify.
        setGlobalConfig("{\"splashHotStartInterval\": 0}");
        game.pause().stop();
        idle(100);
        game.restart().start().resume();
        idle(100);
        assertEquals(1, find(game.get(), "Splash ad").size());

        // The splash closes itself within 5 s.
        idle(5000);
        assertTrue(find(game.get(), "Splash ad").isEmpty());
    }
}
