/*
 * Wraps a vivo interstitial behind IHNAd and can first try other ad types from a rotation list.
 * show stores its arguments in fields, registers this instance with Entry.adInters and calls
 * isHaveExpand. If the show parameters name a srcPosId with a non-empty rotation list,
 * getTargetHNAd loads one type at a time through expandListener. A failure adds that type to
 * strFailType and picks again. When no type is left, loadInter loads the vivo interstitial, which
 * shows itself once ready. typeName, expandAd and strFailType belong to the current attempt and
 * are read by the listener callbacks, so only one rotation can run per instance.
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
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Interstitial implements IHNAd {
    private UnifiedVivoInterstitialAd mUnifiedVivoInterstitialAd;
    private IHNAdListener mAdListener;
    private Activity mActivity;
    private JSONObject mShowParam;
    private String mPosId;
    /**
     * Set true when the vivo interstitial shows, or when a Feed expand ad shows. Set false on
     * close or dismiss, and reset at the start of every show call.
     */
    public boolean isShowFlag = false;

    private String mExpandId;
    private ViewGroup mContainer;
    private IHNAd expandAd;
    private IHNAdListener expandListener;
    /**
     * Per-type show counts stored as decimal strings, plus a "<type>_showTime" entry holding the
     * last show time in milliseconds. It stays null until the first expand show calls
     * addShowCount, and it persists across show calls on this instance.
     */
    private Map<String, String> adShowCount;
    /**
     * Copy of mShowParam that is handed to expand ads in place of the caller's object.
     */
    private JSONObject mShowParamExpand;

    /**
     * The type being tried right now; expandListener reads it, so its callbacks always refer to
     * the most recent choice.
     */
    private String typeName;

    /**
     * The rotation list of the current show's srcPosId, null when that show has none.
     */
    private List adListData;

    /**
     * Comma-terminated list of type names to pass over, for example "Interstitial,Feed," after one
     * Feed failure.
     */
    private StringBuffer strFailType;


    @Override
    public void show(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IHNAdListener adListener) {
        Ut.logI("vivo interstitial show");
        mActivity = activity;
        mContainer = containner;
        mAdListener = adListener;
        mShowParam = showParam;
        mPosId = posId;
        isShowFlag = false;
        // Runs on every show call, before anything is loaded.
        Entry.adInters.add(this);

        // The boolean result is ignored here; loading and showing are driven entirely by
        // callbacks.
        isHaveExpand();
    }

    /**
     * Posts to the main thread and adds 100 ms to the given delay; for example, a showAdDelayTime
     * of 500 shows the ad 600 ms after onAdReady.
     */
    public void showInterAd(int timeDelay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Ut.vShow(mActivity, Config.PLATFORM_NAME, Config.PLATFORM_VER, GlobalControlMgr.AdTypeCTR.Interstitial.name(), mPosId);

                // Uses the ad built by the most recent loadInter, so it must only run after
                // loadInter has created mUnifiedVivoInterstitialAd.
                mUnifiedVivoInterstitialAd.showAd();
            }
        }, timeDelay + 100);
    }

    public void loadInter() {
        // The SDK ad is only built after initialization succeeds; an init failure goes straight to
        // the caller's listener as onAdFailed.
        Entry.adInit(new Entry.AdInitCallback() {
            @Override
            public void suceess() {
                Ut.vLoad(mActivity, Config.PLATFORM_NAME, Config.PLATFORM_VER, GlobalControlMgr.AdTypeCTR.Interstitial.name(), mPosId);

                AdParams.Builder builder = new AdParams.Builder(mPosId);

                // Each call builds a new ad object and replaces the previous reference.
                mUnifiedVivoInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, builder.build(), new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        Ut.logI("vivo interstitial onAdReady");
                        Ut.vOnReady(mPosId);
                        // optInt returns 0 when the key is missing, which selects
                        // GlobalControlMgr.getDelayTime() instead.
                        int delay = mShowParam.optInt("showAdDelayTime");
                        showInterAd(delay > 0 ? delay : GlobalControlMgr.getDelayTime());
                    }

                    @Override
                    public void onAdClick() {
                        Ut.vOnClick(mPosId);
                        if (null != mAdListener) {
                            mAdListener.onAdClick();
                        }
                        GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Interstitial, mPosId, true);
                    }

                    @Override
                    public void onAdShow() {
                        Ut.vOnShow(mPosId);
                        Ut.logI("vivo interstitial onAdShow");
                        if (null != mAdListener) {
                            mAdListener.onAdShow();
                        }
                        // Banners and feeds are hidden while the interstitial is on screen and
                        // made visible again in onAdClose.
                        Entry.setBannerAndFeedVisibility(false);
                        isShowFlag = true;

                        // The CTR data gets false for a show and true for a click.
                        GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Interstitial, mPosId, false);
                    }

                    @Override
                    public void onAdClose() {
                        Ut.vOnClose(mPosId);
                        if (null != mAdListener) {
                            mAdListener.onAdDismissed();
                        }

                        isShowFlag = false;
                        Entry.setBannerAndFeedVisibility(true);
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        Ut.vOnFail(mPosId);
                        if (null != mAdListener) {
                            // The failure is only reported; no retry or other type is tried from
                            // here.
                            mAdListener.onAdFailed(new HNAdError(vivoAdError.toString()));
                        }
                    }
                });
                mUnifiedVivoInterstitialAd.loadAd();
            }

            @Override
            public void failed(String errorMsg) {
                if (null != mAdListener) {
                    mAdListener.onAdFailed(new HNAdError(errorMsg));
                }
            }
        });
    }

    /**
     * Reports ready at once without fetching anything; the real load starts in show.
     */
    @Override
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IHNAdListener adListener) {
        Ut.logI("vivo interstitial load");
        if (null != adListener) {
            adListener.onAdReady();
        }
    }


    /**
     * Returns true only when an expand ad was obtained. If an exception is thrown, for example
     * while copying the JSON, it returns false and nothing is loaded.
     */
    public boolean isHaveExpand() {

        try {
            String srcPosId = mShowParam.optString("srcPosId");
            // Cleared first so a rotation list from an earlier show is never reused.
            adListData = null;
            if (!TextUtils.isEmpty(srcPosId)) {
                if (GlobalControlMgr.isHaveCircular(srcPosId)) {
                    adListData = GlobalControlMgr.getExpandAdData(srcPosId);
                    Ut.logD("ad list ===========================" + adListData.toString());

                }
            }

            if (adListData != null && adListData.size() > 0) {
                // Copying through toString lets the next lines change the copy without touching
                // mShowParam.
                mShowParamExpand = new JSONObject(mShowParam.toString());
                // Always true in this branch, since srcPosId was non-empty. The expand ad
                // therefore gets parameters without srcPosId and marked with isExpand.
                if (mShowParamExpand.has("srcPosId")) {
                    mShowParamExpand.remove("srcPosId");
                    mShowParamExpand.put("isExpand", true);  //标记由扩量
                }
                if (strFailType == null) {
                    strFailType = new StringBuffer();
                }
                // Reset for each show and seeded with this ad's own type name, in the same
                // comma-terminated form used for failed types.
                strFailType.setLength(0);
                strFailType.append(GlobalControlMgr.AdTypeCTR.Interstitial.name()+",");

                return getTargetHNAd();
            } else {
                loadInter();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Picks the next type and loads it. Each failure appends that type and calls back in here,
     * until getExpandType returns empty and the vivo interstitial is loaded instead. A type with
     * no IHNAd, or with an empty posId, is passed over the same way.
     */
    public boolean getTargetHNAd() {
        // The choice depends on the rotation list, the show counts so far, and the types already
        // passed over.
        typeName = GlobalControlMgr.getExpandType(adListData, adShowCount, strFailType.toString());
        Ut.logD("ad expandAdType ===========================" + " " + typeName);

        if (!TextUtils.isEmpty(typeName)) {
            expandAd = GlobalControlMgr.getHNAdForType(typeName);
            // A type with no IHNAd or no posId is recorded as passed over and the choice is made
            // again right away.
            if (expandAd == null || TextUtils.isEmpty(GlobalControlMgr.getAdDataListPosId(adListData, typeName))) {
                expandAd = null;
                strFailType.append(typeName + ",");
                return getTargetHNAd();
            }

            if (expandAd != null) {
                mExpandId = GlobalControlMgr.getAdDataListPosId(adListData, typeName);
                Ut.logD("ad expandAd ID ===========================" + " " + mExpandId);
                if (!TextUtils.isEmpty(mExpandId)) {
                    expandListener = new IHNAdListener() {
                        @Override
                        public void onAdShow() {
                            if (mAdListener != null) {
                                mAdListener.onAdShow();
                            }
                            addShowCount();
                            Entry.setBannerAndFeedVisibility(false);

                            // Only a Feed expand ad sets isShowFlag; other types leave it as it
                            // is.
                            if (typeName.equals(GlobalControlMgr.AdTypeCTR.Feed.name())) {
                                isShowFlag = true;
                            }
                        }

                        @Override
                        public void onAdFailed(HNAdError error) {
                            Ut.logD("ad load fail ===========================" + typeName + " msg :" + error.toString());
                            expandAd = null;
                            strFailType.append(typeName+",");
                            getTargetHNAd();
                        }

                        @Override
                        public void onAdReady() {
                            // Ignores a ready callback that arrives after expandAd was cleared by
                            // a failure or a dismiss.
                            if (expandAd == null) {
                                Ut.logD("ad load expandAd ===========================" + " null");
                                return;
                            }

                            // A Feed ad is made visible rather than shown through show.
                            if (typeName.equals(GlobalControlMgr.AdTypeCTR.Feed.name())) {
                                expandAd.setVisibility(true);
                            } else {
                                // A Splash expand ad uses the posId and parameters saved by the
                                // last Splash.show when both are set, instead of mExpandId and
                                // mShowParamExpand.
                                if (typeName.equals(GlobalControlMgr.AdTypeCTR.Splash.name())) {
                                    if (!TextUtils.isEmpty(Splash.mPosId) && Splash.mShowParam != null) {
                                        expandAd.show(mActivity, mContainer, Splash.mPosId, Splash.mShowParam, expandListener);
                                        return;
                                    }
                                }
                                expandAd.show(mActivity, mContainer, mExpandId, mShowParamExpand, expandListener);
                            }
                        }

                        @Override
                        public void onAdClick() {
                            if (mAdListener != null) {
                                mAdListener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            if (mAdListener != null) {
                                mAdListener.onAdDismissed();
                            }
                            expandAd = null;
                            Entry.setBannerAndFeedVisibility(true);

                            if (typeName.equals(GlobalControlMgr.AdTypeCTR.Feed.name())) {
                                isShowFlag = false;
                            }
                        }

                        @Override
                        public void onAdReward() {
                            if (mAdListener != null) {
                                mAdListener.onAdReward();
                            }
                        }
                    };
                    // Only loads; showing happens in expandListener.onAdReady.
                    expandAd.load(mActivity, mContainer, mExpandId, mShowParamExpand, expandListener);
                }


            }
        } else {
            loadInter();
        }
        // False once the rotation has fallen through to loadInter, because expandAd is null on
        // that path.
        return expandAd != null;
    }

    /**
     * Example: the first Feed show stores "Feed"="1" with its time, and the second stores
     * "Feed"="2" with a new time.
     */
    public void addShowCount() {
        if (adShowCount == null) {
            adShowCount = new HashMap<>();
        }

        if (adShowCount.containsKey(typeName)) {
            // Counts are kept as strings, so each one is parsed before it is incremented.
            int count = Integer.parseInt(adShowCount.get(typeName)) + 1;
            adShowCount.put(typeName, "" + count);
        } else {
            adShowCount.put(typeName, "1");
        }
        adShowCount.put(typeName + "_showTime", "" + System.currentTimeMillis());
    }


    /**
     * Always true, because load does no work for this type.
     */
    @Override
    public boolean isReady() {
        return true;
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
