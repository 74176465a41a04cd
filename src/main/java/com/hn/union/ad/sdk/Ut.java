package com.hn.union.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers shared by the SDK and its platform adapters: logging, stored parameters, screen and
 * reflection utilities, and the ad events that the adapters report.
 */
public class Ut {
    private static final String TAG = "HNUnionSDK";
    private static final String REPORT_CLS_NM = "com.hn.union.vivodatareporting.Entry";
    /**
     * Ad type last loaded or shown under each platform posId, so later events of that posId can
     * be reported by type.
     */
    private static final Map<String, String> adTypeByPosId = new HashMap<>();

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * The class of that name, or null when the class loader does not have it.
     */
    public static Class<?> getCls(ClassLoader classLoader, String clsNm) {
        try {
            return Class.forName(clsNm, true, classLoader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Reads a value of the SharedPreferences file fileNm. The flag is kept for the callers'
     * signature; values are stored as plain text whatever it is.
     */
    public static String getStringParam(Context context, String fileNm, String key, String defValue, int flag) {
        return context.getSharedPreferences(fileNm, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setStringParam(Context context, String fileNm, String key, String value, int flag) {
        context.getSharedPreferences(fileNm, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean isStringEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isScreenOriatationLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Object invokeStaticMethod(Class<?> cls, String methodNm, Class<?>[] paramTypes, Object... args) throws Exception {
        Method method = cls.getMethod(methodNm, paramTypes);
        return method.invoke(null, args);
    }

    /**
     * Returns the string as given: nothing here is decoded.
     */
    public static String deCode(String str) {
        return str;
    }

    /**
     * The latest vLoad or vShow of a posId decides which type its later Show and Click events
     * report under.
     */
    public static void vLoad(Activity activity, String platform, String version, String adType, String posId) {
        adTypeByPosId.put(posId, adType);
        logI("ad load: " + platform + " " + version + " " + adType + " " + posId);
    }

    public static void vShow(Activity activity, String platform, String version, String adType, String posId) {
        adTypeByPosId.put(posId, adType);
        logI("ad show: " + platform + " " + version + " " + adType + " " + posId);
    }

    public static void vOnReady(String posId) {
        logI("ad onReady: " + posId);
    }

    public static void vOnShow(String posId) {
        logI("ad onShow: " + posId);
        report(posId, "Show");
    }

    public static void vOnClick(String posId) {
        logI("ad onClick: " + posId);
        report(posId, "Click");
    }

    public static void vOnClose(String posId) {
        logI("ad onClose: " + posId);
    }

    public static void vOnFail(String posId) {
        logI("ad onFail: " + posId);
    }

    /**
     * Calls the data report's static "on" + type + event hook (onFeedShow, ...) for the type
     * recorded for posId; a type without such a hook, or no data report, reports nothing.
     */
    private static void report(String posId, String event) {
        String adType = adTypeByPosId.get(posId);
        Class<?> reportCls = getCls(Ut.class.getClassLoader(), REPORT_CLS_NM);
        if (null == adType || null == reportCls) {
            return;
        }
        // A hook that is missing is only logged, while any other failure of the hook is printed.
        try {
            invokeStaticMethod(reportCls, "on" + adType + event, new Class[0]);
        } catch (NoSuchMethodException e) {
            logD("no report for " + adType + " " + event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
