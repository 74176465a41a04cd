/*
 * Robolectric tests of the HnCp start-up step, driven by two stored preferences. The
 * "key_control_cp_sc" switch decides whether custom data is requested at all. "custom_data" holds
 * the JSON whose eventSwitch, eventId and eventValue get logged. Each test stores its preferences
 * before starting the splash, because start-up reads them.
 */
package com.hn.union.hncp;

import android.app.Application;

import com.cocos.game.GameLauncher;
import com.hn.union.hnu.spg.tool.preference.PreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HnCpTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startInitsHnCpAndLogsCustomDataWhenCpScIsOn() {
        // Stored as the string "true", which KeyControlTool resolves to cp_sc=true for the hncp_1
        // tag.
        PreferenceData.setString(app, "key_control_cp_sc", "true");
        PreferenceData.setString(app, "custom_data", "{\"eventSwitch\":\"1\",\"eventId\":\"AD_CALL\",\"eventValue\":\"7\"}");
        start();
        assertEquals(1, GameLauncher.count("HnCp", "gm_name=cocosgame"));
        assertEquals(1, GameLauncher.count("KeyControlTool", "keys [cp_sc] tags {sdkId=hncp_1@0@1} -> {cp_sc=true}"));
        assertEquals(1, GameLauncher.count("HNUnionSDK", "hncp custom data eventSwitch=1 eventId=AD_CALL eventValue=7"));
    }

    @Test
    public void cpScOffRequestsNoCustomData() {
        // No cp_sc key is stored, so the switch reads as off even though custom data exists.
        PreferenceData.setString(app, "custom_data", "{\"eventSwitch\":\"1\"}");
        start();
        assertEquals(1, GameLauncher.count("HNUnionSDK", "hncp cp_sc is off"));
        assertEquals(0, GameLauncher.count("HNUnionSDK", "hncp custom data"));
    }

    @Test
    public void missingCustomDataLogsTheFailure() {
        PreferenceData.setString(app, "key_control_cp_sc", "true");
        start();
        assertEquals(1, GameLauncher.count("HNUnionSDK", "hncp custom data failed: no custom data"));
    }

    /**
     * Starts the splash and idles 500 ms so the start-up work runs and logs before the assertions
     * count it.
     */
    private static void start() {
        GameLauncher.startSplash();
        GameLauncher.idle(500);
    }
}
