// Stand-in for the vivo ad SDK's UnifiedVivoSplashAdListener: events of a stand-in splash ad.
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
    void onAdFailed(VivoAdError error);
    void onAdShow();
    void onAdReady(View view);
    void onAdClick();
    void onAdSkip();
    void onAdTimeOver();
}
