package com.yr.cn.gamead;

import com.google.gson.annotations.SerializedName;

/**
 * Entry of an "xh" group: delay_time seconds before each show, shown repeat_count times before
 * the group moves on to its next entry.
 */
public class BatchAdConfig {
    /**
     * Gson maps these JSON keys. A missing key leaves adPosId null and the numbers 0.
     */
    @SerializedName("ad_posid")
    private String adPosId;
    @SerializedName("ad_type")
    private int adType;
    @SerializedName("delay_time")
    private int delayTime;
    @SerializedName("repeat_count")
    private int repeatCount;

    public String getAdPosId() {
        return adPosId;
    }

    public int getAdType() {
        return adType;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getRepeatCount() {
        return repeatCount;
    }
}
