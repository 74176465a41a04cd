package com.hn.union.vivoad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells the listener when the app comes to the foreground (first activity started) and goes to
 * the background (last started activity stopped).
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface OnAppStatusListener {
        void onBecameForeground(Activity activity);

        void onBecameBackground(Activity activity);
    }

    private final OnAppStatusListener mListener;
    /**
     * Example: A starts (1, foreground), B starts (2), A stops (1), B stops (0, background).
     */
    private int startedCount = 0;

    public ForegroundCallbacks(OnAppStatusListener listener) {
        mListener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 reports the foreground, so moving between activities reports
        // nothing.
        startedCount++;
        if (startedCount == 1 && null != mListener) {
            mListener.onBecameForeground(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop without a counted start (registered late) is ignored.
        if (startedCount <= 0) {
            return;
        }
        startedCount--;
        if (startedCount == 0 && null != mListener) {
            mListener.onBecameBackground(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
