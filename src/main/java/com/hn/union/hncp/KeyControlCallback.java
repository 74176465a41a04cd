package com.hn.union.hncp;

import android.app.Activity;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.hnu.spg.intface.IHNKeyControlResultListener;

import java.util.Map;

/**
 * Answer of the cp_sc key check: when it is on, the game's custom data is requested.
 */
class KeyControlCallback implements IHNKeyControlResultListener {

    final Entry entry;
    final Activity activity;

    KeyControlCallback(Entry entry, Activity activity) {
        this.entry = entry;
        this.activity = activity;
    }

    @Override
    public void onResult(Map<String, Boolean> keySwitches) {
        // A key that is missing or null counts as off.
        if (Boolean.TRUE.equals(keySwitches.get(HncpConstants.CP_SC_KEY))) {
            Entry.requestDefaultCustomData(activity);
        } else {
            Ut.logI("hncp " + HncpConstants.CP_SC_KEY + " is off");
        }
    }
}
