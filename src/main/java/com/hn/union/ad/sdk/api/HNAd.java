/*
 * Passes a game ad slot's calls to one AdRequestController: loadAd and showAd hand over the
 * position id with a load or show tag, and the visibility and lifecycle methods go to the platform
 * ad held in controller.ad. Every such forward is skipped while that field is still null, so calls
 * made before the first request are dropped and do nothing.
 */
package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.os.Bundle;

import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.pri.core.AdRequestController;

/**
 * One ad slot of the game. Each load or show goes through the permission step, then to the one
 * platform ad of this slot, made at the first request.
 */
public class HNAd {
    /**
     * Package-visible so that HNSplashMgr can put its countdown handler and runnable on the
     * controller before the splash is shown.
     */
    final AdRequestController controller;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType adType) {
        controller = new AdRequestController(activity, listener, adType);
    }

    public void loadAd(String posId) {
        controller.request(posId, AdRequestController.TAG_LOAD);
    }

    public void showAd(String posId) {
        controller.request(posId, AdRequestController.TAG_SHOW);
    }

    /**
     * False until a request has made the platform ad.
     */
    public boolean isReady() {
        return null != controller.ad && controller.ad.isReady();
    }

    public void setVisibility(boolean isVisible) {
        if (null != controller.ad) {
            controller.ad.setVisibility(isVisible);
        }
    }

    /**
     * Lifecycle calls pass the activity the controller was built with, not whichever activity is
     * current when they are called.
     */
    public void onStart() {
        if (null != controller.ad) {
            controller.ad.onStart(controller.activity);
        }
    }

    public void onResume() {
        if (null != controller.ad) {
            controller.ad.onResume(controller.activity);
        }
    }

    public void onPause() {
        if (null != controller.ad) {
            controller.ad.onPause(controller.activity);
        }
    }

    public void onStop() {
        if (null != controller.ad) {
            controller.ad.onStop(controller.activity);
        }
    }

    public void onDestroy() {
        if (null != controller.ad) {
            controller.ad.onDestroy(controller.activity);
        }
    }

    public void onRestart() {
        if (null != controller.ad) {
            controller.ad.onRestart(controller.activity);
        }
    }

    /**
     * The platform ad gets the same outState Bundle, so anything it writes there is saved with the
     * activity.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (null != controller.ad) {
            controller.ad.onSaveInstanceState(controller.activity, outState);
        }
    }
}
