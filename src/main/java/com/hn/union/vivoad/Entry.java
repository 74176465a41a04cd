/*
 * Connects the vivo ad SDK to the union SDK and keeps the static state shared by the vivo ad
 * classes. onApplicationCreate checks for an app ID and the vivo SDK class, then reports success.
 * It also registers a foreground tracker that starts a hot splash when the main activity returns
 * from the background, and restores the stored personalised-ad flag. The vivo SDK itself starts
 * lazily in adInit, which lets one init run at a time and queues callers that arrive meanwhile.
 * The static feed and interstitial sets and the banner reference let the helpers at the end hide,
 * restore or query all of them together.
 */
package com.hn.union.vivoad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNSplashActivity;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public class Entry extends BaseEntry {
    public static HashSet<Feed> adFeeds = new HashSet<Feed>();
    public static HashSet<Interstitial> adInters = new HashSet<>();
    public static Context appContext;
    public static Banner adBanner;
    public static String appId;
    /**
     * With isInited and isIniting both false, init has not started or has failed, so the next
     * adInit retries. isIniting means a vivo init is in flight, and isInited means it succeeded.
     */
    public static boolean isIniting;
    public static boolean isInited;
    /**
     * Callers of adInit that arrive during a running init; each is called back, and the list
     * cleared, once that init succeeds or fails.
     */
    public static ArrayList<AdInitCallback> adInitCallbacks = new ArrayList<>();
    /**
     * Class name of the first resumed activity that is not an HNSplashActivity; only that
     * activity's return to the foreground can trigger a hot splash.
     */
    public static String mainActivityName;
    public static ForegroundCallbacks mForegroundCallbacks;
    /**
     * Milliseconds when the app last went to the background; it stays 0 until then, which
     * suppresses the hot splash on the first foreground.
     */
    private static long backgroundTime;
    public static boolean isDebug;
    public static Context activityContext;
    /**
     * Returned to vivo by isCanPersonalRecommend; it defaults to true and is stored as a string
     * under vivo_data/vivo_key.
     */
    private static boolean prFlag = true;

    public Entry() {
        sdkNm = Config.PLATFORM_NAME;
        sdkVer = Config.PLATFORM_VER;
        sdkPermission = Config.PLATFORM_PERMISSION;
    }

    @Override
    public void onApplicationCreate() {
        // optString returns "" for an absent key, so a missing and an empty app ID both fail with
        // 111.
        appId = mInitParams.optString(Config.APP_ID);
        if (TextUtils.isEmpty(appId)) {
            if (null != mInitListener) {
                mInitListener.onFail(new HNAdError(111, sdkNm + Config.AD_FLAG + sdkVer + Config.AD_PARAM_EMPTY));
            }
            return;
        }

        if (null == Ut.getCls(mContext.getClassLoader(), Config.CLS_NM)) {
            if (null != mInitListener) {
                mInitListener.onFail(new HNAdError(112, sdkNm + Config.AD_FLAG + sdkVer + Config.AD_MAIN_CLS_NOT_EXIST));
            }
            return;
        }
        appContext = mContext;
        isDebug = mInitParams.optBoolean(Config.IS_DEBUG,false);

        // Success is reported before the vivo SDK itself starts; that happens later in adInit.
        if (null != mInitListener) {
            mInitListener.onSuccess();
        }

        if (mForegroundCallbacks == null) {
            mForegroundCallbacks = new ForegroundCallbacks(new ForegroundCallbacks.OnAppStatusListener() {
                @Override
                public void onBecameForeground(Activity activity) {
                    // A hot splash needs the main activity, a finished vivo init and a recorded
                    // background time, which is passed on to SplashInOut.
                    if (!TextUtils.isEmpty(mainActivityName) &&
                            mainActivityName.equals(activity.getClass().getName())) {
                        if (isInited && backgroundTime > 0) {
                            SplashInOut.showSplash(activity, backgroundTime);
                        } else {
                            Ut.logI(isInited ? "is first to enter activity" : "oppo init failed..");
                        }
                    }
                }

                @Override
                public void onBecameBackground(Activity activity) {
                    backgroundTime = System.currentTimeMillis();
                }
            });
            Application app = (Application) mContext;
            app.registerActivityLifecycleCallbacks(mForegroundCallbacks);
        }

        // vivo个性化广告接口
        String retPr = Ut.getStringParam(appContext, "vivo_data", "vivo_key", "true",1);
        if (!TextUtils.isEmpty(retPr)) {
            prFlag = Boolean.parseBoolean(retPr);
        }
        Ut.logI("vivo ad personal recommend flag:" + prFlag);
        // The pa_lists entry uses the key adpr, the same key setCanPersonalRecommend accepts, and
        // carries the current flag.
        Ut.setStringParam(appContext, "pa_data", "pa_cb", "com.hn.union.vivoad.Entry|setCanPersonalRecommend",1);
        Ut.setStringParam(appContext, "pa_data", "pa_lists", "个性化广告推送&adpr&" + prFlag,1);
    }

    @Override
    public void onApplicationConfigurationChanged(Context context, Configuration configuration) {

    }

    @Override
    public void onApplicationTerminate(Context context) {

    }

    @Override
    public void onApplicationLowMemory(Context context) {

    }

    @Override
    public void onActivityCreate(Activity activity) {
        Ut.logI(" init global params...");
        activityContext = activity;
        GlobalControlMgr.initParam(activity, mInitParams);
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Only the first non-splash activity to resume is recorded; later resumes never overwrite
        // it.
        if (!(activity instanceof HNSplashActivity) && TextUtils.isEmpty(mainActivityName)) {
            mainActivityName = activity.getClass().getName();
            Ut.logI("onResume mainActivityName=" + mainActivityName);
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void setGlobalInfo(JSONObject gameInfo) {
        Ut.logI(" init global params gameinfo...");
        // Reapplied only when gameInfo has "globalConfig". activityContext is set in onActivityCreate
        // and is null before that.
        if (null != gameInfo && gameInfo.has("globalConfig")) {
            GlobalControlMgr.initParam(activityContext, gameInfo);
        }
    }

    /**
     * A null callback or empty app ID returns with no callback at all. When init has already
     * succeeded, the callback fires at once. Otherwise one VivoAdManager.init runs, and, for
     * example, three callers during it all receive suceess when it completes.
     */
    public static void adInit(final AdInitCallback adInitCallback) {

        if (null == adInitCallback || TextUtils.isEmpty(appId)) {
            Ut.logI("null == adInitCallback || TextUtils.isEmpty(appId)");

            return;
        }
        if (isInited) {
            adInitCallback.suceess();
            return;
        }
        if (isIniting) {
            adInitCallbacks.add(adInitCallback);
        } else {
            isIniting = true;
            // The controller denies location, phone state, IMEI, Wi-Fi state and external writes;
            // only personal recommendation follows prFlag, read whenever vivo asks.
            VAdConfig vAdConfig = new VAdConfig.Builder().setMediaId(appId).setDebug(isDebug).setCustomController(new VCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    return false;
                }

                @Override
                public VLocation getLocation() {
                    return null;
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return false;
                }

                @Override
                public String getImei() {
                    return null;
                }

                @Override
                public boolean isCanUseWifiState() {
                    return false;
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return false;
                }

                @Override
                public boolean isCanPersonalRecommend() {
                    return prFlag;
                }
            }).build();
            // appContext must be the Application here; before onApplicationCreate passes its
            // checks appId is empty and adInit has already returned.
            VivoAdManager.getInstance().init((Application) appContext, vAdConfig, new VInitCallback() {
                @Override
                public void suceess() {
                    Ut.logI("vivo ad suceess");

                    // State changes before any callback runs, so a callback that calls adInit
                    // again gets an immediate success instead of being queued.
                    isInited = true;
                    isIniting = false;
                    adInitCallback.suceess();
                    // The first caller is notified before the queued ones, and the queue is
                    // cleared afterwards so a later init does not notify them again.
                    if (adInitCallbacks.size() > 0) {
                        for (AdInitCallback initCallback : adInitCallbacks) {
                            initCallback.suceess();
                        }
                        adInitCallbacks.clear();
                    }
                }

                @Override
                public void failed(VivoAdError adError) {
                    Ut.logI("failed: " + adError.toString());
                    isInited = false;
                    isIniting = false;
                    adInitCallback.failed("failed: " + adError.toString());
                    if (adInitCallbacks.size() > 0) {
                        for (AdInitCallback initCallback : adInitCallbacks) {
                            initCallback.failed("failed: " + adError.toString());
                        }
                        adInitCallbacks.clear();
                    }
                }
            });
        }
    }

    // 个性化广告回调接口设置
    public static void setCanPersonalRecommend(String key, boolean flag) {
        // Only the key "adpr" changes the flag, and other keys are just logged. The value is
        // stored as "true" or "false" so onApplicationCreate restores it on the next launch.
        Ut.logI("vivo ad personal recommend key:" + key + " ,flag:" + flag);
        if (!TextUtils.isEmpty(key) && key.equals("adpr")) {
            prFlag = flag;
            Ut.setStringParam(appContext, "vivo_data", "vivo_key", "" + prFlag,1);
        }
    }
    @Override
    public void setPersonalRecommend(boolean flag) {
        Ut.logI("vivo ad personal recommend flag:" + flag);
        prFlag = flag;
        Ut.setStringParam(appContext, "vivo_data", "vivo_key", "" + prFlag,1);
    }

    // (true ：恢复显示banner和feed false ：隐藏banner和feed)
    public static void setBannerAndFeedVisibility(boolean isVisible) {
        // Showing restores only the feeds this method hid itself. The banner is restored only
        // while its mVisibility is still true.
        if (isVisible) {
            if (adFeeds.size() > 0) {
                for (Feed feed : adFeeds) {
                    if (feed.isHiddenFeedExternal) {
                        feed.isHiddenFeedExternal = false;
                        feed.mContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (null != adBanner && adBanner.mVisibility) {
                adBanner.mContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != adBanner && adBanner.mVisibility) {
                adBanner.mContainer.setVisibility(View.GONE);
            }
            if (adFeeds.size() > 0) {
                for (Feed feed : adFeeds) {
                    // Only visible feeds are marked, so a feed hidden for another reason stays
                    // hidden when visibility is restored.
                    if (feed.mVisibility) {
                        feed.isHiddenFeedExternal = true;
                        feed.mContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Hides every feed container without setting isHiddenFeedExternal, so
     * setBannerAndFeedVisibility(true) brings a feed back only if it had hidden that feed itself.
     */
    public static void setAllFeedHide() {
        if (adFeeds.size() > 0) {
            for (Feed feed : adFeeds) {
                feed.mContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True as soon as any interstitial in adInters has isShowFlag set; an empty set gives false.
     */
    public static boolean getIntersShowFlag() {
        boolean isShow = false;
        if (adInters.size() > 0) {
            for (Interstitial inter : adInters) {
                if (inter.isShowFlag) {
                    isShow = true;
                    break;
                }
            }
        }
        return isShow;
    }

    /**
     * Outcome of adInit: suceess once vivo init has succeeded, failed with the vivo error text
     * otherwise.
     */
    public interface AdInitCallback {
        void suceess();

        void failed(String msg);
    }
}
