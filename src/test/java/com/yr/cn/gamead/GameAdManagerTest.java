/*
 * Tests GameAdManager, which parses a JSON config and schedules ad shows from the first game
 * activity onward. "cz" entries show at once and return recall_time seconds after being dismissed.
 * "ds" entries first show after start_time seconds and repeat every rf_time seconds. "xh" groups
 * run their items in turn, each delay_time seconds apart and repeat_count times, then start over.
 * Entries with an ad_type the manager does not handle are skipped, and a config that fails to
 * parse leaves the previous one in force. Timings are checked by idling the looper and counting
 * HNUnionSDK's "request show" logs.
 */
package com.yr.cn.gamead;

import android.app.Activity;

import com.cocos.game.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cocos.game.GameLauncher.click;
import static com.cocos.game.GameLauncher.count;
import static com.cocos.game.GameLauncher.find;
import static com.cocos.game.GameLauncher.idle;
import static com.cocos.game.GameLauncher.logs;
import static com.cocos.game.GameLauncher.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameAdManagerTest {
    private static final String SDK = "HNUnionSDK";

    /** The game's start: the manager set up with config, then the splash and the first game activity. */
    private static ActivityController<AppActivity> start(String... configs) {
        // Clears the singleton so each test gets a fresh manager with no schedule left over from
        // another test.
        ReflectionHelpers.setStaticField(GameAdManager.class, "instance", null);
        GameAdManager.getInstance().init(RuntimeEnvironment.getApplication(), "appid");
        for (String config : configs) {
            // Configs are parsed in order, so a later good one replaces an earlier one.
            GameAdManager.getInstance().parseConfig(config);
        }
        return startGame();
    }

    /** Position ids of the show requests for the config's ads so far, in order (not the splash). */
    private static List<String> shows() {
        List<String> ids = new ArrayList<>();
        for (String message : logs(SDK)) {
            // Keeps only show requests for the config's 20000000xx positions. The id is the fourth
            // word, e.g. "request show INTERSTITIAL 2000000002 on vivoad" gives "2000000002".
            if (message.startsWith("request show ") && message.contains(" 20000000")) {
                ids.add(message.split(" ")[3]);
            }
        }
        return ids;
    }

    @Test
    public void configuredAdsAreRequestedFromTheFirstGameActivityOnward() {
        AppActivity game = start("{\"cz\":[{\"ad_posid\":\"2000000001\",\"ad_type\":1,\"recall_time\":30}],"
                + "\"ds\":[{\"ad_posid\":\"2000000002\",\"ad_type\":3,\"start_time\":5,\"rf_time\":60}],"
                + "\"xh\":[[{\"ad_posid\":\"2000000003\",\"ad_type\":3,\"delay_time\":3,\"repeat_count\":1}]]}").get();
        idle(100);
        assertEquals(1, find(game, "Banner ad").size());
        // The ds interstitial is loaded at start, well before its start_time of 5 s.
        assertEquals(1, count(SDK, "request load INTERSTITIAL 2000000002 on vivoad"));
        idle(2700);
        assertEquals(Arrays.asList("2000000001"), shows());
        idle(300);
        // At about 3.1 s, the xh item's delay_time of 3 s has passed.
        assertEquals(Arrays.asList("2000000001", "2000000003"), shows());
        idle(2000);
        // At about 5.1 s, the ds entry's start_time of 5 s has passed.
        assertEquals(Arrays.asList("2000000001", "2000000003", "2000000002"), shows());
    }

    @Test
    public void recallAdReturnsRecallTimeAfterItsDismissal() {
        AppActivity game = start("{\"cz\":[{\"ad_posid\":\"2000000001\",\"ad_type\":3,\"recall_time\":5}]}").get();
        idle(1000);
        click(game, "×");
        assertTrue(find(game, "Interstitial ad").isEmpty());
        // 4.8 s after the dismissal is still inside recall_time (5 s); the next check at 5.8 s is
        // past it.
        idle(4800);
        assertEquals(1, shows().size());
        idle(1000);
        assertEquals(2, shows().size());
        assertEquals(1, find(game, "Interstitial ad").size());
    }

    @Test
    public void delayedAdRepeatsEveryRfTime() {
        start("{\"ds\":[{\"ad_posid\":\"2000000002\",\"ad_type\":3,\"start_time\":2,\"rf_time\":10}]}");
        idle(2000);
        assertEquals(1, shows().size());
        // First show at 2 s, next due at 2 + 10 = 12 s: 11.8 s has none, 12.1 s has it.
        idle(9800);
        assertEquals(1, shows().size());
        idle(300);
        assertEquals(Arrays.asList("2000000002", "2000000002"), shows());
    }

    @Test
    public void batchGroupShowsEachItemRepeatCountTimesThenStartsOver() {
        start("{\"xh\":[[{\"ad_posid\":\"2000000004\",\"ad_type\":3,\"delay_time\":2,\"repeat_count\":2},"
                + "{\"ad_posid\":\"2000000005\",\"ad_type\":3,\"delay_time\":3,\"repeat_count\":1}]]}");
        String a = "2000000004";
        String b = "2000000005";
        // Timeline: a at 2 s and again at 4 s (repeat_count 2), b 3 s later at 7 s, then the group
        // restarts with a at 9 s.
        idle(2000);
        assertEquals(Arrays.asList(a), shows());
        idle(2000);
        assertEquals(Arrays.asList(a, a), shows());
        idle(3000);
        assertEquals(Arrays.asList(a, a, b), shows());
        idle(2000);
        assertEquals(Arrays.asList(a, a, b, a), shows());
    }

    @Test
    public void entriesOfUnknownAdTypeAreSkippedAndTheOthersRun() {
        start("{\"cz\":[{\"ad_posid\":\"2000000091\",\"ad_type\":9},{\"ad_posid\":\"2000000001\",\"ad_type\":3}],"
                + "\"ds\":[{\"ad_posid\":\"2000000092\",\"ad_type\":0,\"start_time\":1,\"rf_time\":9},"
                + "{\"ad_posid\":\"2000000002\",\"ad_type\":3,\"start_time\":1,\"rf_time\":9}],"
                + "\"xh\":[[{\"ad_posid\":\"2000000093\",\"ad_type\":6,\"delay_time\":1,\"repeat_count\":1},"
                + "{\"ad_posid\":\"2000000003\",\"ad_type\":3,\"delay_time\":1,\"repeat_count\":1}]]}");
        idle(1500);
        assertTrue(shows().containsAll(Arrays.asList("2000000001", "2000000002")));
        // The substring "200000009" matches all three unknown-type ids, 2000000091 to 2000000093.
        assertEquals("requests for an unknown ad_type", 0, count(SDK, "200000009"));
        idle(600);
        // The skipped first xh item does not stop the group; the next item is shown by 2.1 s.
        assertTrue(shows().contains("2000000003"));
    }

    @Test
    public void malformedConfigKeepsTheLastGoodOne() {
        start("{\"cz\":[{\"ad_posid\":\"2000000001\",\"ad_type\":3}]}", "{\"cz\":[{\"ad_posid\":");
        // Checked with no idle: the cz show from the first config is requested during start-up.
        assertEquals(Arrays.asList("2000000001"), shows());
    }

    @Test
    public void lifecycleOfTheCurrentActivityReachesItsAds() {
        ActivityController<AppActivity> game = start("{\"cz\":[{\"ad_posid\":\"2000000001\",\"ad_type\":2}]}");
        idle(500);
        game.pause();
        assertEquals(1, count("VivoAdStub", "native view paused"));
        game.resume();
        assertEquals(1, count("VivoAdStub", "native view resumed"));
        // Setting up another activity makes it the current one, so the next pause of the game no
        // longer reaches the native view and the count stays at 1.
        Robolectric.buildActivity(Activity.class).setup();
        game.pause();
        assertEquals(1, count("VivoAdStub", "native view paused"));
    }
}
