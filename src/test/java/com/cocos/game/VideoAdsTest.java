/*
 * Checks reward and full video ads on a newly started game. A repeated show call must not show a
 * second ad. A reward is paid only when the video is watched to its end. A closed or unready video
 * leads to a second load, and a full video hides the banner until it is closed.
 */
package com.cocos.game;

import android.app.Activity;

import com.hn.union.hnu.pub.HNCUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cocos.game.GameLauncher.click;
import static com.cocos.game.GameLauncher.count;
import static com.cocos.game.GameLauncher.find;
import static com.cocos.game.GameLauncher.idle;
import static com.cocos.game.GameLauncher.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoAdsTest {

    @Test
    public void rewardVideoWatchedToTheEndPaysAndReloads() {
        Activity game = GameLauncher.startGame().get();
        SdkManager.getInstance().showRewardVideoAd();
        // The second call comes while the first is still pending, so one view and one show log are
        // expected.
        SdkManager.getInstance().showRewardVideoAd();
        idle(600);
        assertEquals(1, find(game, "Reward video ad").size());
        assertEquals(1, count("SdkManager", "展示激励视频广告"));

        // Lets the video reach its end before closing, so that payOk is sent. The two loads are
        // the one at login and the one after closing.
        idle(5000);
        click(game, "×");
        assertTrue(scripts().contains("AdapterAndroid.payOk()"));
        assertEquals(2, count("HNUnionSDK", "request load REWARDVIDEO"));
    }

    @Test
    public void rewardVideoClosedEarlyDoesNotPay() {
        Activity game = GameLauncher.startGame().get();
        SdkManager.getInstance().showRewardVideoAd();
        // Closing at 1600 ms ends the video early, so payOk must not be sent.
        idle(1600);
        click(game, "×");
        assertFalse(scripts().contains("AdapterAndroid.payOk()"));
        assertTrue(find(game, "Reward video ad").isEmpty());
    }

    @Test
    public void rewardVideoNotReadyOnlyLoads() throws Exception {
        // Emptying the posId before the game starts makes the show find no ready ad. The show then
        // only logs and loads again.
        HNCUnionSDK.getAdPosConfig(AdConstant.REWARDVIDEO_ID).put("posId", "");
        Activity game = GameLauncher.startGame().get();
        SdkManager.getInstance().showRewardVideoAd();
        idle(600);
        assertEquals(1, count("SdkManager", "reward video ad is not ready"));
        assertEquals(2, count("HNUnionSDK", "request load REWARDVIDEO"));
        assertTrue(find(game, "Reward video ad").isEmpty());
    }

    @Test
    public void fullVideoShowsAfterDelayWithBannerHiddenUntilClosed() {
        Activity game = GameLauncher.startGame().get();
        SdkManager.getInstance().showBanner();
        idle(100);
        SdkManager.getInstance().showFullVideoAd();
        // At 100 ms the full video is still delayed and the banner still shown. By 600 ms the
        // video is up and the banner hidden. Closing brings the banner back and loads a new video.
        SdkManager.getInstance().showFullVideoAd();
        idle(100);
        assertTrue(find(game, "Full video ad").isEmpty());
        assertEquals(1, find(game, "Banner ad").size());

        idle(500);
        assertEquals(1, find(game, "Full video ad").size());
        assertTrue(find(game, "Banner ad").isEmpty());
        assertEquals(1, count("SdkManager", "展示全屏视频广告"));

        click(game, "×");
        assertTrue(find(game, "Full video ad").isEmpty());
        assertEquals(1, find(game, "Banner ad").size());
        assertEquals(2, count("HNUnionSDK", "request load FULLVIDEO"));
    }
}
