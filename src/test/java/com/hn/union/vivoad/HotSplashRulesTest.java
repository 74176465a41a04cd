/*
 * Checks that each hot-splash setting in the vivoad globalConfig can veto the splash on its own.
 * The checks run in sequence on one game activity, so earlier shows count toward later limits. The
 * "allow" config passes every rule: probability 100, a 60 s minimum time in background, one
 * splash, no hold interval. Each case then breaks one field of it, or exhausts the allowance.
 */
package com.hn.union.vivoad;

import com.cocos.game.AppActivity;
import com.cocos.game.GameLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cocos.game.GameLauncher.find;
import static com.cocos.game.GameLauncher.idle;
import static com.hn.union.vivoad.HotSplashTest.setGlobalConfig;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HotSplashRulesTest {

    private AppActivity game;

    /**
     * Applies the config, asks SplashInOut for a splash as if the app went to the background
     * secondsInBackground ago, and counts splash views 100 ms later.
     */
    private int hotSplashesShown(String globalConfig, long secondsInBackground) throws Exception {
        setGlobalConfig(globalConfig);
        SplashInOut.showSplash(game, System.currentTimeMillis() - secondsInBackground * 1000);
        idle(100);
        int shown = find(game, "Splash ad").size();
        // Waits out the splash so it is gone before the next case counts views.
        idle(5000);
        return shown;
    }

    @Test
    public void eachSettingStopsTheHotSplash() throws Exception {
        game = GameLauncher.startGame().get();
        String allow = "{\"isOpenSplashHotStart\": true, \"probabilityOfSplashHot\": 100, \"splashHotStartInterval\": 60,"
                + " \"numberOfSplashHot\": 1, \"splashHotHoldInterval\": 0}";
        assertEquals(0, hotSplashesShown("{\"isOpenSplashHotStart\": false}", 3600));
        assertEquals(0, hotSplashesShown(allow.replace("\"probabilityOfSplashHot\": 100", "\"probabilityOfSplashHot\": 0"), 3600));
        // 30 s in the background is below the 60 s splashHotStartInterval.
        assertEquals(0, hotSplashesShown(allow, 30));
        assertEquals(0, hotSplashesShown(allow.replace("\"numberOfSplashHot\": 1", "\"numberOfSplashHot\": 0"), 3600));
        assertEquals(1, hotSplashesShown(allow, 3600));
        // The one allowed splash was used by the case above, so the same config now shows none.
        assertEquals(0, hotSplashesShown(allow, 3600));
        String twoWithHold = allow.replace("\"numberOfSplashHot\": 1", "\"numberOfSplashHot\": 2");
        // With a limit of 2 but a 3600 s hold interval, the splash shown an hour-window earlier
        // still blocks this one.
        assertEquals(0, hotSplashesShown(twoWithHold.replace("\"splashHotHoldInterval\": 0", "\"splashHotHoldInterval\": 3600"), 3600));
        assertEquals(1, hotSplashesShown(twoWithHold, 3600));
    }
}
