/*
 * Tests what happens when every ad type in a rotation fails to load. An interstitial tries each
 * rotation entry in turn, then its own ad. A full video walks its own chain afterwards. After the
 * rotation is set up, the ad manager is re-initialised with an empty media id, and VivoAdStub's
 * "not served" logs record the order of the attempts.
 */
package com.hn.union.vivoad;

import com.cocos.game.AdConstant;
import com.cocos.game.GameLauncher;
import com.cocos.game.SdkManager;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.cocos.game.GameLauncher.idle;
import static com.cocos.game.GameLauncher.logs;
import static com.hn.union.vivoad.RotationTest.rotate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RotationFallbackTest {

    /**
     * Keeps the text before " not served" from each VivoAdStub message in log order. For example,
     * "native ad X not served…" yields "native ad X".
     */
    private static List<String> refusedAds() {
        List<String> refused = new ArrayList<>();
        for (String message : logs("VivoAdStub")) {
            if (message.contains("not served")) {
                refused.add(message.substring(0, message.indexOf(" not served")));
            }
        }
        return refused;
    }

    @Test
    public void failedRotationTypeFallsToTheNextThenToThePlainAd() throws Exception {
        GameLauncher.startGame();
        // Both positions share one rotation of Feed then RewardVideo.
        rotate("rotation", AdConstant.INTERSTITIAL_ID1, AdConstant.FULLVIDEO_ID);
        // The ad network stops serving: every load from now on fails.
        VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), new VAdConfig.Builder().setMediaId("").build(), null);
        idle(100);

        SdkManager.getInstance().showInterstitialAd1();
        idle(100);
        List<String> interstitialChain = new ArrayList<>();
        interstitialChain.add("native ad " + AdConstant.FEED_ID);
        interstitialChain.add("reward video ad " + AdConstant.REWARDVIDEO_ID);
        interstitialChain.add("interstitial ad " + AdConstant.INTERSTITIAL_ID1);
        // Feed, then RewardVideo, then the interstitial's own position: each failure moves to the
        // next entry, and the plain ad is last.
        assertEquals(interstitialChain, refusedAds());
        assertTrue(GameLauncher.count("SdkManager", "interstitial1 onAdFailed") > 0);

        SdkManager.getInstance().showFullVideoAd();
        idle(100);
        // The first three refusals belong to the interstitial chain above, so the full video's
        // chain starts at index 3.
        List<String> fullVideoChain = refusedAds().subList(3, refusedAds().size());
        assertEquals("native ad " + AdConstant.FEED_ID, fullVideoChain.get(0));
        // After Feed fails, the next attempt is already the full video's own ad.
        assertEquals("full video ad " + AdConstant.FULLVIDEO_ID, fullVideoChain.get(1));
    }
}
