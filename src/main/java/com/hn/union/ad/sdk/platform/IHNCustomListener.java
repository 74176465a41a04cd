package com.hn.union.ad.sdk.platform;

import org.json.JSONObject;

/**
 * Answer of a custom data request: the game's custom data, or why there is none.
 */
public interface IHNCustomListener {
    void onSuccess(JSONObject customData);

    void onFailure(String errMsg);
}
