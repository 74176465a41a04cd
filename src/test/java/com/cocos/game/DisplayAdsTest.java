/*
 * Drives SdkManager's interstitial, banner, feed and feed icon calls on a newly started game and
 * checks the result in three places: the views shown in the window, the ad log lines and the
 * scripts handed to the game. Each test starts the game anew with GameLauncher.startGame and then
 * calls SdkManager. It runs the main looper with idle before looking for a result that the app has
 * to post. Views are matched by their exact text, and log lines by a substring.
 */
package com.cocos.game;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.cocos.game.GameLauncher.click;
import static com.cocos.game.GameLauncher.count;
import static com.cocos.game.GameLauncher.find;
import static com.cocos.game.GameLauncher.idle;
import static com.cocos.game.GameLauncher.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DisplayAdsTest {

    /**
     * Uses exact matching against whole scripts, unlike count, which matches substrings.
     */
    private static int timesSaid(String script) {
        return Collections.frequency(scripts(), script);
    }

    @Test
    public void eachInterstitialShowsItsOwnIdAndOnlySlotsTwoAndThreeStopTheTimer() {
        Activity game = GameLauncher.startGame().get();
        // All three slots run in one game, so the script counts add up across slots. With
        // timerCalls {0, 1, 2}, slot 1 sends no timer call and slots 2 and 3 send one each.
        Runnable[] shows = {
                () -> SdkManager.getInstance().showInterstitialAd1(),
                () -> SdkManager.getInstance().showInterstitialAd2(),
                () -> SdkManager.getInstance().showInterstitialAd3(),
        };
        String[] ids = {AdConstant.INTERSTITIAL_ID1, AdConstant.INTERSTITIAL_ID2, AdConstant.INTERSTITIAL_ID3};
        int[] timerCalls = {0, 1, 2};
        for (int slot = 0; slot < 3; slot++) {
            shows[slot].run();
            // Gives the ad time to load and be shown before its view is looked for.
            idle(700);
            assertEquals(1, find(game, "Interstitial ad").size());
            assertEquals(1, count("VivoAdStub", "serving interstitial ad " + ids[slot]));
            assertEquals(timerCalls[slot], timesSaid("AdapterAndroid.stopIntersTime()"));
            // The click fails unless exactly one "×" is shown, so each slot's ad must be closed
            // before the next slot opens. Each slot that stopped the timer must also reset it once
            // when closed.
            click(game, "×");
            assertEquals(timerCalls[slot], timesSaid("AdapterAndroid.reSetIntersTime()"));
        }
    }

    @Test
    public void bannerShowsAtTheBottomHidesShowsAgainAndClickHidesIt() {
        Activity game = GameLauncher.startGame().get();
        SdkManager.getInstance().showBanner();
        idle(100);
        View banner = find(game, "Banner ad").get(0);
        // The view two levels above the banner's text is the container that the FrameLayout places
        // at the bottom.
        View container = (View) banner.getParent().getParent();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);

        // The hide and the second show are checked without running the looper, so both must take
        // effect at once.
        SdkManager.getInstance().hideBanner();
        assertTrue(find(game, "Banner ad").isEmpty());
        SdkManager.getInstance().showBanner();
        assertEquals(1, find(game, "Banner ad").size());

        // A click on the banner removes it and asks the game for reBannerTime exactly once.
        click(game, "Banner ad");
        assertTrue(find(game, "Banner ad").isEmpty());
        assertEquals(1, timesSaid("AdapterAndroid.reBannerTime()"));
    }

    @Test
    public void feedLoadsFirstThenShowsAtItsComputedSizeAndHides() {
        Activity game = GameLauncher.startGame().get();
        // The first call only loads the feed: onAdReady is logged but no view is shown until the
        // second call.
        SdkManager.getInstance().setFeedShow(true);
        idle(100);
        assertEquals(1, count("SdkManager", "feed onAdReady"));
        assertTrue(find(game, "Native ad").isEmpty());

        SdkManager.getInstance().setFeedShow(true);
        idle(100);
        View nativeAd = (View) find(game, "Native ad").get(0).getParent();
        RelativeLayout.LayoutParams placed = (RelativeLayout.LayoutParams) ((View) nativeAd.getParent()).getLayoutParams();
        DisplayMetrics screen = game.getResources().getDisplayMetrics();
        // The expected size is 90% of the screen width, with height at a 1.78 ratio and a bottom
        // margin of 5% of the height left over. On a 1080 by 1920 screen that gives 972 wide, 546
        // high and a margin of 68.
        int width = (int) (screen.widthPixels * 0.9f);
        int height = (int) (width / 1.78f);
        assertEquals(width, placed.width);
        assertEquals(height, placed.height);
        assertEquals((int) ((screen.heightPixels - height) * 0.05f), placed.bottomMargin);

        SdkManager.getInstance().setFeedShow(false);
        assertTrue(find(game, "Native ad").isEmpty());
    }

    @Test
    public void clickedFeedIsCleared() {
        Activity game = GameLauncher.startGame().get();
        SdkManager.getInstance().setFeedShow(true);
        idle(100);
        SdkManager.getInstance().setFeedShow(true);
        idle(100);
        View nativeAd = (View) find(game, "Native ad").get(0).getParent();
        // The container holding the feed must be emptied by the click, and onAdDismissed logged
        // once.
        ViewGroup container = (ViewGroup) nativeAd.getParent().getParent();
        click(game, "Native ad");
        assertEquals(0, container.getChildCount());
        assertEquals(1, count("SdkManager", "feed onAdDismissed"));
    }

    @Test
    public void feedIconShowsOnceReadyAndHideReleasesIt() {
        Activity game = GameLauncher.startGame().get();
        // Unlike the feed, the icon appears on the first call once its load finishes.
        SdkManager.getInstance().setFeedIconShow(true);
        idle(100);
        assertEquals(1, find(game, "Icon ad").size());

        SdkManager.getInstance().setFeedIconShow(false);
        idle(100);
        assertTrue(find(game, "Icon ad").isEmpty());
    }

    @Test
    public void feedIconHiddenWhileLoadingStaysHidden() {
        Activity game = GameLauncher.startGame().get();
        // Hides before the looper runs, so the load that finishes later must not show the icon.
        SdkManager.getInstance().setFeedIconShow(true);
        SdkManager.getInstance().setFeedIconShow(false);
        idle(100);
        assertTrue(find(game, "Icon ad").isEmpty());
    }
}
