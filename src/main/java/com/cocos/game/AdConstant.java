/*
 * Holds the ad slot IDs as string constants; the splash activity and SdkManager pass these strings
 * to the SDK's load and show calls to pick which slot to request.
 */
package com.cocos.game;

/**
 * 广告ID配置
 */
public class AdConstant {
    //激励视频ID
    public static final String REWARDVIDEO_ID = "1000004013";
    //全屏视频ID
    public static final String FULLVIDEO_ID = "1000004008";
    //Feed信息流
    public static final String FEED_ID = "1000004009";
    //Feed信息流 ICON
    public static final String FEED_ID_ICON = "1000004012";
    //Banner广告ID
    public static final String BANNER_ID = "1000004010";
    //开屏广告ID
    public static final String SPLASH_ID = "1000004011";

    //插屏广告ID
    public static final String INTERSTITIAL_ID1 = "1000004014";
    /**
     * Each of the three interstitial IDs is tied to its own HNAd instance in SdkManager.
     */
    public static final String INTERSTITIAL_ID2 = "1000004015";
    public static final String INTERSTITIAL_ID3 = "1000004016";

    //自渲染广告ID
    public static final String INFEED_ID = "";



}
