/*
 * Gson-mapped root of the ad configuration. parseConfig fills it, and loadConfig walks its lists
 * in the order recall, delayed, batch; a list whose JSON key is absent stays null and is skipped.
 */
package com.yr.cn.gamead;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdConfig {
    @SerializedName("cz")
    private List<RecallAdConfig> recallAds;
    @SerializedName("ds")
    private List<DelayedAdConfig> delayedAds;
    @SerializedName("xh")
    private List<List<BatchAdConfig>> batchAds;

    public List<RecallAdConfig> getRecallAds() {
        return recallAds;
    }

    public void setRecallAds(List<RecallAdConfig> recallAds) {
        this.recallAds = recallAds;
    }

    public List<List<BatchAdConfig>> getBatchAds() {
        return batchAds;
    }

    public void setBatchAds(List<List<BatchAdConfig>> batchAds) {
        this.batchAds = batchAds;
    }

    public List<DelayedAdConfig> getDelayedAds() {
        return delayedAds;
    }

    public void setDelayedAds(List<DelayedAdConfig> delayedAds) {
        this.delayedAds = delayedAds;
    }
}
