/*
 * Runs every ad message on the main looper. It polls until a config exists, then builds the ads,
 * and it carries the three show chains. Each show message holds the position id in obj. Timed and
 * batch messages post their own successor after showing, so a chain lasts until one of its guards
 * fails.
 */
package com.yr.cn.gamead;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.hn.union.ad.sdk.api.HNAd;

import java.util.List;

class GameAdHandler extends Handler {
    final GameAdManager manager;

    GameAdHandler(GameAdManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Handler's default handleMessage does nothing, so this call has no effect on dispatch.
        super.handleMessage(msg);
        switch (msg.what) {
            case GameAdManager.MSG_CHECK_CONFIG :
                if (manager.config == null) {
                    Log.i(GameAdManager.LOG_TAG, "c is nil.");
                    // Polls every RETRY_DELAY_MS (3 seconds) until parseConfig has stored a
                    // config; the polling never stops while config stays null.
                    manager.handler.sendEmptyMessageDelayed(GameAdManager.MSG_CHECK_CONFIG, GameAdManager.RETRY_DELAY_MS);
                } else {
                    // Loading is posted as its own message instead of running inline, so it runs
                    // after messages already queued.
                    manager.handler.sendEmptyMessage(GameAdManager.MSG_LOAD_CONFIG);
                }
                break;
            case GameAdManager.MSG_LOAD_CONFIG :
                manager.loadConfig();
                break;
            case GameAdManager.MSG_SHOW_AD :
                String posId = (String) msg.obj;
                if (posId == null) {
                    Log.i(GameAdManager.LOG_TAG, "params is nil.");
                } else {
                    HNAd item = manager.adsByPosId.get(posId);
                    if (item != null) {
                        // Only positions already in the map are shown; an id with no ad is dropped
                        // silently, and nothing is rescheduled for it.
                        item.showAd(posId);
                    }
                }
                break;
            case GameAdManager.MSG_SHOW_DELAYED :
                String delayedPosId = (String) msg.obj;
                int rfTime = msg.arg1;
                // The chain ends here when obj is null or rf_time is zero or less; in the latter
                // case even the first timed show is skipped.
                if (delayedPosId == null) {
                    Log.i(GameAdManager.LOG_TAG, "ds params is nil.");
                } else if (rfTime <= 0) {
                    Log.i(GameAdManager.LOG_TAG, "ds rf is 0.");
                } else {
                    HNAd item = manager.adsByPosId.get(delayedPosId);
                    if (item != null) {
                        item.showAd(delayedPosId);
                    }
                    // Reposts with rf_time as both the delay and arg1, e.g. start_time 10 and
                    // rf_time 30 give shows at about 10, 40 and 70 seconds. The repost happens
                    // even when no ad is mapped, so the timer keeps running.
                    manager.scheduleDelayedShow(GameAdManager.MSG_SHOW_DELAYED, delayedPosId, rfTime, rfTime);
                }
                break;
            case GameAdManager.MSG_SHOW_BATCH :
                String batchPosId = (String) msg.obj;
                int batchId = msg.arg1;
                int index = msg.arg2;
                if (batchPosId == null) {
                    Log.i(GameAdManager.LOG_TAG, "xh params is nil.");
                } else if (batchId < 0 || index < 0) {
                    Log.i(GameAdManager.LOG_TAG, "xh id error:" + batchId + " - " + index);
                } else {
                    // batchAds holds only ads that loaded for the group; an empty or missing list
                    // ends the group's chain, because showBatchAd is then not called.
                    List<HNAd> hnAds = manager.batchAds.get(batchId);
                    if (hnAds == null || hnAds.size() == 0) {
                        Log.i(GameAdManager.LOG_TAG, "hd xhad nil.");
                    } else {
                        // arg2 indexes the group's config list; the ad is found by its posId, as an
                        // item of unknown ad_type has no ad in the group's list.
                        HNAd item = manager.adsByPosId.get(batchPosId);
                        if (item != null) {
                            item.showAd(manager.config.getBatchAds().get(batchId).get(index).getAdPosId());
                        }
                        // Schedules the group's next send and advances its rotation counters,
                        // which is what keeps the chain going.
                        manager.showBatchAd(batchId);
                    }
                }
                break;
        }
    }
}
