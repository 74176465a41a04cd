// Stand-in for the vivo ad SDK's UnifiedVivoFloatIconAdListener: events of a stand-in floating icon ad.
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoFloatIconAdListener {
    void onAdShow();
    void onAdFailed(VivoAdError error);
    void onAdReady();
    void onAdClick();
    void onAdClose();
}
