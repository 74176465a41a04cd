// Stand-in for the union services' user data events: an event is accepted, and logged as sent,
// when it names cvType and one id (oaid, imei or userId); the rest are refused. Answers on the main
// looper.
package com.hn.union.hnu.spg.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hn.union.hnu.spg.intface.IHNUserDataEventResultListener;

import org.json.JSONObject;

public class UserDataEventTool {

    public static void userDataEvent(Context context, final JSONObject userData, final IHNUserDataEventResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean hasId = userData.has("oaid") || userData.has("imei") || userData.has("userId");
                if (!userData.has("cvType") || !hasId) {
                    listener.onFailure("event needs cvType and an id: " + userData);
                    return;
                }
                Log.i("UserDataEventTool", "sent " + userData);
                listener.onSuccess();
            }
        });
    }
}
