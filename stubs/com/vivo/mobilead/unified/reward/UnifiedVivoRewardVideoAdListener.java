// Stand-in for the vivo ad SDK's UnifiedVivoRewardVideoAdListener: events of a stand-in reward video.
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdShow();
    void onAdReady();
    void onAdFailed(VivoAdError error);
    void onAdClose();
    void onAdClick();
    void onRewardVerify();
}
