package com.hn.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;

/**
 * Base of each platform's Entry (com.hn.union.&lt;platform&gt;.Entry). HNCUnionSDK creates it, sets
 * mContext (the Application), mInitParams (the platform's init params from the SDK config) and
 * mInitListener, then runs its application and activity calls.
 */
public abstract class BaseEntry {
    public String sdkNm;
    public String sdkVer;
    /**
     * Permissions that must all be granted before an ad of this platform is requested.
     */
    public String[] sdkPermission;
    public Context mContext;
    public JSONObject mInitParams;
    /**
     * All three fields are set before onApplicationCreate runs, and the entry is already listed
     * for getEntry by then.
     */
    public InitListener mInitListener;

    public interface InitListener {
        void onSuccess();

        void onFail(HNAdError hnAdError);
    }

    public abstract void onApplicationCreate();

    public abstract void onApplicationConfigurationChanged(Context context, Configuration configuration);

    public abstract void onApplicationTerminate(Context context);

    public abstract void onApplicationLowMemory(Context context);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onConfigurationChanged(Activity activity, Configuration configuration);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public void setGlobalInfo(JSONObject gameInfo) {
    }

    public void setPersonalRecommend(boolean flag) {
    }
}
