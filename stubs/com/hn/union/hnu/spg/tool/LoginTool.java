// Stand-in for the union services' sign-in: signs in a guest player, whose id is made once and
// kept in PreferenceData; without an activity the sign-in fails. Answers on the main looper.
package com.hn.union.hnu.spg.tool;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.model.UserInfo;
import com.hn.union.hnu.spg.tool.preference.PreferenceData;

import java.util.UUID;

public class LoginTool {
    private static final String GUEST_ID_KEY = "guest_user_id";

    public static void login(final Activity activity, final IHNELoginResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null == activity) {
                    listener.onFailure("no activity to sign in from");
                    return;
                }
                String userId = PreferenceData.getString(activity, GUEST_ID_KEY, "");
                if (TextUtils.isEmpty(userId)) {
                    userId = "guest_" + UUID.randomUUID();
                    PreferenceData.setString(activity, GUEST_ID_KEY, userId);
                }
                Log.i("LoginTool", "signed in " + userId);
                listener.onSuccess(new UserInfo(userId));
            }
        });
    }
}
