/*
 * Shows a vivo full-screen video or interstitial ad for the HN union ad layer, or first tries a
 * rotated expand ad of another type when the show options name a source position. show stores the
 * activity, container, listener and options, then isHaveExpand decides the path. With no expand
 * data, loadFullVideo loads the vivo ad and shows it on the main thread after a delay. Otherwise
 * getTargetHNAd picks a type from GlobalControlMgr and loads that IHNAd, and any failure along
 * that path falls back to loadFullVideo. Shown expand types are counted in adShowCount, which is
 * handed back to GlobalControlMgr on the next pick.
 */
package com.hn.union.vivoad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FullVideo implements IHNAd {
    /**
     * Rebuilt on each loadFullVideo call, so only the latest load's callbacks drive showing and
     * reporting.
     */
    private UnifiedVivoInterstitialAd mUnifiedVivoInterstitialAd;
    private IHNAdListener mAdListener;
    private Activity mActivity;
    /**
     * Show options from the caller; loadFullVideo and isHaveExpand read them, so show must set
     * this before either runs.
     */
    private JSONObject mShowParam;
    /**
     * Read from the options on every load; it picks loadAd/showAd when true and
     * loadVideoAd/showVideoAd when false.
     */
    private boolean isUseInterstitial;
    private String mPosId;
    private ViewGroup mContainer;

    // 轮循
    private String mExpandId;
    /**
     * Receives the expand ad's events and forwards show, click, dismiss and reward to mAdListener;
     * a failure falls back to the full video.
     */
    private IHNAdListener expandListener;
    private IHNAd expandAd;
    private JSONObject mShowParamExpand;
    /**
     * Holds the comma-ended type list given to getExpandType; reset to "FullVideo," on each
     * isHaveExpand call.
     */
    private StringBuffer strFailType;
    private List adListData;
    private String typeName;
    /**
     * Per-type show counts plus a "<type>_showTime" timestamp entry, stored as strings and kept
     * for the life of this object.
     */
    private Map<String, String> adShowCount;

    public FullVideo() {
    }

    @Override
    public void show(Activity activity, ViewGroup containner, final String posId, JSONObject options, IHNAdListener listener) {
        Ut.logI("开始播放全屏视频广告");
        this.mActivity = activity;
        this.mContainer = containner;
        this.mAdListener = listener;
        this.mShowParam = options;
        this.mPosId = posId;

        // loads the full video itself when no expand ad is configured
        isHaveExpand();
    }

    public void showFullVideoAd(int timeDelay) {
        // Posting to the main looper puts the show calls on the UI thread, whichever thread the
        // ready callback came from.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            public void run() {

                // isReady returns true in this class, so only the null check decides; a null ad
                // reports error code 110 to the listener.
                if (null != mUnifiedVivoInterstitialAd && isReady()) {
                    Ut.vShow(mActivity, Config.PLATFORM_NAME, Config.PLATFORM_VER, GlobalControlMgr.AdTypeCTR.FullVideo.name(), mPosId);
                    if (isUseInterstitial) {
                        mUnifiedVivoInterstitialAd.showAd();
                    } else {
                        mUnifiedVivoInterstitialAd.showVideoAd(mActivity);
                    }
                } else {
                    if (null != mAdListener)
                        mAdListener.onAdFailed(new HNAdError(110, "The full video has not been show."));
                }
            }
        }, timeDelay);

    }

    public void loadFullVideo() {

        Ut.vLoad(mActivity, Config.PLATFORM_NAME, Config.PLATFORM_VER, GlobalControlMgr.AdTypeCTR.FullVideo.name(), mPosId);

        // optBoolean yields false when the key is absent, so the video-ad path is the default.
        isUseInterstitial = mShowParam.optBoolean(Config.IS_USE_INTERSTITIAL);
        AdParams.Builder builder = new AdParams.Builder(mPosId);
        mUnifiedVivoInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {

                Ut.vOnReady(mPosId);
                // A missing or non-positive "showAdDelayTime" falls back to the global delay; for
                // example 0 uses GlobalControlMgr.getDelayTime(), while 1500 waits 1500 ms.
                int delay = mShowParam.optInt("showAdDelayTime");
                showFullVideoAd(delay > 0 ? delay : GlobalControlMgr.getDelayTime());

            }

            @Override
            public void onAdClose() {

                Ut.vOnClose(mPosId);
                if (null != mAdListener) {
                    mAdListener.onAdDismissed();
                }

                // Banner and feed views hidden in onAdShow are made visible again once the ad
                // closes, on the UI thread.
                mActivity.runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        Entry.setBannerAndFeedVisibility(true);
                    }
                });

            }

            @Override
            public void onAdShow() {

                Ut.vOnShow(mPosId);
                if (null != mAdListener) {
                    mAdListener.onAdShow();
                }
                mActivity.runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        Entry.setBannerAndFeedVisibility(false);
                    }
                });
                // The last argument marks a show (false) here and a click (true) in onAdClick for
                // the CTR data.
                GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.FullVideo, mPosId, false);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Ut.vOnFail(mPosId);
                Ut.logI("mInterstitialVideoAd failed code：" + vivoAdError.toString());
                if (null != mAdListener) {
                    mAdListener.onAdFailed(new HNAdError(vivoAdError.toString()));
                }
            }

            @Override
            public void onAdClick() {
                Ut.vOnClick(mPosId);
                if (null != mAdListener) {
                    mAdListener.onAdClick();
                }
                GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.FullVideo, mPosId, true);
            }
        });
        mUnifiedVivoInterstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Ut.logI("全屏视频 onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Ut.logI("全屏视频 onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Ut.logI("全屏视频 onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                // A playback error reaches the caller as onAdFailed with the vivo code and
                // message, but no fallback load follows.
                if (null != mAdListener) {
                    mAdListener.onAdFailed(new HNAdError(vivoAdError.getCode(), vivoAdError.getMsg()));
                }
            }

            @Override
            public void onVideoCompletion() {
                Ut.logI("全屏视频 onVideoCompletion");
            }

            @Override
            public void onVideoCached() {

            }
        });
        // Loading starts only after both listeners are attached, so no ready or media event can be
        // missed.
        if (isUseInterstitial) {
            mUnifiedVivoInterstitialAd.loadAd();
        } else {
            mUnifiedVivoInterstitialAd.loadVideoAd();
        }


    }

    @Override
    public void entryAdScenario(String posId) {
    }

    @Override
    public void load(final Activity activity, ViewGroup containner, final String codeId, JSONObject options, final IHNAdListener listener) {
        if (null != listener) {
            listener.onAdReady();
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Returns true only when an expand ad object is still held after getTargetHNAd; any exception
     * is printed and the method returns false.
     */
    public boolean isHaveExpand() {
        boolean hasExpand = false;
        try {
            String srcPosId = mShowParam.optString("srcPosId");
            this.adListData = null;

            // adListData is cleared first, so a position without circular data always takes the
            // loadFullVideo branch.
            if (!TextUtils.isEmpty(srcPosId) && GlobalControlMgr.isHaveCircular(srcPosId)) {
                this.adListData = GlobalControlMgr.getExpandAdData(srcPosId);
                Ut.logD("ad list ===========================" + adListData.toString());
            }
            if (null != this.adListData && this.adListData.size() > 0) {
                // Copying through toString gives a separate object, so removing "srcPosId" leaves
                // mShowParam unchanged for a later fallback load.
                this.mShowParamExpand = new JSONObject(mShowParam.toString());
                if (mShowParamExpand.has("srcPosId")) {
                    mShowParamExpand.remove("srcPosId");
                    // Marks the options passed to the expand ad, so they are no longer read as a
                    // rotation source.
                    mShowParamExpand.put("isExpand",true);
                }
                if(null == strFailType){
                    strFailType = new StringBuffer();
                }
                strFailType.setLength(0);
                strFailType.append(GlobalControlMgr.AdTypeCTR.FullVideo.name() +',');
                hasExpand = getTargetHNAd();
            } else {
                loadFullVideo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasExpand;
    }

    public boolean getTargetHNAd() {
        // The choice depends on the expand list, the counts gathered by addShowCount and the
        // fail-type string; an empty result loads the full video instead.
        typeName = GlobalControlMgr.getExpandType(adListData, adShowCount, strFailType.toString());
        Ut.logD("ad expandAdType =========================== " + typeName);
        if (!TextUtils.isEmpty(typeName)) {
            expandAd = GlobalControlMgr.getHNAdForType(typeName);
            if (null == expandAd || TextUtils.isEmpty(GlobalControlMgr.getAdDataListPosId(this.adListData, typeName))) {
                // A type with no ad object or no posId loads this full video, as a failed one does.
                expandAd = null;
                loadFullVideo();
                return false;
            }
            if (null != expandAd) {
                // The same lookup as the check above, so mExpandId is non-empty whenever this
                // point is reached.
                mExpandId = GlobalControlMgr.getAdDataListPosId(this.adListData, typeName);
                Ut.logD("ad expandAd ID =========================== " + mExpandId);
                if (!TextUtils.isEmpty(mExpandId)) {
                    expandListener = new IHNAdListener() {
                        @Override
                        public void onAdShow() {
                            if (null != mAdListener)
                                mAdListener.onAdShow();

                            // Only a Feed expand ad hides the banner and feed views on show, and
                            // only Feed restores them on dismiss.
                            if(typeName.equals(GlobalControlMgr.AdTypeCTR.Feed.name())){
                                Entry.setBannerAndFeedVisibility(false);
                            }

                            addShowCount();
                        }

                        @Override
                        public void onAdFailed(HNAdError hnAdError) {
                            Ut.logD("ad load fail ===========================" + typeName + " msg :" + hnAdError.toString());

                            // Clearing expandAd makes a late onAdReady only log, instead of
                            // showing the failed ad.
                            expandAd = null;
                            loadFullVideo();
                        }

                        @Override
                        public void onAdReady() {
                            if (null != expandAd) {
                                // A Feed ad is made visible in place; a Splash ad reuses Splash's
                                // own static position and options when both are set; any other
                                // type is shown with the expand id and the copied options.
                                if(typeName.equals(GlobalControlMgr.AdTypeCTR.Feed.name())){
                                    expandAd.setVisibility(true);
                                }else if(typeName.equals(GlobalControlMgr.AdTypeCTR.Splash.name()) && !TextUtils.isEmpty(Splash.mPosId) && null != Splash.mShowParam){
                                    expandAd.show(mActivity,mContainer,Splash.mPosId,Splash.mShowParam,expandListener);
                                }else {
                                    expandAd.show(mActivity,mContainer,mExpandId,mShowParamExpand,expandListener);
                                }
                            } else {
                                Ut.logD("ad load expandAd =========================== null");
                            }
                        }

                        @Override
                        public void onAdClick() {

                            if (null != mAdListener) {
                                mAdListener.onAdClick();
                            }

                        }

                        @Override
                        public void onAdDismissed() {
                            expandAd = null;
                            if (null != mAdListener) {
                                mAdListener.onAdDismissed();
                            }
                            if(typeName.equals(GlobalControlMgr.AdTypeCTR.Feed.name())){
                                Entry.setBannerAndFeedVisibility(true);
                            }
                        }

                        @Override
                        public void onAdReward() {
                            if (null != mAdListener) {
                                mAdListener.onAdReward();
                            }
                        }
                    };
                    // The show happens later through expandListener.onAdReady, not here.
                    expandAd.load(mActivity, mContainer, mExpandId, mShowParamExpand, expandListener);
                }
            }
        } else {
            loadFullVideo();
        }
        // Read after load returns, so a listener that fails or dismisses during load makes this
        // false.
        return (null != expandAd);
    }

    public void addShowCount() {
        if (null == adShowCount) {
            adShowCount = new HashMap<>();
        }
        if (adShowCount.containsKey(typeName)) {
            // The stored string is parsed and incremented, for example "2" becomes "3"; a first
            // show stores "1".
            int count = Integer.parseInt(adShowCount.get(typeName)) + 1;
            adShowCount.put(typeName, "" + count);
        } else {
            adShowCount.put(typeName, "1");
        }
        // Each show also overwrites the type's last-show time in milliseconds.
        adShowCount.put(typeName + "_showTime", "" + System.currentTimeMillis());
    }

    /**
     * Visibility and activity lifecycle events are ignored; the vivo ad object gets no pause,
     * resume or destroy call from this class.
     */
    @Override
    public void setVisibility(boolean isShown) {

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
    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }
}
