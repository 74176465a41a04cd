/*
 * Tests vivoad initialisation with an empty appId. Init fails with HNAdError code 111, so no ad
 * SDK init runs. A later splash gets no ad and leaves on its countdown alone, entering the game at
 * about 5 s.
 */
package com.hn.union.vivoad;

import android.app.Activity;

import com.cocos.game.AppActivity;
import com.cocos.game.GameLauncher;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.HNAdError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cocos.game.GameLauncher.count;
import static com.cocos.game.GameLauncher.find;
import static com.cocos.game.GameLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InitErrorTest {

    @Test
    public void emptyAppIdFailsWith111AndNoAdInitialisesSoTheSplashCountdownEntersTheGame() throws Exception {
        // Built directly, not through the registry, so its fields are set by hand before
        // onApplicationCreate.
        Entry entry = new Entry();
        entry.mContext = RuntimeEnvironment.getApplication();
        entry.mInitParams = new JSONObject("{\"appId\": \"\"}");
        // A one-element array lets the anonymous listener store the error for the assertion below.
        final HNAdError[] failure = new HNAdError[1];
        entry.mInitListener = new BaseEntry.InitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(HNAdError hnAdError) {
                failure[0] = hnAdError;
            }
        };
        entry.onApplicationCreate();
        // Read right after onApplicationCreate returns, so the failure must be reported before
        // that call returns, or failure[0] is still null.
        assertTrue(failure[0].toString().contains("code=111"));

        Activity splash = GameLauncher.startSplash().get();
        // 4900 ms is just under the countdown, so nothing has started yet. The 200 ms more below
        // crosses it.
        idle(4900);
        assertEquals(0, count("VivoAdStub", "init"));
        assertTrue(find(splash, "Splash ad").isEmpty());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
