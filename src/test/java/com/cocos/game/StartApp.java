package com.cocos.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric: GameApp, the splash screen with its splash ad, then AppActivity
 * and the login. Not one of the tests: run it with the README's start command, which prints the
 * app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        GameLauncher.startGame();
        // Two more seconds of looper time let the log after login come out.
        GameLauncher.idle(2000);
    }
}
