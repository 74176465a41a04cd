/*
 * Singleton that builds in-game ads from a parsed config and keeps them running on the main
 * looper. parseConfig stores the config. loadConfig then creates one ad per position id in
 * adsByPosId: it shows recall ads at once, loads timed ads with a first show after start_time, and
 * loads rotation groups before starting each group's chain. Later shows go through
 * sendDelayedMessage to GameAdHandler, and the listeners and handler read the same shared maps.
 * The lifecycle forwarders act only for currentActivity, which is also the activity new ads are
 * built with.
 */
package com.yr.cn.gamead;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameAdManager {

    static final String LOG_TAG = "game_cpad";
    /**
     * GameAdHandler waits this long between config checks.
     */
    static final long RETRY_DELAY_MS = 3 * 1000;
    /**
     * Message codes for GameAdHandler; they must stay distinct, and only MSG_SHOW_AD goes through
     * the one-second send guard.
     */
    static final int MSG_LOAD_CONFIG = 2349;
    static final int MSG_CHECK_CONFIG = 4546;
    static final int MSG_SHOW_AD = 8349;
    static final int MSG_SHOW_DELAYED = 2390;
    static final int MSG_SHOW_BATCH = 8923;

    private static GameAdManager instance = new GameAdManager();

    static String appId;

    /**
     * Null until parseConfig succeeds; the MSG_CHECK_CONFIG polling waits on it.
     */
    AdConfig config;
    boolean ready;
    /**
     * Holds one ad per position id across all three kinds. The first kind to claim an id keeps it,
     * and the lifecycle forwarders iterate over this map.
     */
    Map<String, HNAd> adsByPosId = new HashMap<>();
    /**
     * Time of the last accepted recall send per position, read by the one-second guard in
     * sendDelayedMessage.
     */
    private Map<String, Long> lastSendTime = new HashMap<>();
    Activity currentActivity;
    /**
     * Maps a group index (its position in the config's outer batch list) to the ads that loaded
     * for it. Items of unknown type are left out, so a list can be shorter than its config group.
     */
    Map<Integer, List<HNAd>> batchAds = new HashMap<>();
    /**
     * For each group, the config index of the next item to send; it resets to 0 once it runs past
     * the group's end.
     */
    private Map<Integer, Integer> batchIndex = new HashMap<>();
    /**
     * Keyed "group-index", e.g. "0-2", and counts the sends of that item during its current turn.
     */
    private Map<String, Integer> batchShowCount = new HashMap<>();
    /**
     * Bound to the main looper at construction, so every ad message runs on the UI thread.
     */
    Handler handler = new GameAdHandler(this, Looper.getMainLooper());

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new AdLifecycleCallbacks(this);

    private GameAdManager() {
    }

    public static GameAdManager getInstance() {
        if (instance == null) {
            instance = new GameAdManager();
        }
        return instance;
    }

    /**
     * A null application logs and returns before appId is stored or the callbacks are registered.
     */
    public void init(Application application, String id) {
        if (application == null) {
            Log.e(LOG_TAG, "ap is nil");
            return;
        }
        appId = id;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * A null string or a parse exception leaves any earlier config in place; the exception is only
     * printed.
     */
    public void parseConfig(String content) {
        if (content == null) {
            Log.i(LOG_TAG, "c is nil.");
        } else {
            try {
                config = JsonUtil.fromJson(content, AdConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The order matters: recall positions are claimed first, then timed, then batch, so a position
     * listed under several kinds keeps the first kind's ad and listener.
     */
    final void loadConfig() {
        if (config == null) {
            Log.i(LOG_TAG, "acb is nil.");
            return;
        }
        List<RecallAdConfig> recallAds = config.getRecallAds();
        if (recallAds != null) {
            int count = config.getRecallAds().size();
            Log.i(LOG_TAG, "cz size:" + count);
            for (int i = 0; i < count; i++) {
                showRecallAd(config.getRecallAds().get(i));
            }
        }
        if (config.getDelayedAds() != null) {
            int count = config.getDelayedAds().size();
            Log.i(LOG_TAG, "ds size:" + count);
            for (int i = 0; i < count; i++) {
                showDelayedAd(config.getDelayedAds().get(i));
            }
        }
        if (config.getBatchAds() != null) {
            int count = config.getBatchAds().size();
            Log.i(LOG_TAG, "xh size:" + count);
            for (int i = 0; i < count; i++) {
                loadBatchAds(i, config.getBatchAds().get(i));
            }
        }
        // Starts one chain for each group present in batchAds.
        showBatchAds();
    }

    private void showRecallAd(RecallAdConfig item) {
        if (item == null) {
            Log.i(LOG_TAG, "cz nil.");
            return;
        }
        // An existing ad for the position means it was already set up, by this list or another, so
        // nothing is shown again.
        HNAd ad = adsByPosId.get(item.getAdPosId());
        if (ad != null) {
            Log.i(LOG_TAG, "cz init ok.");
            return;
        }
        HNAdType adType = toAdType(item.getAdType());
        if (adType == null) {
            Log.i(LOG_TAG, "cz uk type.");
            return;
        }
        // Recall ads are shown at once instead of only loaded; RecallAdListener then reschedules
        // them after each dismissal, failure or click.
        HNAd show = new HNAd(currentActivity, new RecallAdListener(this, item), adType);
        show.showAd(item.getAdPosId());
        adsByPosId.put(item.getAdPosId(), show);
    }

    private void showBatchAds() {
        // batchAds is empty when no group in the config has items.
        if (batchAds == null || batchAds.size() == 0) {
            Log.i(LOG_TAG, "ex xh nil.");
            return;
        }
        for (Map.Entry<Integer, List<HNAd>> item : batchAds.entrySet()) {
            showBatchAd(item.getKey());
        }
    }

    // Rotates through the group's ads; each one is scheduled its configured number of times before moving on.
    void showBatchAd(int batchId) {
        // Worked case: items A (repeat 2, delay 5) and B (repeat 1, delay 10). Call 1 sends A in 5
        // s with count 1. Call 2 sends A again; count reaches 2, so it resets and the index moves
        // to 1. Call 3 sends B and the index becomes 2, and call 4 wraps back to A. A repeat count
        // of 0 or less sends nothing, which ends the chain, and so does any exception, such as one
        // from a null config.
        try {
            if (batchIndex.get(batchId) == null) {
                batchIndex.put(batchId, 0);
            }
            List<HNAd> hnAds = batchAds.get(batchId);
            if (hnAds == null || hnAds.size() == 0) {
                Log.i(LOG_TAG, "ex xhad nil.");
            } else {
                int batchIndex = this.batchIndex.get(batchId);
                // Wraps after the group's last item, e.g. with 3 items an index of 3 becomes 0.
                if (batchIndex > config.getBatchAds().get(batchId).size() - 1) {
                    batchIndex = 0;
                    this.batchIndex.put(batchId, 0);
                }
                int repeatCount = config.getBatchAds().get(batchId).get(batchIndex).getRepeatCount();
                String showKey = "" + batchId + "-" + batchIndex;
                if (batchShowCount.get(showKey) == null) {
                    batchShowCount.put(showKey, 0);
                }
                int showCount = batchShowCount.get(showKey);
                if (showCount < repeatCount) {
                    sendDelayedMessage(MSG_SHOW_BATCH, config.getBatchAds().get(batchId).get(batchIndex).getAdPosId(), config.getBatchAds().get(batchId).get(batchIndex).getDelayTime(), batchId, batchIndex);
                    batchShowCount.put(showKey, showCount + 1);
                    if (showCount + 1 >= repeatCount) {
                        batchShowCount.put(showKey, 0);
                        this.batchIndex.put(batchId, batchIndex + 1);
                    }
                } else {
                    Log.i(LOG_TAG, "cex >= ex.");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The delay is in seconds. Both overloads go through sendDelayedMessage, so MSG_SHOW_AD sends
     * are subject to the one-second guard.
     */
    final void scheduleDelayedShow(int type, String posId, int delay) {
        sendDelayedMessage(type, posId, delay, 0 , 0);
    }

    final void scheduleDelayedShow(int type, String posId, int delay, int arg1) {
        sendDelayedMessage(type, posId, delay, arg1, 0);
    }

    private void sendDelayedMessage(int type, String posId, int delay, int arg1, int arg2) {
        Log.i(LOG_TAG, "send."+posId);
        // Ignore a second recall send for the same position within one second. The delayed and
        // batch chains send each next message from the handler, so theirs always go out.
        if (type == MSG_SHOW_AD && lastSendTime.get(posId) != null) {
            long lastTime = lastSendTime.get(posId);
            long now = System.currentTimeMillis();
            long interval = Math.abs(now - lastTime);
            if (interval < 1000) {
                Log.i(LOG_TAG, "send error");
                return;
            }
        }
        // Stamped only when a recall message is actually sent.
        if (type == MSG_SHOW_AD) {
            lastSendTime.put(posId, System.currentTimeMillis());
        }
        // Message.obtain takes a message from the shared pool; what, obj and both args are all
        // set, so no earlier values remain.
        Message message = Message.obtain();
        message.obj = posId;
        message.what = type;
        message.arg1 = arg1;
        message.arg2 = arg2;
        // delay is in seconds and is multiplied in int arithmetic, so values above 2147483 wrap;
        // Handler treats a negative delay as zero.
        handler.sendMessageDelayed(message, delay * 1000);
    }

    private void showDelayedAd(DelayedAdConfig item) {
        if (item == null) {
            Log.i(LOG_TAG, "ds nil.");
            return;
        }
        // As with recall ads, an already mapped position is left alone and gets no timer.
        HNAd ad = adsByPosId.get(item.getAdPosId());
        if (ad != null) {
            Log.i(LOG_TAG, "ds init ok.");
            return;
        }
        HNAdType adType = toAdType(item.getAdType());
        if (adType == null) {
            Log.i(LOG_TAG, "ds uk type.");
            return;
        }
        HNAd delayed = new HNAd(currentActivity, new DelayedAdListener(this, item), adType);
        // The ad is only loaded here. Its first show comes from the MSG_SHOW_DELAYED message after
        // start_time seconds, which carries rf_time in arg1.
        delayed.loadAd(item.getAdPosId());
        adsByPosId.put(item.getAdPosId(), delayed);
        scheduleDelayedShow(MSG_SHOW_DELAYED, item.getAdPosId(), item.getStartTime(), item.getRfTime());
    }

    private void loadBatchAds(int index, List<BatchAdConfig> items) {
        if (items == null || items.size() == 0) {
            Log.i(LOG_TAG, "xhs nil.");
            return;
        }
        int len = items.size();
        for (int i = 0;i < len; i++) {
            // The group's list is created on its first item, so a group whose items all have
            // unknown types maps to an empty list.
            if (batchAds.get(index) == null) {
                batchAds.put(index, new ArrayList<HNAd>());
            }
            List<HNAd> hnAds = batchAds.get(index);
            // A position that is already mapped returns its existing ad, which joins this group
            // with whatever listener it was built with.
            HNAd ad = loadAdItem(items.get(i));
            if (ad != null) hnAds.add(ad);
        }
    }

    private HNAd loadAdItem(BatchAdConfig item) {
        if (item == null) {
            Log.i(LOG_TAG, "xh nil.");
            return null;
        }
        HNAd loaded = adsByPosId.get(item.getAdPosId());
        if (loaded != null) {
            Log.i(LOG_TAG, "xh init ok.");
            return loaded;
        }
        HNAdType adType = toAdType(item.getAdType());
        if (adType == null) {
            Log.i(LOG_TAG, "xh uk type.");
            return null;
        }
        HNAd ad = new HNAd(currentActivity, new BatchAdListener(this, item), adType);
        ad.loadAd(item.getAdPosId());
        adsByPosId.put(item.getAdPosId(), ad);
        return ad;
    }


    /**
     * Codes 1 to 5 map to banner, feed, interstitial, full-screen video and rewarded video; any
     * other code returns null, and the caller skips that entry.
     */
    private HNAdType toAdType(int code) {
        if (code == 1) {
            return HNAdType.BANNER;
        } else if (code == 2) {
            return HNAdType.FEED;
        } else if (code == 3) {
            return HNAdType.INTERSTITIAL;
        } else if (code == 4) {
            return HNAdType.FULLVIDEO;
        } else if (code == 5) {
            return HNAdType.REWARDVIDEO;
        } else {
            return null;
        }
    }

    /**
     * Each lifecycle forwarder ignores any activity other than currentActivity, compared by
     * reference, and passes the call on to every mapped ad.
     */
    final void startAds(Activity activity) {
        if (currentActivity != activity) {
            return;
        }
        for (Map.Entry<String, HNAd> entry : adsByPosId.entrySet()) {
            entry.getValue().onStart();
        }
    }

    void resumeAds(Activity activity) {
        if (currentActivity != activity) {
            return;
        }
        for (Map.Entry<String, HNAd> entry : adsByPosId.entrySet()) {
            entry.getValue().onResume();
        }
    }

    void pauseAds(Activity activity) {
        if (currentActivity != activity) {
            return;
        }
        for (Map.Entry<String, HNAd> entry : adsByPosId.entrySet()) {
            entry.getValue().onPause();
        }
    }

    final void stopAds(Activity activity) {
        if (currentActivity != activity) {
            return;
        }
        for (Map.Entry<String, HNAd> entry : adsByPosId.entrySet()) {
            entry.getValue().onStop();
        }
    }

    final void destroyAds(Activity activity) {
        if (currentActivity != activity) {
            return;
        }
        for (Map.Entry<String, HNAd> entry : adsByPosId.entrySet()) {
            entry.getValue().onDestroy();
        }
    }

    private void restartAds(Activity activity) {
        if (currentActivity != activity) {
            return;
        }
        for (Map.Entry<String, HNAd> entry : adsByPosId.entrySet()) {
            entry.getValue().onRestart();
        }
    }

    void saveAdsState(Activity activity, Bundle bundle) {
        if (currentActivity != activity) {
            return;
        }
        for (Map.Entry<String, HNAd> entry : adsByPosId.entrySet()) {
            entry.getValue().onSaveInstanceState(bundle);
        }
    }

}
