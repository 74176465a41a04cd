package com.hn.union.vivoad;

import android.content.Context;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.IHNAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Global ad settings read from "globalConfig": the show delay, the hot splash settings and the
 * rotation lists. Also keeps in-memory show and click counts per type and posId.
 */
public class GlobalControlMgr {
    private static final String SHOW_AD_DELAY_TIME = "showAdDelayTime";
    private static final String CIRCULAR_ADS = "circularAds";
    private static final String AD_TYPE = "adType";
    private static final String POS_ID = "posId";
    /**
     * getShowTime looks up "<adType>_showTime" in the caller's map; for "Banner" the key is
     * "Banner_showTime".
     */
    private static final String SHOW_TIME_SUFFIX = "_showTime";

    public enum AdTypeCTR {
        Banner, Splash, RewardVideo, FullVideo, Feed, FeedIcon, Interstitial
    }

    /**
     * Delay in ms before a video or interstitial is shown, when the show params give none.
     */
    private static int showAdDelayTime = 0;

    // 热启动开屏
    private static boolean isOpenSplashHotStart = false;
    /**
     * Seconds the app must have stayed in the background.
     */
    private static long splashHotStartInterval = 0;
    /**
     * Minimum seconds between two hot splashes.
     */
    private static long splashHotHoldInterval = 0;
    /**
     * Most hot splashes per process run; no limit until configured.
     */
    private static int numberOfSplashHot = Integer.MAX_VALUE;
    /**
     * Percent chance, for Config.randomSuccessRate; always until configured.
     */
    private static int probabilityOfSplashHot = 100;

    /**
     * Rotation list of each source posId, items {"adType": ..., "posId": ...}.
     */
    private static Map<String, List<JSONObject>> circularAds = new HashMap<>();

    /**
     * Keys are "<AdTypeCTR name>_<posId>", such as "Feed_1001". Both maps are touched only inside
     * synchronized setDataForCTR and are never cleared, so counts last for the process.
     */
    private static final Map<String, Integer> showCounts = new HashMap<>();
    private static final Map<String, Integer> clickCounts = new HashMap<>();

    /**
     * Reads params' "globalConfig". Without it nothing changes; with it, each key it carries
     * replaces the earlier value and keys it lacks keep theirs.
     */
    public static void initParam(Context context, JSONObject params) {
        // A null params is treated like a params without "globalConfig".
        JSONObject globalConfig = null == params ? null : params.optJSONObject("globalConfig");
        if (null == globalConfig) {
            Ut.logI("globalConfig is empty");
            return;
        }
        // Each opt call falls back to the current value, so a missing key keeps the earlier
        // setting. A value that cannot be read as that type keeps it too.
        showAdDelayTime = globalConfig.optInt(SHOW_AD_DELAY_TIME, showAdDelayTime);
        isOpenSplashHotStart = globalConfig.optBoolean(Config.IS_OPEN_SPLASH_HOT_START, isOpenSplashHotStart);
        splashHotStartInterval = globalConfig.optLong(Config.SPLASH_HOT_START_INTERVAL, splashHotStartInterval);
        splashHotHoldInterval = globalConfig.optLong(Config.SPLASH_HOT_HOLD_INTERVAL, splashHotHoldInterval);
        numberOfSplashHot = globalConfig.optInt(Config.NUMBER_OF_SPLASH_HOT, numberOfSplashHot);
        probabilityOfSplashHot = globalConfig.optInt(Config.PROBABILITY_OF_SPLASH_HOT, probabilityOfSplashHot);

        // A "circularAds" object replaces all earlier rotation lists.
        JSONObject circular = globalConfig.optJSONObject(CIRCULAR_ADS);
        if (null != circular) {
            // The lists are built in a fresh map and assigned at the end, so the old lists stay in
            // place until the whole object has been read.
            Map<String, List<JSONObject>> lists = new HashMap<>();
            Iterator<String> keys = circular.keys();
            while (keys.hasNext()) {
                String srcPosId = keys.next();
                JSONArray array = circular.optJSONArray(srcPosId);
                // A key whose value is not an array is dropped, so that posId loses any earlier
                // rotation.
                if (null == array) {
                    continue;
                }
                List<JSONObject> items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Entries that are not objects are skipped. An array with none left is still
                    // stored, and isHaveCircular reports false for it.
                    if (null != item) {
                        items.add(item);
                    }
                }
                lists.put(srcPosId, items);
            }
            circularAds = lists;
        }

        Ut.logI("globalConfig showAdDelayTime=" + showAdDelayTime
                + " isOpenSplashHotStart=" + isOpenSplashHotStart
                + " splashHotStartInterval=" + splashHotStartInterval
                + " splashHotHoldInterval=" + splashHotHoldInterval
                + " numberOfSplashHot=" + numberOfSplashHot
                + " probabilityOfSplashHot=" + probabilityOfSplashHot
                + " circularAds=" + circularAds);
    }

    public static int getDelayTime() {
        return showAdDelayTime;
    }

    static boolean isOpenSplashHotStart() {
        return isOpenSplashHotStart;
    }

    static long getSplashHotStartInterval() {
        return splashHotStartInterval;
    }

    static long getSplashHotHoldInterval() {
        return splashHotHoldInterval;
    }

    static int getNumberOfSplashHot() {
        return numberOfSplashHot;
    }

    static int getProbabilityOfSplashHot() {
        return probabilityOfSplashHot;
    }

    /**
     * Counts one show, or one click when isClick, of that type and posId, and logs both counts.
     */
    public static synchronized void setDataForCTR(AdTypeCTR type, String posId, boolean isClick) {
        // A null posId gives a key such as "Banner_null".
        String key = type.name() + "_" + posId;
        Map<String, Integer> counts = isClick ? clickCounts : showCounts;
        Integer count = counts.get(key);
        counts.put(key, null == count ? 1 : count + 1);

        // Both maps are read, whichever one changed, so the log always shows the show and click
        // pair.
        Integer shows = showCounts.get(key);
        Integer clicks = clickCounts.get(key);
        Ut.logD("ad CTR " + key + " show=" + (null == shows ? 0 : shows) + " click=" + (null == clicks ? 0 : clicks));
    }

    /**
     * True when srcPosId has a non-empty rotation list.
     */
    public static boolean isHaveCircular(String srcPosId) {
        List<JSONObject> list = circularAds.get(srcPosId);
        return null != list && !list.isEmpty();
    }

    /**
     * A copy of the rotation list of srcPosId, empty when it has none.
     */
    public static List<JSONObject> getExpandAdData(String srcPosId) {
        List<JSONObject> list = circularAds.get(srcPosId);
        // Callers may change the returned list without touching the stored one. The JSONObjects
        // inside are the same instances.
        return null == list ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }

    /**
     * The adType of the list that is not in failedTypes (comma separated) and was shown least
     * recently by showCount's "&lt;type&gt;_showTime"; a type never shown counts as oldest, and ties
     * keep list order. Returns "" when none is left.
     */
    public static String getExpandType(List<?> list, Map<String, String> showCount, String failedTypes) {
        if (null == list) {
            return "";
        }
        List<String> failed = new ArrayList<>();
        if (null != failedTypes) {
            // "a, b" gives "a" and "b" after trim. An empty failedTypes gives "", which never
            // matches because empty types are skipped below.
            for (String type : failedTypes.split(",")) {
                failed.add(type.trim());
            }
        }
        String target = "";
        // Long.MAX_VALUE lets the first eligible item win. The strict < below keeps the earlier
        // item on a tie. Example: A at 2000, B at 1000, C never shown gives C, whose time counts
        // as 0.
        long targetTime = Long.MAX_VALUE;
        for (Object item : list) {
            String type = getItemString(item, AD_TYPE);
            if (Ut.isStringEmpty(type) || failed.contains(type)) {
                continue;
            }
            long showTime = getShowTime(showCount, type);
            if (showTime < targetTime) {
                target = type;
                targetTime = showTime;
            }
        }
        return target;
    }

    /**
     * The posId of the first list item of that adType, or "".
     */
    public static String getAdDataListPosId(List<?> list, String type) {
        if (null == list || Ut.isStringEmpty(type)) {
            return "";
        }
        for (Object item : list) {
            // Items that are not JSONObjects read as "" and never equal a non-empty type.
            if (type.equals(getItemString(item, AD_TYPE))) {
                // A matching item without a posId returns "".
                return getItemString(item, POS_ID);
            }
        }
        return "";
    }

    /**
     * A new ad of that AdTypeCTR name, or null for any other name.
     */
    public static IHNAd getHNAdForType(String name) {
        // FeedIcon has no branch, so it returns null like an unknown name; callers must allow for
        // null.
        if (AdTypeCTR.Feed.name().equals(name)) {
            return new Feed();
        } else if (AdTypeCTR.Splash.name().equals(name)) {
            return new Splash();
        } else if (AdTypeCTR.Interstitial.name().equals(name)) {
            return new Interstitial();
        } else if (AdTypeCTR.FullVideo.name().equals(name)) {
            return new FullVideo();
        } else if (AdTypeCTR.RewardVideo.name().equals(name)) {
            return new RewardVideo();
        } else if (AdTypeCTR.Banner.name().equals(name)) {
            return new Banner();
        }
        return null;
    }

    private static String getItemString(Object item, String key) {
        if (item instanceof JSONObject) {
            return ((JSONObject) item).optString(key);
        }
        return "";
    }

    /**
     * Last show time in epoch ms, 0 when never shown or unreadable.
     */
    private static long getShowTime(Map<String, String> showCount, String type) {
        if (null == showCount) {
            return 0;
        }
        String value = showCount.get(type + SHOW_TIME_SUFFIX);
        if (Ut.isStringEmpty(value)) {
            return 0;
        }
        try {
            // A value that is blank or not a whole number counts as never shown, so that type is
            // picked first.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
