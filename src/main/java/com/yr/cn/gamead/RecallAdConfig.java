/*
 * Gson-mapped entry for an ad that is shown at load and again recall_time seconds after each
 * dismissal, failure or click. ad_type is a code that GameAdManager.toAdType maps, and unknown
 * codes skip the entry.
 */
package com.yr.cn.gamead;

import com.google.gson.annotations.SerializedName;

public class RecallAdConfig {
    @SerializedName("ad_posid")
    private String adPosId;
    @SerializedName("recall_time")
    private int recallTime;
    @SerializedName("ad_type")
    private int adType;

    public int getRecallTime() {
        return recallTime;
    }

    public void setRecallTime(int recallTime) {
        this.recallTime = recallTime;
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

    public String getAdPosId() {
        return adPosId;
    }
}
