/*
 * The static sdkConfig and entries are filled by onApplicationCreate and read by the other
 * methods, so that call must come first. Before it, the forwarding loops do nothing. The position
 * lookups need the "adPositions" object, which only a loaded config supplies. AdRequestController
 * asks getEntry and getAdPosConfig on each request.
 */
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.tool.CustomDataTool;
import com.hn.union.hnu.spg.tool.LoginTool;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The union SDK's entry point for the game. It reads the SDK config from the assets, creates the
 * platform entries it lists (com.hn.union.&lt;name&gt;.Entry), runs their application calls and
 * forwards every activity's lifecycle to them.
 */
public class HNCUnionSDK {
    /**
     * Read whole from the app's assets once, at application create.
     */
    private static final String CONFIG_FILE = "hn_union_config.json";
    private static JSONObject sdkConfig = new JSONObject();
    /**
     * A LinkedHashMap, so entries are created and get lifecycle calls in the order the config's
     * "entries" keys iterate.
     */
    private static final Map<String, BaseEntry> entries = new LinkedHashMap<>();

    public static void attachBaseContext(Application application) {
        Ut.logI("attachBaseContext " + application.getPackageName());
    }

    public static void onApplicationCreate(Application application) {
        // A Scanner with the "\\A" delimiter returns the whole stream as one token. An empty file
        // makes next() throw, which is caught below like any other read or parse error.
        try (InputStream in = application.getAssets().open(CONFIG_FILE)) {
            sdkConfig = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            Ut.logI("SDK config unreadable: " + e);
            // Returning here means no entries are made and no lifecycle callbacks are registered;
            // sdkConfig keeps its earlier value.
            return;
        }
        // Drops entries left by an earlier call before the config is walked again.
        entries.clear();
        JSONObject entryConfigs = sdkConfig.optJSONObject("entries");
        // Each key under "entries" is a platform name, and its value is that platform's init
        // params object.
        Iterator<String> names = entryConfigs.keys();
        while (names.hasNext()) {
            final String name = names.next();
            BaseEntry entry;
            try {
                // For the name "vivoad" this loads com.hn.union.vivoad.Entry. getCls returns null
                // for a missing class, so newInstance then throws, and the name is skipped along
                // with any other reflection failure.
                entry = (BaseEntry) Ut.getCls(application.getClassLoader(), "com.hn.union." + name + ".Entry").newInstance();
            } catch (Exception e) {
                Ut.logI("no entry for " + name);
                continue;
            }
            entry.mContext = application;
            // optJSONObject gives null when the value is not an object.
            entry.mInitParams = entryConfigs.optJSONObject(name);
            // The listener captures the name, so each platform's init result is logged under that
            // platform's name.
            entry.mInitListener = new BaseEntry.InitListener() {
                @Override
                public void onSuccess() {
                    Ut.logI(name + " init success");
                }

                @Override
                public void onFail(HNAdError hnAdError) {
                    Ut.logI(name + " init fail: " + hnAdError);
                }
            };
            // The entry is stored before its onApplicationCreate runs, so getEntry can already
            // find it during that call.
            entries.put(name, entry);
            entry.onApplicationCreate();
        }
        // These callbacks go to every entry that is in the map when the event fires. Only activity
        // events that come after registration are reported.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                for (BaseEntry entry : entries.values()) {
                    entry.onActivityCreate(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                for (BaseEntry entry : entries.values()) {
                    entry.onStart(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (BaseEntry entry : entries.values()) {
                    entry.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (BaseEntry entry : entries.values()) {
                    entry.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                for (BaseEntry entry : entries.values()) {
                    entry.onStop(activity);
                }
            }

            // BaseEntry declares no save-state call, so nothing is forwarded here.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (BaseEntry entry : entries.values()) {
                    entry.onDestroy(activity);
                }
            }
        });
    }

    /**
     * Like the two methods below, this loops over whatever entries exist and does nothing when
     * there are none.
     */
    public static void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        for (BaseEntry entry : entries.values()) {
            entry.onApplicationConfigurationChanged(application, newConfig);
        }
    }

    public static void onApplicationTerminate(Application application) {
        for (BaseEntry entry : entries.values()) {
            entry.onApplicationTerminate(application);
        }
    }

    public static void onApplicationLowMemory(Application application) {
        for (BaseEntry entry : entries.values()) {
            entry.onApplicationLowMemory(application);
        }
    }

    /**
     * The entry of that platform name, or null when the config does not list it.
     */
    public static BaseEntry getEntry(String name) {
        // Also null for a name whose Entry class could not be loaded or created.
        return entries.get(name);
    }

    /**
     * The config of a game position id: its platform, the platform posId when it differs, and
     * its show params. An id the config lacks goes to the default platform under its own id.
     */
    public static JSONObject getAdPosConfig(String posId) {
        // When a position exists, the default platform is written into the config's own object, so
        // later calls find it already set. For an id such as "p1" that is absent, the result is a
        // new object holding only the default platform, and resolvePosId then uses "p1" itself as
        // the platform posId.
        JSONObject posConfig = sdkConfig.optJSONObject("adPositions").optJSONObject(posId);
        if (null == posConfig) {
            posConfig = new JSONObject();
        }
        if (!posConfig.has("platform")) {
            try {
                posConfig.put("platform", sdkConfig.optString("defaultPlatform"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return posConfig;
    }

    /**
     * The first game position id of that ad type in the config, "" when there is none.
     */
    public static String getAdPosIdByType(HNAdType adType) {
        // Positions are compared by the enum constant's name, e.g. "REWARDVIDEO", not by its clsNm
        // "RewardVideo", and the first match in key order wins.
        JSONObject positions = sdkConfig.optJSONObject("adPositions");
        Iterator<String> posIds = positions.keys();
        while (posIds.hasNext()) {
            String posId = posIds.next();
            if (adType.name().equals(positions.optJSONObject(posId).optString("adType"))) {
                return posId;
            }
        }
        // Passed to resolvePosId, "" gives the default-platform config with "" as the platform
        // posId.
        return "";
    }

    public static void login(Activity activity, IHNELoginResultListener listener) {
        LoginTool.login(activity, listener);
    }

    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        CustomDataTool.requestCustomData(activity, listener);
    }

    /**
     * Opens the special-area page that the SDK config names.
     */
    public static void jumpSpecialArea(Activity activity) {
        // startActivity throws ActivityNotFoundException, which is not caught here, when no
        // installed app handles the URI.
        String url = sdkConfig.optString("specialAreaUrl");
        Ut.logI("jumpSpecialArea " + url);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
