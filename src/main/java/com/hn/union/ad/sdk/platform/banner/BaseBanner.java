package com.hn.union.ad.sdk.platform.banner;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hn.union.ad.sdk.platform.IHNAd;

import org.json.JSONObject;

/**
 * Base of the platforms' banners. A banner stays ready once created: hiding and showing it again
 * only toggles its container.
 */
public abstract class BaseBanner implements IHNAd {

    /**
     * Places the banner container across the bottom of the screen and returns its layout params.
     */
    public ViewGroup.LayoutParams genLayoutParams(ViewGroup container, JSONObject showParam) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        container.setLayoutParams(params);
        return params;
    }

    @Override
    public boolean isReady() {
        // A banner answers ready even before it has loaded.
        return true;
    }

    @Override
    public void entryAdScenario(String scenarioId) {
    }
}
