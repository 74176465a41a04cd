package com.hn.union.ad.sdk.pri.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAd;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.hnu.pub.HNCUnionSDK;

import org.json.JSONObject;

/**
 * Runs the requests of one HNAd: the permission step, then the platform ad that the SDK config
 * names for the game's position id, with that position's platform posId and show params.
 */
public class AdRequestController {
    public static final String TAG_LOAD = "load";
    public static final String TAG_SHOW = "show";

    public final Activity activity;
    public final IHNAdListener adListener;
    public final HNAdType adType;
    /**
     * Set by the splash manager: the countdown posted on handler once a splash is requested.
     */
    public Handler handler;
    /**
     * Null for every ad but the splash.
     */
    public Runnable timeCounterRunnable;
    public IHNAd ad;
    private ViewGroup container;
    private String posId;
    private String platform;
    private JSONObject showParam;

    public AdRequestController(Activity activity, IHNAdListener adListener, HNAdType adType) {
        this.activity = activity;
        this.adListener = adListener;
        this.adType = adType;
    }

    /**
     * The request goes on only when every permission that the platform entry lists is granted.
     */
    public void request(String posId, String tag) {
        this.posId = posId;
        PermissionResultListener permissionListener = new PermissionResultListener(this, posId, tag);
        // A platform with no entry, or with no permissions listed, skips the check.
        BaseEntry entry = HNCUnionSDK.getEntry(HNCUnionSDK.getAdPosConfig(posId).optString("platform"));
        if (null != entry && null != entry.sdkPermission) {
            for (String permission : entry.sdkPermission) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    Ut.logI("permission not granted: " + permission);
                    permissionListener.onPermissionReqFail();
                    return;
                }
            }
        }
        permissionListener.onPermissionReqSuccess();
    }

    /**
     * A request without a position id takes the first position of its ad type.
     */
    boolean shouldUseAdType() {
        return Ut.isStringEmpty(posId);
    }

    String resolvePosIdByType(HNAdType type) {
        return resolvePosId(HNCUnionSDK.getAdPosIdByType(type));
    }

    /**
     * Takes the platform and show params of the game's position id and gives its platform posId.
     */
    String resolvePosId(String gamePosId) {
        JSONObject posConfig = HNCUnionSDK.getAdPosConfig(gamePosId);
        platform = posConfig.optString("platform");
        showParam = posConfig.optJSONObject("showParams");
        if (null == showParam) {
            showParam = new JSONObject();
        }
        return posConfig.optString("posId", gamePosId);
    }

    void requestAd(String platformPosId, String tag) {
        // The platform ad is made once per controller; later requests reuse it.
        if (null == ad) {
            // For example, platform "vivoad" and FEED give com.hn.union.vivoad.Feed.
            String clsNm = "com.hn.union." + platform + "." + adType.clsNm;
            try {
                // A class the loader lacks makes getCls return null, and the NullPointerException
                // lands in the catch below like any failed instantiation; the class needs a public
                // no-argument constructor.
                ad = (IHNAd) Ut.getCls(activity.getClassLoader(), clsNm).newInstance();
            } catch (Exception e) {
                Ut.logI("no platform ad " + clsNm);
                if (null != adListener) {
                    adListener.onAdFailed(new HNAdError("no platform ad " + clsNm));
                }
                return;
            }
            // Banner and feed place their views in this container; the others may ignore it.
            container = new RelativeLayout(activity);
            activity.addContentView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Ut.logI("request " + tag + " " + adType + " " + platformPosId + " on " + platform);
        // Any tag other than TAG_SHOW loads.
        if (TAG_SHOW.equals(tag)) {
            ad.show(activity, container, platformPosId, showParam, adListener);
        } else {
            ad.load(activity, container, platformPosId, showParam, adListener);
        }
    }
}
