/*
 * Tests Entry.getOaid. Its listener must be called on the main looper, and the first OAID is
 * cached for later calls. The test changes ANDROID_ID between two calls and expects the first id's
 * OAID both times.
 */
package com.hn.union.vivodatareporting;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.cocos.game.GameLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    @Test
    public void oaidIsDeliveredOnMainThreadAndCached() {
        Entry.DR_OAID = null;
        Application app = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        // Records "off main" instead of the id when a call comes from any other thread, which
        // makes the final equality fail.
        IOaidResultListener listener = oaid -> got.add(Looper.myLooper() == Looper.getMainLooper() ? oaid : "off main");
        String oaid = UUID.nameUUIDFromBytes("first-id".getBytes()).toString();

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "first-id");
        Entry.getOaid(app, listener);
        waitFor(got, 1);
        // A new ANDROID_ID would give a different OAID, so a matching second answer shows the
        // cached one was used.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "second-id");
        Entry.getOaid(app, listener);
        waitFor(got, 2);

        assertEquals(Arrays.asList(oaid, oaid), got);
    }

    private static void waitFor(List<String> got, int size) {
        // Polls in 100 ms steps, up to 500 steps, until the list reaches the wanted size.
        for (int i = 0; i < 500 && got.size() < size; i++) {
            GameLauncher.idle(100);
        }
    }
}
