package com.hn.union.ad.sdk.platform;

/**
 * Callbacks of one ad, from the platform ad to the game.
 */
public interface IHNAdListener {
    void onAdShow();

    void onAdFailed(HNAdError hnAdError);

    void onAdReady();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
