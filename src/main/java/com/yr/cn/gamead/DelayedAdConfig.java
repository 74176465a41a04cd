/*
 * Gson-mapped entry for an ad shown on a timer: first after start_time seconds, then every rf_time
 * seconds. An rf_time of zero or less means the handler never shows it. ad_type is a code that
 * GameAdManager.toAdType maps, and unknown codes skip the entry.
 */
package com.yr.cn.gamead;

import com.google.gson.annotations.SerializedName;

public class DelayedAdConfig {
    @SerializedName("ad_posid")
    private String adPosId;
    @SerializedName("start_time")
    private int startTime;
    @SerializedName("rf_time")
    private int rfTime;
    @SerializedName("ad_type")
    private int adType;

    public int getStartTime() {
        return startTime;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setRfTime(int rfTime) {
        this.rfTime =rfTime;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public int getRfTime() {
        return rfTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
