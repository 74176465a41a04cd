package com.hn.union.vivoad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

/**
 * Hot start splash: shown over the main activity when it returns from the background, with the
 * posId and params of the last Splash, within the limits of GlobalControlMgr's hot splash settings.
 */
public class SplashInOut {
    /**
     * Hot splashes shown in this process run.
     */
    private static int showCount = 0;
    /**
     * Epoch ms of the last hot splash shown, 0 before any.
     */
    private static long lastShowTime = 0;

    /**
     * Shows the hot splash when every condition holds; backgroundTime is the epoch ms the app
     * went to the background.
     */
    public static void showSplash(final Activity activity, long backgroundTime) {
        // The config checks run before the random draw, so the draw is made only when every limit
        // passes.
        if (!GlobalControlMgr.isOpenSplashHotStart()) {
            Ut.logI("hot splash: not open");
            return;
        }
        long now = System.currentTimeMillis();
        // Config values are seconds; 30 becomes 30000 ms.
        long startInterval = GlobalControlMgr.getSplashHotStartInterval() * 1000;
        if (now - backgroundTime < startInterval) {
            Ut.logI("hot splash: background time " + (now - backgroundTime) + "ms < " + startInterval + "ms");
            return;
        }
        long holdInterval = GlobalControlMgr.getSplashHotHoldInterval() * 1000;
        // lastShowTime stays 0 until the first show, so the hold interval never blocks the first
        // hot splash.
        if (lastShowTime > 0 && now - lastShowTime < holdInterval) {
            Ut.logI("hot splash: last shown " + (now - lastShowTime) + "ms ago < " + holdInterval + "ms");
            return;
        }
        int maxCount = GlobalControlMgr.getNumberOfSplashHot();
        // numberOfSplashHot defaults to Integer.MAX_VALUE, which means no limit until it is
        // configured.
        if (showCount >= maxCount) {
            Ut.logI("hot splash: shown " + showCount + " times, max " + maxCount);
            return;
        }
        int probability = GlobalControlMgr.getProbabilityOfSplashHot();
        if (!Config.randomSuccessRate(probability)) {
            Ut.logI("hot splash: missed probability " + probability);
            return;
        }
        // Both values come from the last Splash, so no hot splash is possible before a normal
        // splash has been set up.
        if (Ut.isStringEmpty(Splash.mPosId) || null == Splash.mShowParam) {
            Ut.logI("hot splash: no splash posId or params");
            return;
        }

        // The container sits over the activity's content. Only onAdFailed and onAdDismissed remove
        // it.
        final FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Ut.logI("hot splash: show " + Splash.mPosId);
        new Splash().show(activity, container, Splash.mPosId, Splash.mShowParam, new IHNAdListener() {
            @Override
            public void onAdShow() {
                // The count and the hold time start only on an actual show, so a failed load uses
                // up neither.
                showCount++;
                lastShowTime = System.currentTimeMillis();
                Ut.logI("hot splash: shown, count " + showCount);
            }

            @Override
            public void onAdFailed(HNAdError hnAdError) {
                Ut.logI("hot splash: failed " + hnAdError);
                removeContainer(container);
            }

            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdDismissed() {
                removeContainer(container);
            }

            @Override
            public void onAdReward() {
            }
        });
    }

    private static void removeContainer(ViewGroup container) {
        // The container may already be detached; the null check makes a second removal a no-op.
        ViewGroup parent = (ViewGroup) container.getParent();
        if (null != parent) {
            parent.removeView(container);
        }
    }
}
