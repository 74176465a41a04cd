/*
 * Loads and shows a vivo splash ad in a single show call. show saves posId and showParam in static
 * fields, where Interstitial reads them when a Splash expand ad is ready. After Entry.adInit
 * succeeds, show builds parameters with a fetch timeout and orientation and creates a
 * UnifiedVivoSplashAd. That ad puts its ready view into the caller's container and clears the
 * container on skip or time over. load and isReady only report readiness.
 */
package com.hn.union.vivoad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import org.json.JSONObject;

public class Splash implements IHNAd {

    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * Static, so the last show on any instance sets these values for every reader.
     */
    public static JSONObject mShowParam;
    public static String mPosId;

    @Override
    public void show(final Activity activity, final ViewGroup containner, final String posId, final JSONObject showParam, final IHNAdListener adListener) {
        // Saved before initialization, so the values are set even if init later fails.
        mPosId = posId;
        mShowParam = showParam;
        Entry.adInit(new Entry.AdInitCallback() {
            @Override
            public void suceess() {
                try {
                    Ut.vShow(activity, Config.PLATFORM_NAME, Config.PLATFORM_VER, GlobalControlMgr.AdTypeCTR.Splash.name(), posId);
                    AdParams.Builder builder = new AdParams.Builder(posId);
                    // Default fetch timeout of 5000 ms, used unless the parameters give a valid
                    // one.
                    builder.setFetchTimeout(5000);
                    try{
                        // The timeout arrives as a string; for example "3000" sets 3000 ms. A
                        // non-numeric value throws, is caught, and leaves 5000.
                        String fetchTimeout = showParam.optString(Config.SPLASH_FETCH_TIMEOUT_KEY);
                        if(!Ut.isStringEmpty(fetchTimeout)){
                            int timeout = Integer.parseInt(fetchTimeout);
                            builder.setFetchTimeout(timeout);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Orientation 2 is passed when the activity is landscape, and 1 otherwise.
                    if (Ut.isScreenOriatationLandscape(activity)) {
                        builder.setSplashOrientation(2);
                    } else {
                        builder.setSplashOrientation(1);
                    }

                    vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
                        @Override
                        public void onAdFailed(VivoAdError vivoAdError) {
                            Ut.vOnFail(mPosId);
                            if (null != adListener) {
                                adListener.onAdFailed(new HNAdError(vivoAdError.getCode(),vivoAdError.getMsg()));
                            }
                        }

                        @Override
                        public void onAdShow() {
                            Ut.vOnShow(mPosId);
                            if (null != adListener) {
                                adListener.onAdShow();
                            }
                            GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Splash, mPosId, false);
                        }

                        @Override
                        public void onAdReady(View view) {
                            Ut.vOnReady(mPosId);
                            // The ad appears only once its view is added here, so the container
                            // must already be part of the layout.
                            containner.addView(view);
                        }

                        @Override
                        public void onAdClick() {
                            Ut.vOnClick(mPosId);
                            if (null != adListener) {
                                adListener.onAdClick();
                            }
                            GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Splash, mPosId, true);
                        }

                        @Override
                        public void onAdSkip() {
                            Ut.vOnClose(mPosId);
                            if (null != adListener) {
                                adListener.onAdDismissed();
                            }
                            // Removes every child of the container, not only the ad view.
                            containner.removeAllViews();
                        }

                        @Override
                        public void onAdTimeOver() {
                            Ut.vOnClose(mPosId);
                            if (null != adListener) {
                                adListener.onAdDismissed();
                            }
                            containner.removeAllViews();
                        }
                    }, builder.build());
                    Ut.vLoad(activity, Config.PLATFORM_NAME, Config.PLATFORM_VER, GlobalControlMgr.AdTypeCTR.Splash.name(), mPosId);
                    vivoSplashAd.loadAd();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != adListener) {
                        adListener.onAdFailed(new HNAdError(e.getMessage()));
                    }
                }
            }

            @Override
            public void failed(String errorMsg) {
                if (null != adListener) {
                    adListener.onAdFailed(new HNAdError(errorMsg));
                }
            }
        });
    }

    /**
     * Reports ready at once; the splash is fetched and shown only by show.
     */
    @Override
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IHNAdListener adListener) {
        if (null != adListener) {
            adListener.onAdReady();
        }
    }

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
