package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device does (GameApp, then GameSplashActivity, then the activity it starts)
 * and reads what it shows and logs.
 */
public final class GameLauncher {
    /**
     * A fixed value, so every run sees the same device id.
     */
    public static final String ANDROID_ID = "5f2c8e1a9b3d7046";

    private GameLauncher() {
    }

    /**
     * The splash screen, on a device with an ANDROID_ID (Robolectric's has none).
     */
    public static ActivityController<GameSplashActivity> startSplash() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ANDROID_ID);
        return Robolectric.buildActivity(GameSplashActivity.class).setup();
    }

    /**
     * The splash screen until it starts the game, then the game's activity, signed in. The game's
     * static SdkManager starts anew, as in a new process.
     */
    public static ActivityController<AppActivity> startGame() {
        // The two static show times are reset to 0 as in a new process; otherwise they would carry
        // over between tests.
        SdkManager.instance = new SdkManager();
        ReflectionHelpers.setStaticField(SdkManager.class, "mRewardVideoTime", 0L);
        ReflectionHelpers.setStaticField(SdkManager.class, "mFullVideoTime", 0L);
        ActivityController<GameSplashActivity> splash = startSplash();
        Intent next = null;
        // Waits at most 150 × 100 ms = 15 s of looper time. If the splash starts nothing by then,
        // next stays null.
        for (int i = 0; i < 150 && null == next; i++) {
            idle(100);
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        // The splash pauses before the game is set up and is stopped and destroyed after, in the
        // order a device uses when one activity starts another.
        splash.pause();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, next).setup();
        splash.stop().destroy();
        idle(100);
        return game;
    }

    /**
     * Runs the main looper for ms of its time, letting background threads post to it meanwhile.
     */
    public static void idle(long ms) {
        // Runs in 100 ms steps with a shorter last step; idle(250) runs 100, 100, 50.
        for (long done = 0; done < ms; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - done)));
            try {
                // A real sleep gives background threads a chance to post to the looper between
                // steps.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * How many messages of that tag contain text.
     */
    public static int count(String tag, String text) {
        int count = 0;
        for (String message : logs(tag)) {
            if (message.contains(text)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The scripts the game was given.
     */
    public static List<String> scripts() {
        // Scripts sent to the game show up as log messages of this tag.
        return logs("CocosJavascriptJavaBridge");
    }

    /**
     * The shown views of the activity's window whose text is text.
     */
    public static List<TextView> find(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), text, found);
        return found;
    }

    private static void find(View view, String text, List<TextView> found) {
        // Hidden subtrees are skipped, so a hidden ad is not found.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /**
     * Clicks the one shown view with that text, then lets the app answer.
     */
    public static void click(Activity activity, String text) {
        List<TextView> found = find(activity, text);
        // Exactly one match is required, so a click never lands on the wrong view.
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " shown views read " + text);
        }
        found.get(0).performClick();
        idle(100);
    }
}
