/*
 * Tests the vivo data report's activation and next-day retention events. TIME_KEY stores the
 * activation time in milliseconds as a string. Each run decides from that time whether to send
 * RETENTION_1. A refused activation leaves the time unstored, so activation can be tried again.
 */
package com.hn.union.vivodatareporting;

import android.app.Application;
import android.provider.Settings;

import com.cocos.game.GameLauncher;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.tool.preference.PreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataReportTest {
    private static final String TIME_KEY = "ec_vivo_data_reporting_time_ms";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartSendsActivationWithOaidAndStoresItsTime() {
        long before = System.currentTimeMillis();
        GameLauncher.startSplash();
        // Derived the same way as the device's OAID: a name-based UUID of the ANDROID_ID bytes.
        String oaid = UUID.nameUUIDFromBytes(GameLauncher.ANDROID_ID.getBytes()).toString();
        String sent = "sent {\"oaid\":\"" + oaid + "\",\"cvType\":\"ACTIVATION\"}";
        // Waits up to 30 s for the first sent event, then 500 ms more so that any second one would
        // show in the count.
        for (int i = 0; i < 300 && GameLauncher.logs("UserDataEventTool").isEmpty(); i++) {
            GameLauncher.idle(100);
        }
        GameLauncher.idle(500);
        assertEquals(1, GameLauncher.count("UserDataEventTool", sent));
        long stored = Long.parseLong(PreferenceData.getString(app, TIME_KEY, ""));
        assertTrue(stored >= before && stored <= System.currentTimeMillis());
    }

    @Test
    public void retentionIsSentOnceMoreThanADayAfterActivation() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, GameLauncher.ANDROID_ID);
        // One day plus 60 s ago, so retention is due.
        PreferenceData.setString(app, TIME_KEY, "" + (System.currentTimeMillis() - DAY_MS - 60000));
        report();
        assertEquals(1, GameLauncher.count("UserDataEventTool", "\"cvType\":\"RETENTION_1\""));
        report();
        // The log still holds only the first event, so the second run sends nothing.
        assertEquals(1, GameLauncher.logs("UserDataEventTool").size());

        // One day minus 60 s ago is not yet a full day, and no event goes out.
        PreferenceData.setString(app, TIME_KEY, "" + (System.currentTimeMillis() - DAY_MS + 60000));
        report();
        assertEquals(1, GameLauncher.logs("UserDataEventTool").size());
    }

    @Test
    public void refusedActivationStoresNoTime() {
        // Without an OAID the activation event is refused, and the time key stays at the empty
        // default.
        Entry.DR_OAID = null;
        report();
        assertEquals(1, GameLauncher.count("HNUnionSDK", "onFailure =event needs cvType and an id"));
        assertEquals("", PreferenceData.getString(app, TIME_KEY, ""));
    }

    /** Runs the report until it sent its event, was refused or found nothing to send. */
    private void report() {
        // Counts outcome logs before the run, so the wait below ends on the first new one.
        int before = outcomes();
        ((Entry) HNCUnionSDK.getEntry("vivodatareporting")).dataReport(app);
        // At most 300 polls of 100 ms each. The extra 500 ms afterwards lets any send triggered by
        // the outcome get logged.
        for (int i = 0; i < 300 && outcomes() == before; i++) {
            GameLauncher.idle(100);
        }
        GameLauncher.idle(500);
    }

    private static int outcomes() {
        // Counts the log lines that end one report run: the event result and the two messages for
        // runs that send nothing.
        return GameLauncher.count("HNUnionSDK", "userDataEvent on") + GameLauncher.count("HNUnionSDK", "次留没达到")
                + GameLauncher.count("HNUnionSDK", "RETENTION_1 already reported");
    }
}
