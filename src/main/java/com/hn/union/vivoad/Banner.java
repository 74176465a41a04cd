/*
 * Shows a vivo unified banner inside a caller-supplied container and relays its events to an
 * IHNAdListener. show() stores the slot, activity, container and listener. It also registers this
 * instance as Entry.adBanner so the platform entry can hide or restore it, then calls
 * loadBanner(). loadBanner() replaces any earlier ad with a new one. The vivo listener puts the
 * ready view into the container and reports show, click, failure and close through Ut and the
 * listener. Shows and clicks are also fed to GlobalControlMgr for click-through counting.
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
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.banner.BaseBanner;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;

public class Banner extends BaseBanner {

    /**
     * Public so Entry.setBannerAndFeedVisibility can change the container's visibility directly.
     */
    public ViewGroup mContainer;
    private Activity mActivity;
    /**
     * Entry hides or restores the container only while this is true; a close event or
     * setVisibility(false) clears it.
     */
    public boolean mVisibility;
    private String mPosId;
    private JSONObject mShowParam;
    private UnifiedVivoBannerAd mUnifiedVivoBannerAd;
    ViewGroup.LayoutParams layoutParams;
    private IHNAdListener mIHNAdListener;

    @Override
    public void show(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IHNAdListener listener) {
        mPosId = posId;
        mActivity = activity;
        mShowParam = showParam;
        Entry.adBanner = this;
        mContainer = containner;
        // A shown banner is marked visible, so a full-screen ad can hide it and restore it.
        mVisibility = true;
        mIHNAdListener = listener;
        layoutParams = genLayoutParams(containner, showParam);
        loadBanner();
    }

    @Override
    public void load(Activity activity, ViewGroup containner, String posId, JSONObject showParam, IHNAdListener listener) {

    }

    public void loadBanner() {
        // Destroying the previous ad first means repeated show() calls keep at most one vivo
        // banner per instance.
        if (mUnifiedVivoBannerAd != null) {
            mUnifiedVivoBannerAd.destroy();
            mUnifiedVivoBannerAd = null;
        }
        Ut.logI("banner创建");
        AdParams.Builder builder = new AdParams.Builder(mPosId);
        // Asks the vivo SDK to rotate the banner every 8 seconds.
        builder.setRefreshIntervalSeconds(8);
        mUnifiedVivoBannerAd = new UnifiedVivoBannerAd(mActivity, builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdShow() {
                Ut.vOnShow(mPosId);
                if (mIHNAdListener != null) {
                    mIHNAdListener.onAdShow();
                }
                // false records a show for this slot; onAdClick passes true to record a click.
                GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Banner, mPosId, false);
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Ut.vOnFail(mPosId);
                if (mIHNAdListener != null) {
                    mIHNAdListener.onAdFailed(new HNAdError(adError.toString()));
                }
            }

            @Override
            public void onAdReady(View view) {
                // A view still attached to another parent would make addView throw
                // IllegalStateException, so it is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }

                // Clearing the container leaves only the newest ad view in it; with no container
                // the view is not placed, yet onAdReady is still reported.
                if (null != mContainer) {
                    mContainer.removeAllViews();
                    mContainer.addView(view);
                    Ut.logI(" view width:" + view.getLayoutParams().width + " height:" + view.getLayoutParams().height);
                    Ut.logI(" container width:" + mContainer.getLayoutParams().width + " height:" + mContainer.getLayoutParams().height);
                }
                Ut.vOnReady(mPosId);
                if (mIHNAdListener != null) {
                    mIHNAdListener.onAdReady();
                }
            }

            @Override
            public void onAdClick() {
                Ut.vOnClick(mPosId);
                if (mIHNAdListener != null) {
                    mIHNAdListener.onAdClick();
                }
                GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Banner, mPosId, true);
            }

            @Override
            public void onAdClose() {
                // Clearing the flag keeps Entry.setBannerAndFeedVisibility from bringing back a
                // banner the user closed.
                mVisibility = false;
                Ut.vOnClose(mPosId);
                if (mIHNAdListener != null) {
                    mIHNAdListener.onAdDismissed();
                }
            }
        });

        // Records the load attempt with platform name, version, type "Banner" and slot before
        // loadAd starts the request.
        Ut.vLoad(mActivity, Config.PLATFORM_NAME, Config.PLATFORM_VER,
                GlobalControlMgr.AdTypeCTR.Banner.name(), mPosId);
        mUnifiedVivoBannerAd.loadAd();
    }

    @Override
    public void setVisibility(boolean visibility) {
        // The flag is stored even with no container, so a later Entry visibility toggle still
        // honours it.
        mVisibility = visibility;
        if (null != mContainer) {
            if (visibility) {
                Ut.logI("banner显示");
                mContainer.setVisibility(View.VISIBLE);
                // Only showing is recorded through Ut.vShow; hiding uses GONE, so the container
                // gives up its layout space.
                Ut.vShow(mActivity, Config.PLATFORM_NAME, Config.PLATFORM_VER,
                        GlobalControlMgr.AdTypeCTR.Banner.name(), mPosId);
            } else {
                Ut.logI("banner隐藏");
                mContainer.setVisibility(View.GONE);
            }
        }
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
        // The refreshing ad and the global reference to this banner go with the activity.
        if (mUnifiedVivoBannerAd != null) {
            mUnifiedVivoBannerAd.destroy();
            mUnifiedVivoBannerAd = null;
        }
        // The identity check keeps a newer banner that has replaced this one in Entry.adBanner
        // from being cleared.
        if (Entry.adBanner == this) {
            Entry.adBanner = null;
        }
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
