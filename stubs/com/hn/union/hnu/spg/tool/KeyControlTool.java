// Stand-in for the union services' key control: each asked key is on when PreferenceData holds
// "true" under "key_control_<key>", off otherwise. Answers on the main looper.
package com.hn.union.hnu.spg.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hn.union.hnu.spg.intface.IHNKeyControlResultListener;
import com.hn.union.hnu.spg.tool.preference.PreferenceData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyControlTool {

    public static void keyControl(final Context context, final List<String> keyNms, final Map<String, String> tags,
                                  final IHNKeyControlResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, Boolean> keySwitches = new HashMap<>();
                for (String keyNm : keyNms) {
                    keySwitches.put(keyNm, "true".equals(PreferenceData.getString(context, "key_control_" + keyNm, "")));
                }
                Log.i("KeyControlTool", "keys " + keyNms + " tags " + tags + " -> " + keySwitches);
                listener.onResult(keySwitches);
            }
        });
    }
}
