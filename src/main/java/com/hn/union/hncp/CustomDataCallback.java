/*
 * Listener used for the game's custom data request. Each of the three fields is read with
 * optString, so a missing key is logged as an empty value and does not throw. A failure logs only
 * the message it was given.
 */
package com.hn.union.hncp;

import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.platform.IHNCustomListener;

import org.json.JSONObject;

/**
 * Logs the event switch, id and value of the game's custom data.
 */
class CustomDataCallback implements IHNCustomListener {

    @Override
    public void onSuccess(JSONObject customData) {
        Ut.logI("hncp custom data " + HncpConstants.EVENT_SWITCH_KEY + "=" + customData.optString(HncpConstants.EVENT_SWITCH_KEY)
                + " " + HncpConstants.EVENT_ID_KEY + "=" + customData.optString(HncpConstants.EVENT_ID_KEY)
                + " " + HncpConstants.EVENT_VALUE_KEY + "=" + customData.optString(HncpConstants.EVENT_VALUE_KEY));
    }

    @Override
    public void onFailure(String errMsg) {
        Ut.logI("hncp custom data failed: " + errMsg);
    }
}
