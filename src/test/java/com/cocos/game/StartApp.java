package com.cocos.game;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would, under Robolectric, and prints its log: GameApp, the splash
 * screen with its splash ad, then AppActivity and the login. Run it with
 * mvn test -Dtest=StartApp (it is not one of the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Robolectric's device has no ANDROID_ID; a real one does, and the OAID is made from it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2c8e1a9b3d7046");
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        Intent next = null;
        for (int second = 0; second < 15 && null == next; second++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        Robolectric.buildActivity(AppActivity.class, next).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
