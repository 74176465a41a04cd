/*
 * Receives ad SDK callbacks for one ad of a rotation group and logs each one with its position id.
 * When the ad is ready, it looks up that position in the manager's shared map and makes the ad
 * visible. It schedules nothing itself, because GameAdHandler posts the group's next show.
 */
package com.yr.cn.gamead;

import android.util.Log;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

class BatchAdListener implements IHNAdListener {

    final GameAdManager manager;
    final BatchAdConfig item;

    BatchAdListener(GameAdManager manager, BatchAdConfig item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void onAdShow() {
        Log.i(GameAdManager.LOG_TAG, "onAdShow." + item.getAdPosId());
    }
    @Override
    public void onAdReady() {
        Log.i(GameAdManager.LOG_TAG, "onAdReady." + item.getAdPosId());
        // The lookup is by position id, and loadAdItem reuses an existing ad for a repeated id, so
        // the ad found here may have been built with another listener.
        HNAd ad = manager.adsByPosId.get(item.getAdPosId());
        if (ad != null) {
            ad.setVisibility(true);
        }
    }

    @Override
    public void onAdClick() {
        Log.i(GameAdManager.LOG_TAG, "onAdClick." + item.getAdPosId());
    }

    @Override
    public void onAdFailed(HNAdError error) {
        Log.i(GameAdManager.LOG_TAG, "onAdFailed." + item.getAdPosId() + " error:" + error.toString());
    }

    @Override
    public void onAdReward() {
        Log.i(GameAdManager.LOG_TAG, "onAdReward." + item.getAdPosId());
    }

    @Override
    public void onAdDismissed() {
        Log.i(GameAdManager.LOG_TAG, "onAdDismissed." + item.getAdPosId());
    }
}
