/*
 * Adapts the vivo ad SDK to the IHNAd interface for a feed slot. The ad is shown either as a
 * native express ad rendered into a host ViewGroup or as a floating icon ad, chosen by the
 * IS_OPEN_FEED_ICON flag in the show params. load and show both store the activity, container,
 * listener and params, compute size and placement in initControlParam, then start a load once
 * Entry.adInit succeeds; loaded express views wait in a queue that isReady checks. Nothing appears
 * until setVisibility(true) calls showAD, which takes the oldest queued view and places it in the
 * container.
 */
package com.hn.union.vivoad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.ArrayList;

import org.json.JSONObject;

public class Feed implements IHNAd {
    private Activity mActivity;
    private IHNAdListener mAdListener;
    /**
     * Express view currently on screen; it is destroyed when the next one is taken from the queue,
     * and it alone follows activity pause and resume.
     */
    private VivoNativeExpressView mVivoNativeExpressView;
    /**
     * Loaded express views waiting to be shown, oldest first; loadNativeExpressAd stops requesting
     * more once this holds three or more.
     */
    private ArrayList<VivoNativeExpressView> mVivoNativeExpressViewList = new ArrayList<>();
    /**
     * Kept so getNativeExpressView can tell that an express load has happened before and may start
     * another one.
     */
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    //配置控制 默认从上到下 居中，负值向上
    private float mWidthSizePercent = 100.f;
    /**
     * Percent of the free vertical space used as bottom margin; initControlParam turns it into
     * mBottomMargin.
     */
    private float mYOffsetPercent = 0.f;
    /**
     * Width divided by height of the express view; the default 1.78 is close to 16:9.
     */
    private float mAspectRatio = 1.78f;
    /**
     * Last requested visibility; setVisibility writes it, and failure, reload and destroy reset it
     * to false.
     */
    public boolean mVisibility = true;
    /**
     * Set when showAD finds an interstitial already showing and hides the container.
     */
    public boolean isHiddenFeedExternal;
    /**
     * True once showAD has been called for the current visible period; it stops repeated
     * setVisibility(true) calls from showing another ad until something resets it.
     */
    public boolean mLastVisibility;
    public ViewGroup mContainer;
    private JSONObject mShowParam;
    private String mPosId;
    //实际大小
    private int mBottomMargin;
    private int mWidth;
    private int mHeight;
    //样式
    private int feedSkinStyle;
    /**
     * 1 aligns the ad to the left edge, 2 to the right, any other value leaves it centered.
     */
    private int alignLeftOrRight;
    private boolean isOpenCloseFeedBtn = false;

    //iconAd
    private UnifiedVivoFloatIconAd unifiedVivoFloaticonAd;
    /**
     * True between the icon's onAdReady and its failure, close, hide or destroy; isReady returns
     * it in icon mode.
     */
    private boolean isLoadIcon = false;

    @Override
    public void show(final Activity activity, ViewGroup containner, final String posId, JSONObject showParam, final IHNAdListener adListener) {
        mContainer = containner;
        mActivity = activity;
        mAdListener = adListener;
        mShowParam = showParam;
        mPosId = posId;
        // The assignments above must come first, since initControlParam reads mContainer's layout
        // params and mActivity's display metrics.
        initControlParam(showParam);
        // Loading waits for SDK init; if init fails, the listener gets onAdFailed and no ad is
        // requested. Nothing is displayed here, only loaded.
        Entry.adInit(new Entry.AdInitCallback() {
            @Override
            public void suceess() {
                if (mShowParam.optBoolean(Config.IS_OPEN_FEED_ICON)) {
                    loadNativeIcon();
                } else {
                    loadNativeExpressAd(activity, posId);
                }

            }

            @Override
            public void failed(String errorMsg) {
                if (adListener != null) {
                    adListener.onAdFailed(new HNAdError(errorMsg));
                }
            }
        });
    }

    private void loadNativeExpressAd(Activity activity, String posId) {
        if (mShowParam.has("isExpand")) {
            Ut.logI("vivo =================== =================== ======================== expand");

        } else {
            //当前控件正常使用 添加到展示列表,当前需要展示的是扩展中，该逻辑不需要
            if (!mShowParam.optBoolean(Config.IS_OPEN_FEED_ICON)) {
                Entry.adFeeds.add(this);
            }
        }
        // With three or more views already queued (size > 2) no request is made; the listener is
        // told the ad is ready at once because a view is available.
        if (mVivoNativeExpressViewList.size() > 2) {
            Ut.logI("loadNativeExpressAd mVivoNativeExpressViewList.size=" + mVivoNativeExpressViewList.size());
            if (mAdListener != null) mAdListener.onAdReady();
            return;
        }
        Ut.vLoad(mActivity, Config.PLATFORM_NAME, Config.PLATFORM_VER, GlobalControlMgr.AdTypeCTR.Feed.name(), mPosId);
        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setVideoPolicy(1);
        // The styled layout sends only a width: widthPixels, or heightPixels in landscape. A
        // 2340x1080 landscape screen gives 1080 px. Sizes are converted from px to dip for the
        // builder.
        if (feedSkinStyle > 0) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            if (Ut.isScreenOriatationLandscape(activity)) {
                width = activity.getResources().getDisplayMetrics().heightPixels;
            }
            builder.setNativeExpressWidth(Ut.px2dip(activity, width));
        } else {
            builder.setNativeExpressWidth(Ut.px2dip(activity, mWidth));
            builder.setNativeExpressHegiht(Ut.px2dip(activity, mHeight));
        }
        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                Ut.vOnReady(mPosId);
                if (vivoNativeExpressView != null) {
                    // Views pile up here one per successful load; showing them is left to showAD.
                    mVivoNativeExpressViewList.add(vivoNativeExpressView);
                    //开始回调，控制回调，不处理展示
                    if (mAdListener != null) mAdListener.onAdReady();
                } else {
                    if (mAdListener != null) mAdListener.onAdFailed(new HNAdError("vivo 获取的原生广告为空"));
                }

            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Ut.vOnFail(mPosId);
                if (mAdListener != null) mAdListener.onAdFailed(new HNAdError(vivoAdError.getCode(), vivoAdError.getMsg()));
            }

            @Override
            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                Ut.vOnClick(mPosId);
                if (mAdListener != null) mAdListener.onAdClick();
                // Passing null clears the container and flags but keeps the queued ads; dismissal
                // is reported after the click, and the CTR record marks a click with true where
                // onAdShow passes false.
                onDestroy(null);
                if (mAdListener != null) mAdListener.onAdDismissed();
                GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Feed, posId, true);
            }

            @Override
            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                Ut.vOnShow(mPosId);
                if (mAdListener != null) mAdListener.onAdShow();
                GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.Feed, posId, false);
            }

            @Override
            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                Ut.vOnClose(mPosId);
                // Dismissal is reported before the container is cleared here, the reverse of the
                // click handler.
                if (mAdListener != null) mAdListener.onAdDismissed();
                onDestroy(null);
            }
        });
        nativeExpressAd.loadAd();
    }

    /**
     * Reuses an existing icon ad by calling loadAd again; otherwise builds one with default params
     * for mPosId. Failure, close, hide and destroy all null the icon, so the next call builds a
     * fresh one.
     */
    private void loadNativeIcon() {
        if (unifiedVivoFloaticonAd != null) {
            Ut.logI("unifiedVivoFloaticonAd存在，load");
            unifiedVivoFloaticonAd.loadAd();
            return;
        }
        Ut.vLoad(mActivity, Config.PLATFORM_NAME, Config.PLATFORM_VER, GlobalControlMgr.AdTypeCTR.Feed.name(), mPosId);
        AdParams adParams = new AdParams.Builder(mPosId).build();
        unifiedVivoFloaticonAd = new UnifiedVivoFloatIconAd(mActivity, adParams, new UnifiedVivoFloatIconAdListener() {

            @Override
            public void onAdShow() {
                Ut.vOnShow(mPosId);

                Ut.logI("unifiedVivoFloaticonAd onAdShow");
                if (mAdListener != null) mAdListener.onAdShow();
                GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.FeedIcon, mPosId, false);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Ut.vOnFail(mPosId);
                Ut.logI("unifiedVivoFloaticonAd onAdFailed " + vivoAdError);
                // Resetting both visibility flags lets a later setVisibility(true) reach showAD
                // again instead of being treated as already shown.
                isLoadIcon = false;
                mLastVisibility = false;
                mVisibility = false;
                if (unifiedVivoFloaticonAd != null) {
                    unifiedVivoFloaticonAd.destroy();
                    unifiedVivoFloaticonAd = null;
                }
                if (mAdListener != null) mAdListener.onAdFailed(new HNAdError(vivoAdError.toString()));
            }

            @Override
            public void onAdReady() {
                Ut.vOnReady(mPosId);
                Ut.logI("unifiedVivoFloaticonAd onAdReady");
                isLoadIcon = true;
                if (mAdListener != null) mAdListener.onAdReady();
            }

            @Override
            public void onAdClick() {
                Ut.vOnClick(mPosId);
                Ut.logI("unifiedVivoFloaticonAd onAdClick");
                if (mAdListener != null) mAdListener.onAdClick();
                GlobalControlMgr.setDataForCTR(GlobalControlMgr.AdTypeCTR.FeedIcon, mPosId, true);
            }

            @Override
            public void onAdClose() {
                Ut.vOnClose(mPosId);
                Ut.logI("unifiedVivoFloaticonAd onAdClose");
                // onDestroy(null) does not release the icon because its activity argument is null,
                // so the icon is destroyed explicitly below.
                onDestroy(null);
                if (mAdListener != null) mAdListener.onAdDismissed();
                isLoadIcon = false;
                if (unifiedVivoFloaticonAd != null) {
                    unifiedVivoFloaticonAd.destroy();
                    unifiedVivoFloaticonAd = null;
                }
            }

        });
        unifiedVivoFloaticonAd.loadAd();
    }

    /**
     * Stretches the container to fill its parent and centers the ad at the screen width, or screen
     * height in landscape, with height taken from the content. Earlier children are removed so
     * only this ad remains.
     */
    private void openFeedAdInterStyle(VivoNativeExpressView nativeExpressView) {
        //全屏 情况
        ViewGroup.LayoutParams containerParams = mContainer.getLayoutParams();
        containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mContainer.setLayoutParams(containerParams);
        int width = mActivity.getResources().getDisplayMetrics().widthPixels;
        if (Ut.isScreenOriatationLandscape(mActivity)) {
            width = mActivity.getResources().getDisplayMetrics().heightPixels;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mContainer.removeAllViews();
        mContainer.addView(nativeExpressView, layoutParams);
    }

    /**
     * Takes the oldest queued view and makes it current, destroying the previous current view.
     * With an empty queue it returns null; if an express load has happened before, it clears both
     * visibility flags and requests another ad, so a later setVisibility(true) can show it.
     */
    public VivoNativeExpressView getNativeExpressView() {
        VivoNativeExpressView view = null;
        if (mVivoNativeExpressViewList.size() > 0) {
            if (mVivoNativeExpressView != null) {
                mVivoNativeExpressView.destroy();
            }
            view = mVivoNativeExpressViewList.remove(0);
            mVivoNativeExpressView = view;
        } else {
            if (nativeExpressAd != null) {
                Ut.logI("模板渲染 load ====================== 2");
                mLastVisibility = false;
                mVisibility = false;
                loadNativeExpressAd(mActivity, mPosId);
            }
        }
        return view;
    }

    /**
     * Wraps the ad in a RelativeLayout of mWidth by mHeight pixels, placed at the container bottom
     * raised by mBottomMargin. A 25 dp close button sits at the wrapper's top-right corner.
     */
    private void expressRenderingStyle(VivoNativeExpressView nativeExpressView) {
        RelativeLayout tempLayout = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//外层居底
        layoutParams.bottomMargin = mBottomMargin;//底部偏移
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        //屏幕居中，或靠左，或靠右
        if (1 == alignLeftOrRight) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (2 == alignLeftOrRight) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        //移除全部，添加当前控件
        mContainer.removeAllViews();
        mContainer.addView(tempLayout, layoutParams);

        tempLayout.addView(nativeExpressView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        TextView closeView = new TextView(mActivity);
        closeView.setBackgroundColor(Color.DKGRAY);
        closeView.setTextColor(Color.WHITE);
        closeView.setGravity(Gravity.CENTER);
        closeView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        closeView.setText("×");
        // getTextSize returns pixels, so the size is set in px to scale the default by exactly 1.3
        // without a second density conversion.
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, closeView.getTextSize() * 1.3f);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(25);
        drawable.setColor(Color.DKGRAY);
        closeView.setBackground(drawable);

        int closeSize = Ut.dip2px(mActivity, 25);
        RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);//外层居顶
        closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//外层居右
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping close clears the container and reports dismissal; queued ads stay
                // loaded.
                onDestroy(null);
                if (mAdListener != null) mAdListener.onAdDismissed();
            }
        });
        // The button is always added; the flag only decides whether it is visible.
        if (isOpenCloseFeedBtn) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
        tempLayout.addView(closeView, closeViewParams);
    }

    @Override
    public void load(final Activity activity, ViewGroup containner, final String posId, JSONObject showParam, final IHNAdListener adListener) {
        mContainer = containner;
        mActivity = activity;
        mAdListener = adListener;
        mShowParam = showParam;
        mPosId = posId;
        initControlParam(showParam);
        Entry.adInit(new Entry.AdInitCallback() {
            @Override
            public void suceess() {
                if (mShowParam.optBoolean(Config.IS_OPEN_FEED_ICON)) {
                    loadNativeIcon();
                } else {
                    loadNativeExpressAd(activity, posId);
                }

            }

            @Override
            public void failed(String errorMsg) {
                if (adListener != null) {
                    adListener.onAdFailed(new HNAdError(errorMsg));
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        //icon处理
        if (mShowParam.optBoolean(Config.IS_OPEN_FEED_ICON)) {
            return isLoadIcon;
        }

        return mVivoNativeExpressViewList.size() > 0;
    }

    @Override
    public void entryAdScenario(String sceneId) {

    }

    /**
     * Logs the show, then in icon mode shows the existing icon, or clears the visibility flags and
     * loads a new icon when none exists. Express mode takes the next queued view; null means the
     * queue was empty and a reload may be under way.
     */
    private void showAD(Activity activity) {
        Ut.vShow(mActivity, Config.PLATFORM_NAME, Config.PLATFORM_VER, GlobalControlMgr.AdTypeCTR.Feed.name(), mPosId);
        //Icon处理
        if (mShowParam.optBoolean(Config.IS_OPEN_FEED_ICON)) {
            if (unifiedVivoFloaticonAd != null) {
                unifiedVivoFloaticonAd.showAd(mActivity);
            } else {
                Ut.logI("Icon load ====================== ");
                mLastVisibility = false;
                mVisibility = false;
                loadNativeIcon();
            }
            return;
        }
        VivoNativeExpressView view = getNativeExpressView();
        if (view == null) {
            Ut.logI("openFeedAdInterStyle failed. null == nativeExpressView");
            return;
        }

        if (feedSkinStyle > 0) {
            openFeedAdInterStyle(view);
        } else {
            //当前如果还有插屏展示的内容
            if (Entry.getIntersShowFlag()) {
                // The container is hidden, but the ad is still placed below, so it appears once
                // the container is made visible again.
                isHiddenFeedExternal = true;
                mLastVisibility = false;
                mContainer.setVisibility(View.GONE);
                Ut.logI("Feed ====================== not show for inter already showed");
            }
            expressRenderingStyle(view);
        }
    }

    @Override
    public void setVisibility(boolean visibility) {
        mVisibility = visibility;
        if (null == mContainer) {
            return;
        }
        if (visibility) {
            Ut.logI("vivo feed setVisibility VISIBLE");
            //强制显示
            mContainer.setVisibility(View.VISIBLE);
            if (mLastVisibility) {
                Ut.logI("已经展示了，不要多次调用展示。");
                return;
            }
            mLastVisibility = true;
            if (null == mActivity) {
                return;
            }
            showAD(mActivity);
        } else {
            mLastVisibility = false;
            Ut.logI("vivo feed setVisibility GONE");
            //隐藏所有的feed
            Entry.setAllFeedHide();
            //icon处理
            if (mShowParam.optBoolean(Config.IS_OPEN_FEED_ICON)) {
                if (unifiedVivoFloaticonAd != null) {
                    isLoadIcon = false;
                    //释放原icon
                    unifiedVivoFloaticonAd.destroy();
                    unifiedVivoFloaticonAd = null;
                }
            }
        }
    }

    /**
     * Reads layout options from showParam and derives pixel size and bottom margin. A value that
     * fails Float.parseFloat is logged and the field keeps its previous value, starting at 100, 0
     * and 1.78. With a width percent of 80 on a 1080 px wide screen: width = 864 and height = 864
     * / 1.78 = 485 after truncation.
     */
    public void initControlParam(JSONObject showParam) {
        Ut.logI("vivo feed params =================== " + showParam.toString());

        feedSkinStyle = showParam.optInt(Config.FEED_SKIN_OF_STYLE, 0);

        //强制约束前提
        //宽高 全屏填充
        ViewGroup.LayoutParams containerParams = mContainer.getLayoutParams();
        containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mContainer.setLayoutParams(containerParams);
        //靠位置
        alignLeftOrRight = showParam.optInt(Config.ALIGN_LEFT_OR_RIGHT);
        isOpenCloseFeedBtn = showParam.optBoolean(Config.IS_OPEN_CLOSE_FEED_BTN);
        String yOffset = showParam.optString(Config.Y_OFFSET_PERCENT);
        if (!Ut.isStringEmpty(yOffset)) {
            try {
                mYOffsetPercent = Float.parseFloat(yOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String widthSize = showParam.optString(Config.WIDTH_SIZE_PERCENT);
        if (!Ut.isStringEmpty(widthSize)) {
            try {
                mWidthSizePercent = Float.parseFloat(widthSize);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        String aspectRatio = showParam.optString(Config.ASPECT_RATIO);
        if (!Ut.isStringEmpty(aspectRatio)) {
            try {
                mAspectRatio = Float.parseFloat(aspectRatio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();

        float widthFactor = mWidthSizePercent / 100.f;
        float yOffsetFactor = mYOffsetPercent / 100.0f;

        // Sizes come from the screen width in pixels; the int casts truncate.
        int width = (int) (dm.widthPixels * widthFactor);
        int height =  (int)(width / mAspectRatio);
        mWidth = width;
        mHeight = height;
        Ut.logI(" view width:" + width + "height:" + height);
        // Bottom margin is the free vertical space scaled by the offset percent. On a 1080x2340
        // screen with the defaults, height is 606, and an offset of 10 gives (2340-606)*0.1 = 173
        // px. A negative offset gives a negative margin.
        mBottomMargin = (int) ((dm.heightPixels - height) * yOffsetFactor);
        Ut.logI(" bottomMargin:" + mBottomMargin);
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
        // Only the current view is paused; queued views are not.
        if(mVivoNativeExpressView != null){
            mVivoNativeExpressView.pause();
        }
    }

    @Override
    public void onResume(Activity activity) {
        if(mVivoNativeExpressView != null){
            mVivoNativeExpressView.resume();
        }
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        mLastVisibility = false;
        mVisibility = false;
        // A close or click passes null and keeps the ads; the activity's destroy releases them.
        if (null != activity) {
            // Destroying and clearing the queue makes isReady false in express mode until a new
            // load finishes.
            for (VivoNativeExpressView view : mVivoNativeExpressViewList) {
                view.destroy();
            }
            mVivoNativeExpressViewList.clear();
            if (mVivoNativeExpressView != null) {
                mVivoNativeExpressView.destroy();
                mVivoNativeExpressView = null;
            }
            if (unifiedVivoFloaticonAd != null) {
                isLoadIcon = false;
                unifiedVivoFloaticonAd.destroy();
                unifiedVivoFloaticonAd = null;
            }
        }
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
