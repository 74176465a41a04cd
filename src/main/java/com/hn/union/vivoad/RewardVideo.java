/*
 * Fetches and plays a vivo rewarded video. load stores its arguments and listener in fields, waits
 * for Entry.adInit, then builds a UnifiedVivoRewardVideoAd and starts its load. The SDK callbacks
 * update isReady and forward each event to mAdListener. Because the callbacks read the fields,
 * events from any live ad go to the listener of the latest load. show either posts the ad to the
 * main thread after a delay, or reports failure and starts a new load. isReady can also post a
 * toast when nothing is loaded.
 */
package com.hn.union.vivoad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;

/**
 * Rewarded video for the vivo SDK. load fetches and keeps the ad, and show plays it after a delay.
 * isReady is cleared on a new load, on failure and on close, so each loaded ad plays only once.
 */
public class RewardVideo implements IHNAd {

    /**
     * Replaced with a new object each time initialization succeeds in loadRewardVideo.
     */
    private UnifiedVivoRewardVideoAd mUnifiedVivoRewardVideoAd;
    private Activity mActivity;
    private ViewGroup mContainer;
    private JSONObject mShowParam;
    private String mPosId;
    /**
     * Set true only by the SDK's onAdReady.
     */
    private boolean isReady = false;
    private IHNAdListener mAdListener;
    /**
     * Read from the load parameters; when true, isReady shows no toast.
     */
    private boolean isCloseLoadTip;

    @Override
    public void show(Activity activity, ViewGroup containner, String posId, JSONObject showParam, final IHNAdListener adListener) {
        Ut.logI("开始播放激励视频广告");

        // When not ready, the failure goes to this call's listener. A new load then starts with
        // this call's arguments and listener.
        if (null == mUnifiedVivoRewardVideoAd || !isReady) {
            Ut.logI("vivo video not ready");
            if (null != adListener) {
                adListener.onAdFailed(new HNAdError("vivo video not ready"));
            }
            load(activity, containner, posId, showParam, adListener);
            return;
        }
        // Reads mShowParam from the last load, not this call's showParam. A showAdDelayTime of 800
        // waits 800 ms, while 0 or a missing key uses GlobalControlMgr.getDelayTime().
        int delay = mShowParam.optInt("showAdDelayTime");
        showVideoAd(delay > 0 ? delay : GlobalControlMgr.getDelayTime());
    }

    public void showVideoAd(int timeMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again because the ad reference is read only when the delayed task runs.
                if (null != mUnifiedVivoRewardVideoAd) {
                    Ut.logI("开始播放激励视频广告");
                    Ut.vShow(mActivity, Config.PLATFORM_NAME, Config.PLATFORM_VER, GlobalControlMgr.AdTypeCTR.RewardVideo.name(),
                            mPosId);
                    // Plays in the activity stored by the last load, not the one passed to show.
                    mUnifiedVivoRewardVideoAd.showAd(mActivity);
                } else {
                    if (null != mAdListener) {
                        mAdListener.onAdFailed(new HNAdError("The video is not ready."));
                    }
                }
            }
        }, timeMillis);
    }

    @Override
    public void load(final Activity activity, ViewGroup containner, final String posId, JSONObject showParam, final IHNAdListener adListener) {
        mAdListener = adListener;
        mActivity = activity;
        mContainer = containner;
        mShowParam = showParam;
        mPosId = posId;
        // The ad about to be replaced is no longer the one that is ready.
        isReady = false;
        // optBoolean gives false when the key is absent, so the toast is shown by default.
        isCloseLoadTip = showParam.optBoolean(Config.IS_VIDEO_CLOSE_LOAD_TIP);
        loadRewardVideo();
    }

    public void loadRewardVideo() {
        Entry.adInit(new Entry.AdInitCallback() {
            @Override
            public void suceess() {
                Ut.vLoad(mActivity, Config.PLATFORM_NAME, Config.PLATFORM_VER, GlobalControlMgr.AdTypeCTR.RewardVideo.name(),
                        mPosId);
                AdParams.Builder builder = new AdParams.Builder(mPosId);
                // The anonymous listener reads the fields each time it is called, not values
                // captured at build time.
                mUnifiedVivoRewardVideoAd = new UnifiedVivoRewardVideoAd(mActivity, builder.build(), new UnifiedVivoRewardVideoAdListener() {

                    @Override
                    public void onAdShow() {
                        Ut.vOnShow(mPosId);
                        if (null != mAdListener) {
                            mAdListener.onAdShow();
                        }
                        GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.RewardVideo, mPosId, false);
                    }

                    @Override
                    public void onAdReady() {
                        // This is the only place readiness is granted, and it comes before the
                        // caller is told.
                        isReady = true;
                        Ut.vOnReady(mPosId);
                        if (null != mAdListener) {
                            mAdListener.onAdReady();
                        }
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        Ut.logI("vivo reward video onAdFailed :" + error.toString());
                        isReady = false;
                        Ut.vOnFail(mPosId);
                        if (null != mAdListener) {
                            mAdListener.onAdFailed(new HNAdError(error.toString()));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Ut.vOnClose(mPosId);
                        // Cleared before the caller is told of the dismissal, so a show call made
                        // from onAdDismissed already sees the ad as not ready.
                        isReady = false;
                        if (null != mAdListener) {
                            mAdListener.onAdDismissed();
                        }

                    }

                    @Override
                    public void onAdClick() {
                        Ut.vOnClick(mPosId);
                        if (null != mAdListener) {
                            mAdListener.onAdClick();
                        }
                        GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.RewardVideo, mPosId, true);
                    }

                    @Override
                    public void onRewardVerify() {
                        if (null != mAdListener) {
                            mAdListener.onAdReward();
                        }
                    }
                });
                mUnifiedVivoRewardVideoAd.loadAd();
            }

            @Override
            public void failed(String errorMsg) {
                // An init failure leaves no loadable ad, so readiness stays false.
                isReady = false;
                if (null != mAdListener) {
                    mAdListener.onAdFailed(new HNAdError(errorMsg));
                }
            }
        });
    }


    @Override
    public boolean isReady() {
        Ut.logI("reward video isReady = " + isReady);

        // mActivity is null until the first load, so no toast can appear before then.
        if(!isCloseLoadTip && !isReady && null != mActivity){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity,"暂无广告，请稍后再试",Toast.LENGTH_SHORT).show();
                }
            });
        }

        return isReady;
    }

    @Override
    public void entryAdScenario(String scenarioId) {
    }

    @Override
    public void setVisibility(boolean isVisible) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }
}
