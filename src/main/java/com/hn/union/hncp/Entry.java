/*
 * Registers the "hncp" platform with the union ad SDK. The constructor takes the name, version and
 * permission list from HncpConstants. onApplicationCreate initialises HnCp with the configured
 * game name and reports success. onActivityCreate starts a key-control check whose outcome goes to
 * a KeyControlCallback holding this entry and the activity. The other lifecycle overrides shown
 * are empty, and custom data requests go through HNCUnionSDK, with CustomDataCallback as the
 * default listener.
 */
package com.hn.union.hncp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.go.bs.HnCp;
import com.hn.union.ad.sdk.platform.BaseEntry;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.tool.KeyControlTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Entry extends BaseEntry {

    private static final String CADP_TAG = "cadp";
    private String gmName;

    public Entry() {
        sdkNm = HncpConstants.SDK_NAME;
        sdkVer = HncpConstants.SDK_VERSION;
        sdkPermission = HncpConstants.PLATFORM_PERMISSION;
    }

    @Override
    public void onActivityCreate(Activity activity) {
        ArrayList<String> keyControlNms = new ArrayList<>();
        keyControlNms.add(HncpConstants.CP_SC_KEY);
        Map<String, String> tags = new HashMap<>();
        // replaceAll takes a regex, hence the escaped dot; every dot becomes "@", so version
        // "1.0.1" yields the tag value "hncp_1@0@1".
        tags.put("sdkId", "hncp_" + HncpConstants.SDK_VERSION.replaceAll("\\.","@"));
        KeyControlTool.keyControl(mContext,
                keyControlNms,
                tags,
                new KeyControlCallback(this, activity));
    }

    @Override
    public void onApplicationCreate() {
        // When gm_name is absent from the init params, null is passed on to HnCp.init.
        gmName = mInitParams.optString(HncpConstants.GM_NAME_KEY,null);
        // mContext must be the Application instance here or the cast throws ClassCastException;
        // success is reported once init returns, with no check of its result.
        HnCp.init((Application) mContext,gmName);
        if (null != mInitListener) {
            mInitListener.onSuccess();
        }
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
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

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
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Package-private shortcut that supplies a fresh CustomDataCallback as the listener.
     */
    static void requestDefaultCustomData(Activity activity) {
        requestCustomData(activity, new CustomDataCallback());
    }

    public static void requestCustomData(Activity activity, IHNCustomListener customDataCallback) {
        HNCUnionSDK.requestCustomData(activity,customDataCallback);
    }

}
