/*
 * A singleton holds three things: the splash activity (HNSplashActivity.onCreate sets it), the
 * game's listener and the entry class name. showSplash builds a SplashSession, which is both the
 * HNAd listener and the countdown runnable, and hands its handler to the splash ad's controller.
 * Whichever event comes first (countdown end, failure or dismissal) ends the session through
 * enterGame. For this to work, the splash activity must exist and setSplashEntryClsNm must have
 * been called before showSplash.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

/**
 * Shows the splash ad on the splash screen and then starts the entry activity: when the splash is
 * dismissed, when it fails, or when the countdown runs out before it shows.
 */
public class HNSplashMgr {
    /**
     * Each run() before the last one uses up one second. Starting from 5, the sixth run finds 0
     * and enters the game, which is about five seconds after the first run.
     */
    private static final int SPLASH_COUNTDOWN_SECONDS = 5;
    private static final HNSplashMgr instance = new HNSplashMgr();

    /**
     * Package-private so that HNSplashActivity can register itself; showSplash uses the splash
     * activity that registered last.
     */
    HNSplashActivity splashActivity;
    private IHNAdListener gameListener;
    private String entryClsNm;

    public static HNSplashMgr getInstance() {
        return instance;
    }

    public void createSplash(IHNAdListener listener) {
        gameListener = listener;
    }

    public void setSplashEntryClsNm(String clsNm) {
        entryClsNm = clsNm;
    }

    /**
     * Each call makes a new session and a new HNAd, so the countdown and the entered flag belong
     * to this call only. The handler and runnable are set before showAd, so they are already on
     * the controller when the request runs.
     */
    public void showSplash(String posId) {
        SplashSession session = new SplashSession(splashActivity, gameListener);
        HNAd splashAd = new HNAd(splashActivity, session, HNAdType.SPLASH);
        splashAd.controller.handler = session.handler;
        splashAd.controller.timeCounterRunnable = session;
        splashAd.showAd(posId);
    }

    /**
     * One splash: passes every callback on to the game's listener, and runs the countdown.
     */
    private class SplashSession implements IHNAdListener, Runnable {
        /**
         * Uses the main looper, so postDelayed runs the countdown on the UI thread, where the
         * entry activity is then started.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        final Activity activity;
        final IHNAdListener listener;
        int secondsLeft = SPLASH_COUNTDOWN_SECONDS;
        /**
         * Failure, dismissal and the end of the countdown can all reach enterGame, but this flag
         * makes the entry activity start, and the splash finish, at most once.
         */
        boolean entered;

        SplashSession(Activity activity, IHNAdListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void run() {
            // A post-decrement: the old value is compared and only then lowered, so the value 0 is
            // what ends the countdown.
            if (secondsLeft-- <= 0) {
                Ut.logI("splash countdown over");
                enterGame();
            } else {
                handler.postDelayed(this, 1000);
            }
        }

        private void enterGame() {
            // Any pending tick is removed first, so a countdown that is still queued cannot fire
            // again after a failure or dismissal has already entered the game.
            handler.removeCallbacks(this);
            if (entered) {
                return;
            }
            entered = true;
            activity.startActivity(new Intent().setClassName(activity, entryClsNm));
            activity.finish();
        }

        @Override
        public void onAdShow() {
            // Once shown, the splash ends by its own dismissal.
            handler.removeCallbacks(this);
            if (null != listener) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdFailed(HNAdError hnAdError) {
            if (null != listener) {
                listener.onAdFailed(hnAdError);
            }
            // The game's listener hears about the failure before the splash activity finishes.
            enterGame();
        }

        @Override
        public void onAdReady() {
            if (null != listener) {
                listener.onAdReady();
            }
        }

        @Override
        public void onAdClick() {
            if (null != listener) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdDismissed() {
            if (null != listener) {
                listener.onAdDismissed();
            }
            enterGame();
        }

        @Override
        public void onAdReward() {
            if (null != listener) {
                listener.onAdReward();
            }
        }
    }
}
