/*
 * Tests that ad shows and clicks reach the vivo data report as "OTHER" events. Each event's
 * cvCustom names the ad type and action. The tests read the events back from UserDataEventTool's
 * "sent" log. Each test first waits for the OAID, so events are sent with an id. A full video
 * reports its click but not its show.
 */
package com.hn.union.vivodatareporting;

import android.app.Activity;

import com.cocos.game.GameLauncher;
import com.cocos.game.SdkManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdEventReportTest {

    @Test
    public void rewardVideoShowAndClickAreReported() throws JSONException {
        Activity game = start();
        SdkManager.getInstance().showRewardVideoAd();
        GameLauncher.idle(1000);
        GameLauncher.click(game, "Reward video ad");
        GameLauncher.idle(500);
        assertEquals(Arrays.asList("reward_video_play_show", "reward_video_play_click"), otherEvents());
    }

    @Test
    public void interstitialAndFeedShowsAndClicksAreReported() throws JSONException {
        Activity game = start();
        SdkManager.getInstance().setFeedShow(true);
        GameLauncher.idle(1000);
        // Showing the feed a second time adds no second feed_play_show.
        SdkManager.getInstance().setFeedShow(true);
        GameLauncher.idle(1000);
        GameLauncher.click(game, "Native ad");
        SdkManager.getInstance().showInterstitialAd1();
        GameLauncher.idle(1000);
        GameLauncher.click(game, "Interstitial ad");
        GameLauncher.idle(500);
        assertEquals(Arrays.asList("feed_play_show", "feed_play_click", "interstitial_play_show",
                "interstitial_play_click"), otherEvents());
    }

    @Test
    public void fullVideoClickIsReportedButNotItsShow() throws JSONException {
        Activity game = start();
        SdkManager.getInstance().showFullVideoAd();
        GameLauncher.idle(1500);
        GameLauncher.click(game, "Full video ad");
        GameLauncher.idle(500);
        // The show does happen, as HNUnionSDK logs it, yet only the click is reported.
        assertEquals(1, GameLauncher.count("HNUnionSDK", "ad onShow: 1000004008"));
        assertEquals(Arrays.asList("full_video_play_click"), otherEvents());
    }

    /** The game, once the data report holds the device's OAID. */
    private static Activity start() {
        Activity game = GameLauncher.startGame().get();
        // Polls in 100 ms steps for at most 300 steps (30 s of idle time), stopping once DR_OAID
        // is set.
        for (int i = 0; i < 300 && null == Entry.DR_OAID; i++) {
            GameLauncher.idle(100);
        }
        return game;
    }

    /** cvCustom of each OTHER event sent, in order. */
    private static List<String> otherEvents() throws JSONException {
        List<String> events = new ArrayList<>();
        for (String sent : GameLauncher.logs("UserDataEventTool")) {
            // Each log line is "sent " followed by the event JSON, so the prefix is cut before
            // parsing.
            JSONObject event = new JSONObject(sent.substring("sent ".length()));
            if ("OTHER".equals(event.getString("cvType"))) {
                events.add(event.getString("cvCustom"));
            }
        }
        return events;
    }
}
