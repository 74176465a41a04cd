/*
 * Drives the recall loop for one ad: each dismissal, failure or click posts MSG_SHOW_AD after
 * recall_time seconds. GameAdHandler then calls showAd on the mapped ad, which leads to the next
 * callback. Show and reward events are only logged, and readiness makes the mapped ad visible.
 */
package com.yr.cn.gamead;

import android.util.Log;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

class RecallAdListener implements IHNAdListener {
    final GameAdManager manager;
    final RecallAdConfig config;

    RecallAdListener(GameAdManager manager, RecallAdConfig config) {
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
        HNAd item = manager.adsByPosId.get(config.getAdPosId());
        if (item != null) {
            item.setVisibility(true);
        }
    }

    @Override
    public void onAdClick() {
        Log.i(GameAdManager.LOG_TAG, "onAdClick." + config.getAdPosId());
        // A reschedule within one second of a previous recall send for this position is dropped
        // by the send guard.
        manager.scheduleDelayedShow(GameAdManager.MSG_SHOW_AD, config.getAdPosId(), config.getRecallTime());
    }

    @Override
    public void onAdFailed(HNAdError error) {
        Log.i(GameAdManager.LOG_TAG, "onAdFailed." + config.getAdPosId() + " error:" + error.toString());
        // A failed ad is retried after recall_time seconds, e.g. every 5 seconds for a value of 5,
        // and again on each further failure.
        manager.scheduleDelayedShow(GameAdManager.MSG_SHOW_AD, config.getAdPosId(), config.getRecallTime());
    }

    @Override
    public void onAdReward() {
        Log.i(GameAdManager.LOG_TAG, "onAdReward." + config.getAdPosId());
    }

    @Override
    public void onAdDismissed() {
        Log.i(GameAdManager.LOG_TAG, "onAdDismissed." + config.getAdPosId());
        // With recall_time 5, a dismissal at time t posts a show for t+5 s. A second send for the
        // position within one second, such as from a click just before, is dropped by the guard.
        manager.scheduleDelayedShow(GameAdManager.MSG_SHOW_AD, config.getAdPosId(), config.getRecallTime());
    }

}
