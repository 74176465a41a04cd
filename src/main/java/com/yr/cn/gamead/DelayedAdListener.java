/*
 * Receives ad SDK callbacks for a timer-driven ad and logs each one with its position id. On
 * readiness it makes the ad mapped to that position visible. The repeat timer runs entirely in
 * GameAdHandler, so no callback here schedules anything, and failures are only logged rather than
 * retried.
 */
package com.yr.cn.gamead;

import android.util.Log;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

class DelayedAdListener implements IHNAdListener {
    final GameAdManager manager;
    final DelayedAdConfig config;

    DelayedAdListener(GameAdManager manager, DelayedAdConfig config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public void onAdShow() {
        Log.i(GameAdManager.LOG_TAG, "onAdShow." + config.getAdPosId());
    }
    @Override
    public void onAdReady() {
        Log.i(GameAdManager.LOG_TAG, "onAdReady." + config.getAdPosId());
        // The lookup is by position id, so when a recall or another timed entry claimed this id
        // first, the ad affected is that earlier one.
        HNAd item = manager.adsByPosId.get(config.getAdPosId());
        if (item != null) {
            item.setVisibility(true);
        }
    }

    @Override
    public void onAdClick() {
        Log.i(GameAdManager.LOG_TAG, "onAdClick." + config.getAdPosId());
    }

    @Override
    public void onAdFailed(HNAdError error) {
        Log.i(GameAdManager.LOG_TAG, "onAdFailed." + config.getAdPosId() + " error:" + error.toString());
    }

    @Override
    public void onAdReward() {
        Log.i(GameAdManager.LOG_TAG, "onAdReward." + config.getAdPosId());
    }

    @Override
    public void onAdDismissed() {
        Log.i(GameAdManager.LOG_TAG, "onAdDismissed." + config.getAdPosId());
    }
}
