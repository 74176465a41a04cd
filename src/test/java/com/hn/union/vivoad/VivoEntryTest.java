/*
 * Tests two vivoad entry settings. The personal-recommend switch is stored in SharedPreferences,
 * read back and passed to the ad SDK. A global-info update changes the show delay only when it
 * carries a globalConfig object.
 */
package com.hn.union.vivoad;

import android.app.Activity;
import android.content.Context;

import com.cocos.game.GameLauncher;
import com.cocos.game.SdkManager;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.hnu.pub.HNCUnionSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cocos.game.GameLauncher.count;
import static com.cocos.game.GameLauncher.find;
import static com.cocos.game.GameLauncher.idle;
import static com.hn.union.vivoad.HotSplashTest.setGlobalConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VivoEntryTest {

    /**
     * Returns null when the file has no such key.
     */
    private static String stored(String file, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void personalRecommendSwitchIsStoredReadBackAndAnsweredToTheAdSdk() {
        GameLauncher.startGame();
        BaseEntry entry = HNCUnionSDK.getEntry("vivoad");
        entry.setPersonalRecommend(false);
        // A key other than "adpr" leaves the stored switch at "false".
        Entry.setCanPersonalRecommend("other", true);
        assertEquals("false", stored("vivo_data", "vivo_key"));
        SdkManager.getInstance().showBanner();
        idle(100);
        // The banner request carries the stored switch, so the ad is served unpersonalised.
        assertEquals(1, count("VivoAdStub", "serving banner ad 1000004010, personalised=false"));

        Entry.setCanPersonalRecommend("adpr", true);
        assertEquals("true", stored("vivo_data", "vivo_key"));
        // onApplicationCreate writes the current switch into "pa_data", joined with the "adpr" key
        // by "&".
        entry.onApplicationCreate();
        assertEquals("个性化广告推送&adpr&true", stored("pa_data", "pa_lists"));
    }

    @Test
    public void globalInfoWithGlobalConfigChangesTheShowDelayAndWithoutChangesNothing() throws Exception {
        Activity game = GameLauncher.startGame().get();
        setGlobalConfig("{\"showAdDelayTime\": 3000}");
        // This JSON has no "globalConfig" key, so the 3000 ms delay set above stays in force.
        HNCUnionSDK.getEntry("vivoad").setGlobalInfo(new JSONObject("{\"showAdDelayTime\": 0}"));
        SdkManager.getInstance().showFullVideoAd();
        // 2900 ms is still inside the 3000 ms delay; 3100 ms in total is past it.
        idle(2900);
        assertTrue(find(game, "Full video ad").isEmpty());
        idle(200);
        assertEquals(1, find(game, "Full video ad").size());
    }
}
