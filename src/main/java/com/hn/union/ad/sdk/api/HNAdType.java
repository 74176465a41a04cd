package com.hn.union.ad.sdk.api;

/**
 * Ad types, each with the simple name of the platform class that serves it
 * (com.hn.union.&lt;platform&gt;.&lt;clsNm&gt;).
 */
public enum HNAdType {
    BANNER("Banner"),
    FEED("Feed"),
    INTERSTITIAL("Interstitial"),
    FULLVIDEO("FullVideo"),
    REWARDVIDEO("RewardVideo"),
    SPLASH("Splash");

    public final String clsNm;

    HNAdType(String clsNm) {
        this.clsNm = clsNm;
    }
}
