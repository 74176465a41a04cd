/*
 * Tests rotation ("circular") ads. A position whose showParams carry a srcPosId shows ad types
 * taken from that srcPosId's rotation list in globalConfig, instead of its own ad. rotate builds a
 * two-entry list of Feed then RewardVideo and points the given positions at it. The interstitial
 * keeps per-type show counts that decide which type comes next.
 */
package com.hn.union.vivoad;

import android.app.Activity;

import com.cocos.game.AdConstant;
import com.cocos.game.GameLauncher;
import com.cocos.game.SdkManager;
import com.hn.union.hnu.pub.HNCUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static com.cocos.game.GameLauncher.find;
import static com.cocos.game.GameLauncher.idle;
import static com.hn.union.vivoad.HotSplashTest.setGlobalConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RotationTest {

    /**
     * Writes the rotation into globalConfig first, then adds srcPosId to each position's stored
     * showParams. Both are needed before a show request picks a rotation type.
     */
    static void rotate(String srcPosId, String... gamePosIds) throws Exception {
        setGlobalConfig("{\"circularAds\": {\"" + srcPosId + "\": [{\"adType\": \"Feed\", \"posId\": \"" + AdConstant.FEED_ID
                + "\"}, {\"adType\": \"RewardVideo\", \"posId\": \"" + AdConstant.REWARDVIDEO_ID + "\"}]}}");
        for (String gamePosId : gamePosIds) {
            HNCUnionSDK.getAdPosConfig(gamePosId).getJSONObject("showParams").put("srcPosId", srcPosId);
        }
    }

    @Test
    public void interstitialShowsItsRotationLeastRecentlyShownTypeFirst() throws Exception {
        Activity game = GameLauncher.startGame().get();
        rotate("inter_rotation", AdConstant.INTERSTITIAL_ID1);

        SdkManager.getInstance().showInterstitialAd1();
        idle(100);
        // The first rotated show is the Feed entry, displayed as a native ad, and the interstitial
        // itself stays hidden.
        assertEquals(1, find(game, "Native ad").size());
        assertTrue(find(game, "Interstitial ad").isEmpty());

        SdkManager.getInstance().showInterstitialAd1();
        idle(700);
        // Feed now has one show and RewardVideo none, so the least recently shown type,
        // RewardVideo, comes next.
        assertEquals(1, find(game, "Reward video ad").size());

        SdkManager.getInstance().showInterstitialAd1();
        idle(100);
        // Entry.adInters holds the interstitial instances; only one exists here, so the first is
        // the one used.
        Interstitial interstitial = Entry.adInters.iterator().next();
        Map<String, String> shows = ReflectionHelpers.getField(interstitial, "adShowCount");
        // Counts are kept as strings. After Feed, RewardVideo, then Feed again on the tie, the
        // counts are 2 and 1.
        assertEquals("2", shows.get("Feed"));
        assertEquals("1", shows.get("RewardVideo"));
    }

    @Test
    public void interstitialWithoutSrcPosIdAfterARotationShowsItself() throws Exception {
        Activity game = GameLauncher.startGame().get();
        rotate("inter_rotation", AdConstant.INTERSTITIAL_ID1);
        SdkManager.getInstance().showInterstitialAd1();
        idle(100);

        // Removing srcPosId from showParams is enough to return to the plain ad, even after a
        // rotated show.
        HNCUnionSDK.getAdPosConfig(AdConstant.INTERSTITIAL_ID1).getJSONObject("showParams").remove("srcPosId");
        SdkManager.getInstance().showInterstitialAd1();
        idle(700);
        assertEquals(1, find(game, "Interstitial ad").size());
    }
}
