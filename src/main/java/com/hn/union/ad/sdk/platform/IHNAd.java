/*
 * AdRequestController loads each platform ad class by reflection, using its no-argument
 * constructor, and casts it to this type. After that, HNAd calls it only through this type. show
 * and load take the same arguments; the controller picks one of them from the request's tag.
 */
package com.hn.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * One platform ad (com.hn.union.&lt;platform&gt;.Banner, Feed, ...), driven by HNAd.
 */
public interface IHNAd {
    /**
     * containner is the full-screen RelativeLayout the controller added to the activity; the same
     * one is passed on every request of the slot.
     */
    void show(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IHNAdListener adListener);

    void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IHNAdListener adListener);

    boolean isReady();

    void entryAdScenario(String scenarioId);

    void setVisibility(boolean isVisible);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
