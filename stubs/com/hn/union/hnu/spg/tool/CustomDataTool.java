// Stand-in for the union services' custom data: answers the JSON that PreferenceData holds under
// "custom_data", and fails when it holds none. Answers on the main looper.
package com.hn.union.hnu.spg.tool;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.tool.preference.PreferenceData;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDataTool {

    public static void requestCustomData(final Activity activity, final IHNCustomListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String customData = PreferenceData.getString(activity, "custom_data", "");
                if (TextUtils.isEmpty(customData)) {
                    listener.onFailure("no custom data");
                    return;
                }
                try {
                    listener.onSuccess(new JSONObject(customData));
                } catch (JSONException e) {
                    listener.onFailure("custom data unreadable: " + e.getMessage());
                }
            }
        });
    }
}
