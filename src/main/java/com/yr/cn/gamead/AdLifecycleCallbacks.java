package com.yr.cn.gamead;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the game's activities: each one that is not an SDK activity becomes the manager's
 * current activity, and the first starts the config check. The other lifecycle events go to the
 * manager, which acts for the current activity alone.
 */
class AdLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Classes are matched by name, so none of these SDK classes has to be loaded here.
     */
    private static final String[] SDK_ACTIVITIES = {
            ActivityClassNames.NEARME_PROXY_ACTIVITY,
            ActivityClassNames.KS_SP_ACTIVITY,
            ActivityClassNames.KS_3DX_START_ACTIVITY,
            ActivityClassNames.VIVO_UNION_ACTIVITY,
            ActivityClassNames.HN_SPLASH_ACTIVITY,
            ActivityClassNames.RECY_BB_ACTIVITY,
    };

    final GameAdManager manager;

    AdLifecycleCallbacks(GameAdManager manager) {
        this.manager = manager;
    }

    /**
     * True for an SDK activity or a subclass of one, such as the game's splash screen.
     */
    private static boolean isSdkActivity(Activity activity) {
        // Walks every superclass up to Object, so a match anywhere in the chain counts.
        for (Class<?> cls = activity.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (String sdkActivity : SDK_ACTIVITIES) {
                if (sdkActivity.equals(cls.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // SDK activities never become currentActivity and never trigger the config check.
        if (isSdkActivity(activity)) {
            return;
        }
        manager.currentActivity = activity;
        // The ready flag sends MSG_CHECK_CONFIG once per manager, for the first game activity
        // only.
        if (!manager.ready) {
            manager.ready = true;
            manager.handler.sendEmptyMessage(GameAdManager.MSG_CHECK_CONFIG);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Every activity is passed on here, SDK ones included; the manager filters them.
        manager.startAds(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        manager.resumeAds(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        manager.pauseAds(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        manager.stopAds(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        manager.saveAdsState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        manager.destroyAds(activity);
    }
}
