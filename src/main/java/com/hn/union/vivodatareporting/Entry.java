/*
 * Reports user conversion events (activation, next-day retention and ad clicks or shows) through
 * UserDataEventTool, tagging each with a device identifier and a channel. On activity creation the
 * entry stores a context, warms the OAID cache and runs dataReport, which compares two preference
 * timestamps to choose between activation and retention. Every report first goes through getOaid,
 * which answers asynchronously on the main thread and caches the first non-empty OAID in DR_OAID;
 * userDataEvent then builds the JSON, preferring OAID over IMEI over a device id. The static
 * ad-event methods read the shared mAppContext, so they report nothing until onActivityCreate has
 * run. Successful activation and retention reports write the timestamps that stop them being sent
 * again.
 */
package com.hn.union.vivodatareporting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.hnu.spg.intface.IHNUserDataEventResultListener;
import com.hn.union.hnu.spg.tool.UserDataEventTool;
import com.hn.union.hnu.spg.tool.preference.PreferenceData;

import org.json.JSONObject;

public class Entry extends BaseEntry {
    /**
     * Shared by the static ad-event reporters, which take no context of their own; it stays null
     * until onActivityCreate, so those reports are dropped before then.
     */
    private static Context mAppContext ;
    /**
     * Process-wide OAID cache, written on the main thread by getOaid's SDK callback and only with
     * non-empty values; any non-empty value here is returned by getOaid without querying the SDK.
     */
    public static String DR_OAID = null;//Oaid

    /**
     * Identifies this platform to BaseEntry through the inherited sdkNm, sdkVer and sdkPermission
     * fields, using Config's constants; the permission list is empty.
     */
    public Entry() {
        // 平台的包名
        sdkNm = Config.PLATFORM_NAME;
        // 平台的版本
        sdkVer = Config.PLATFORM_VER;
        // 声明权限列表
        sdkPermission = Config.PLATFORM_PERMISSION;
    }

    /**
     * The application and destroy hooks do nothing; this entry does its work in onActivityCreate
     * and the static report methods.
     */
    @Override
    public void onApplicationCreate() {

    }

    @Override
    public void onApplicationConfigurationChanged(Context appContext, Configuration newConfig) {

    }

    @Override
    public void onApplicationTerminate(Context appContext) {

    }

    @Override
    public void onApplicationLowMemory(Context appContext) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityCreate(Activity activity) {
        // The context comes from the base class's mContext, not the activity, and must be set
        // before any static ad-event method can report.
        mAppContext = mContext;//Oaid初始化
        // A null listener only starts an OAID lookup to fill DR_OAID; dataReport runs right after
        // without waiting, so while DR_OAID is still empty both calls start their own lookup.
        getOaid(activity,null);//Oaid初始化
        dataReport(activity);
        // Initialization is reported as successful at once; the reports started above finish later
        // and their outcome does not affect this.
        if (null != mInitListener) {
            mInitListener.onSuccess();
        }
    }

    /**
     * 在应用生命周期监听到包活跃和"次留"进行数据上报
     * @param context
     */
    public void dataReport(final Context context) {
        // The activation timestamp is written by userDataEvent's success callback; while it is
        // empty each onActivityCreate tries activation again, so a failed activation report is
        // retried on the next launch.
        String reportingTimeMs = PreferenceData.getString(context, "ec_vivo_data_reporting_time_ms", "");//得到上报激活时间，判断次留是否达到条件
        if (TextUtils.isEmpty(reportingTimeMs)) {
            Ut.logI("reportingTimeMs is empty...");
            //激活达到
            Ut.logI("激活达到");
            getOaid(context, new IOaidResultListener() {
                @Override
                public void onOaid(String oaid) {
                    userDataEvent(context, oaid,"ACTIVATION");
                }
            });
        } else {
            long curTimeMs = System.currentTimeMillis();
            // The stored string is the millisecond time written when the activation report
            // succeeded.
            long lastTimeMs = Long.parseLong(reportingTimeMs);
            Ut.logI("curTimeMs is " + curTimeMs);
            Ut.logI("reportingTimeMs is " + reportingTimeMs);
            // 86,400,000 ms, one day. Example: activation at T and a launch at T + 25 h gives
            // 90,000,000 > 86,400,000, so RETENTION_1 is sent; there is no upper bound, so any
            // launch after the first day qualifies until a retention report succeeds.
            long timeMsInterval = 24 * 60 * 60 * 1000;
            // Once a retention report has succeeded, its timestamp blocks further RETENTION_1
            // sends, whatever the elapsed time.
            if (!TextUtils.isEmpty(PreferenceData.getString(context, "ec_vivo_data_retention_time_ms", ""))) {
                Ut.logI("RETENTION_1 already reported");
            } else if (curTimeMs - lastTimeMs > timeMsInterval) {
                //次留达到
                Ut.logI("次留达到");
                getOaid(context, new IOaidResultListener() {
                    @Override
                    public void onOaid(String oaid) {
                        userDataEvent(context, oaid,"RETENTION_1");
                    }
                });
            } else {
                // The comparison is strict, so a launch exactly 24 h after activation also lands
                // here.
                Ut.logI("次留没达到");
            }
        }
    }

    /**
     * 激励视频点击
     */
    public static void onRewardVideoClick() {
        // Clicks or shows before onActivityCreate are logged and dropped, not queued.
        if (mAppContext == null) {
            Ut.logD("onRewardVideoClick mAppContext is null ");
            return;
        }
        Ut.logD("vivo data report reward_video_play_click");
        // The report waits for the OAID callback on the main thread; a null OAID makes
        // userDataEvent fall back to IMEI or the device id.
        getOaid(mAppContext, new IOaidResultListener() {
            @Override
            public void onOaid(String oaid) {
                userDataEvent(mAppContext, oaid,"OTHER","reward_video_play_click");
            }
        });
    }

    /**
     * 激励视频展示
     */
    public static void onRewardVideoShow() {
        if (mAppContext == null) {
            Ut.logD("onRewardVideoShow mAppContext is null ");
            return;
        }
        Ut.logD("vivo data report reward_video_play_show");
        // Same flow as the click report, with reward_video_play_show sent as cvCustom.
        getOaid(mAppContext, new IOaidResultListener() {
            @Override
            public void onOaid(String oaid) {
                userDataEvent(mAppContext, oaid,"OTHER","reward_video_play_show");
            }
        });
    }

    /**
     * 全屏视频点击
     */
    public static void onFullVideoClick() {
        if (mAppContext == null) {
            Ut.logD("onFullVideoClick mAppContext is null ");
            return;
        }
        Ut.logD("vivo data report full_video_play_click");
        // The OTHER event carries full_video_play_click as its custom name.
        getOaid(mAppContext, new IOaidResultListener() {
            @Override
            public void onOaid(String oaid) {
                userDataEvent(mAppContext, oaid,"OTHER","full_video_play_click");
            }
        });
    }

    /**
     * 插屏点击
     */
    public static void onInterstitialClick() {
        if (mAppContext == null) {
            Ut.logD("onInterstitialClick mAppContext is null ");
            return;
        }
        Ut.logD("vivo data report interstitial_play_click");
        // Unlike the other ad events, the OAID used is logged before reporting.
        getOaid(mAppContext, new IOaidResultListener() {
            @Override
            public void onOaid(String oaid) {
                Ut.logD("vivo data report interstitial_play_click oaid=" + oaid);
                userDataEvent(mAppContext, oaid,"OTHER","interstitial_play_click");
            }
        });
    }

    /**
     * 插屏展示
     */
    public static void onInterstitialShow() {
        if (mAppContext == null) {
            Ut.logD("onInterstitialShow mAppContext is null ");
            return;
        }
        Ut.logD("vivo data report interstitial_play_show");
        // The custom name interstitial_play_show is what separates this report from the click
        // report.
        getOaid(mAppContext, new IOaidResultListener() {
            @Override
            public void onOaid(String oaid) {
                Ut.logD("vivo data report interstitial_play_show oaid=" + oaid);
                userDataEvent(mAppContext, oaid,"OTHER","interstitial_play_show");
            }
        });
    }

    /**
     * Feed点击
     */
    public static void onFeedClick() {
        if (mAppContext == null) {
            Ut.logD("onFeedClick mAppContext is null ");
            return;
        }
        Ut.logD("vivo data report feed_play_click");
        // The OAID may come from the DR_OAID cache or a fresh SDK query; either way the report
        // runs on the main thread.
        getOaid(mAppContext, new IOaidResultListener() {
            @Override
            public void onOaid(String oaid) {
                userDataEvent(mAppContext, oaid,"OTHER","feed_play_click");
            }
        });
    }

    /**
     * Feed展示
     */
    public static void onFeedShow() {
        if (mAppContext == null) {
            Ut.logD("onFeedShow mAppContext is null ");
            return;
        }
        Ut.logD("vivo data report feed_play_show");
        // The same OAID then report sequence is used, with feed_play_show as the custom name.
        getOaid(mAppContext, new IOaidResultListener() {
            @Override
            public void onOaid(String oaid) {
                userDataEvent(mAppContext, oaid,"OTHER","feed_play_show");
            }
        });
    }

    /**
     * 上报用户数据
     * @param context
     */
    public static void userDataEvent(final Context context, String oaid, final String event) {
        // Passes a null custom value; it is never written for ACTIVATION or RETENTION_1, because
        // cvCustom is only added for OTHER.
        userDataEvent(context, oaid, event, null);
    }

    /**
     * 上报用户数据
     * @param context
     */
    public static void userDataEvent(final Context context, String oaid, final String event, String custom) {
        Ut.logI("userDataEvent : " + event);
        JSONObject userData = new JSONObject();
        // Both identifiers are read up front even though at most one is sent, and either may be
        // null.
        String imei = getIMEI(context);//获得设备IMEI
        String userId = getDeviceId(context);//获得设备Id
        try {
            // Only one identifier is sent: OAID if non-empty, else IMEI, else userId. If userId is
            // also null, putOpt skips it and the payload has no identifier.
            if (!TextUtils.isEmpty(oaid)) {
                userData.putOpt("oaid", oaid);
            } else if (!TextUtils.isEmpty(imei)) {
                userData.putOpt("imei", imei);
            } else {
                userData.putOpt("userId", userId);
            }
            userData.putOpt("cvType", event);//上报行为事件
            // A null channel from getDlrSrc is left out, since putOpt ignores null values.
            userData.putOpt("dlrSrc", getDlrSrc());//渠道
            if ("OTHER".equals(event)) {
                // A null custom name likewise leaves cvCustom absent.
                userData.putOpt("cvCustom", custom);
            }
            Ut.logI("UserDataEventTool.userDataEvent");
            // The outcome arrives through the listener; a failure is only logged and writes no
            // preference, so activation or retention is tried again on a later launch.
            UserDataEventTool.userDataEvent(context, userData, new IHNUserDataEventResultListener() {
                @Override
                public void onSuccess() {
                    Ut.logI("UserDataEventTool.userDataEvent onSuccess  " + event);
                    // A successful activation or retention records its time, so that each is sent
                    // once. "OTHER" events leave the stored values unchanged.
                    if ("ACTIVATION".equals(event)) {
                        long curTimeMs = System.currentTimeMillis();
                        PreferenceData.setString(context, "ec_vivo_data_reporting_time_ms", "" + curTimeMs);//激活上报缓存本地，用于记录激活时间。
                    } else if ("RETENTION_1".equals(event)) {
                        PreferenceData.setString(context, "ec_vivo_data_retention_time_ms", "" + System.currentTimeMillis());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // No retry is scheduled here; a retry happens only if dataReport runs again.
                    Ut.logI("UserDataEventTool.userDataEvent onFailure =" + msg);
                }
            });
        } catch (Exception e) {
            // Exceptions while building the JSON or calling the tool are logged and swallowed, and
            // no preference is written.
            e.printStackTrace();
            Ut.logI("UserDataEventTool.userDataEvent onFailure2 =" + e.getMessage());
        }
    }

    /**
     * Get IMEI
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        if (context == null) {
            Ut.logI("vivo data report getIMEI context == null");
            return null;
        }
        String value = null;
        try {
            // From API 29 this branch is empty, so value stays null; below that a value is read
            // only on API 26 to 28 with READ_PHONE_STATE granted, since getImei exists from API
            // 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            } else {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephony != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        value = telephony.getImei();//获得IMEI
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException from the telephony call, yields null.
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Get deviceId
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            Ut.logI("vivo data report getDeviceId context == null");
            return null;
        }
        String deviceId = null;
        try {
            // Android ID is the fallback at each step. From API 29 it is used directly; below that
            // it replaces a missing TelephonyManager, a denied READ_PHONE_STATE on API 23 and
            // later, or an empty hardware id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); // API 29 及以上获取 android ID
            } else {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephony == null) {
                    Ut.logI("vivo data report getDeviceId telephony == null");
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    return deviceId;
                }
                 // Runtime permissions and checkSelfPermission exist from API 23, so the check
                 // only runs from M; older releases are assumed to hold the permission.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                     // getImei exists from API 26; older releases use getDeviceId instead.
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                         deviceId = telephony.getImei();
                     } else {
                         deviceId = telephony.getDeviceId();
                     }
                     if (TextUtils.isEmpty(deviceId)) {
                         deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                     }
                 }
            }
        } catch (Exception e) {
            // An exception returns whatever deviceId held when it was thrown, which may be null.
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * 获得渠道
     * @return
     */
    public static String getDlrSrc() {
        String dlrSrc = null;
        try {
            // Because the class is looked up by reflection, this runs whether or not it is
            // present. If the class or its no-argument static getChannelInfo is missing, or the
            // result is not a String, the exception is caught and dlrSrc stays null.
            Class<?> clazz = Class.forName("com.hn.adap.PayAgent");
            dlrSrc = (String) Ut.invokeStaticMethod(clazz, "getChannelInfo", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Ut.logI("get dlrSrc=" + dlrSrc);
        return dlrSrc;
    }

    /**
     * 获得OAID
     * @param context
     * @param listener
     */

    public static void getOaid(final Context context, final IOaidResultListener listener) {
        // Every path answers the listener through a post to the main looper, even on a cache hit,
        // so callers always get the result later on the main thread, never inside this call.
        if (!TextUtils.isEmpty(DR_OAID)) {//DR_OAID为内存存储
            Ut.logI("get oaid DR_OAID");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onOaid(DR_OAID);
                    }
                }
            });
            return;
        }
        // Reached only with DR_OAID empty, so the listener receives that empty or null value.
        if (context == null) {
            Ut.logI("getOaid null == context");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onOaid(DR_OAID);
                    }
                }
            });
            return;
        }
        // Each uncached call starts a new thread for InitSdk; the result code and the OnSupport
        // callback decide what the listener receives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int resultCode = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                        @Override
                        public void OnSupport(boolean isSupport, final IdSupplier idSupplier) {

                            Ut.logI("MdidSdkHelper.InitSdk OnSupport isSupport=" + isSupport + " ,idSupplier=" + idSupplier);
                            // The result is posted to the main thread, so listener calls and the
                            // DR_OAID write always happen there, whatever thread OnSupport uses.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (idSupplier == null) {
                                        if (listener != null) {
                                            listener.onOaid(null);
                                        }
                                        return;
                                    }
                                    Ut.logI(Config.PLATFORM_NAME + " isSupported:" + idSupplier.isSupported());
                                    String oaid = idSupplier.getOAID();
                                    // Only a non-empty OAID is cached; an empty one is still
                                    // passed on, but the next getOaid queries the SDK again.
                                    if (!TextUtils.isEmpty(oaid)) {
                                        DR_OAID= oaid;//得到的oaid赋值
                                    }
                                    Ut.logI(Config.PLATFORM_NAME + " oaid:" + oaid);
                                    if (listener != null) {
                                        listener.onOaid(oaid);
                                    }
                                }
                            });

                        }
                    });

                    // resultCode selects a log message. An error code comes with no OnSupport, so
                    // the listener is then answered with null, as on a thrown init.
                    if (resultCode == 1008612) {
                        Ut.logI(Config.PLATFORM_NAME + " 获取OAID：不支持的设备");
                    } else if (resultCode == 1008613) {
                        Ut.logI(Config.PLATFORM_NAME + " 获取OAID：加载配置文件出错");
                    } else if (resultCode == 1008611) {
                        Ut.logI(Config.PLATFORM_NAME + " 获取OAID：不支持的设备厂商");
                    } else if (resultCode == 1008614) {
                        Ut.logI(Config.PLATFORM_NAME + " 获取OAID：获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
                    } else if (resultCode == 1008615) {
                        Ut.logI(Config.PLATFORM_NAME + " 获取OAID：反射调用出错");
                    } else {
                        Ut.logI(Config.PLATFORM_NAME + " 获取OAID：获取成功");
                    }
                    // Codes 1008614 and any code not listed are left for OnSupport to answer.
                    if (resultCode == 1008611 || resultCode == 1008612 || resultCode == 1008613 || resultCode == 1008615) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onOaid(null);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A thrown init also answers null, so the caller is still answered and its
                    // report goes ahead with IMEI or the device id.
                    Ut.logI("MdidSdkHelper.InitSdk 异常：" + e.getMessage());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onOaid(null);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Like the application hooks, the remaining activity callbacks do nothing; all reporting
     * starts in onActivityCreate.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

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
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }
}
