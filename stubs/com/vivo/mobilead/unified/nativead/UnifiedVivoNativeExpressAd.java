// Stand-in for the vivo ad SDK's UnifiedVivoNativeExpressAd: each load gives one new VivoNativeExpressView.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StubViews;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        // The vivo SDK fetches the ad over the network; here the answer comes from a local check,
        // posted to the main looper.
        final VivoAdError error = StubViews.serve("native", params);
        main.post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            final VivoNativeExpressView view = new VivoNativeExpressView(activity,
                    params.getNativeExpressWidth(), params.getNativeExpressHeight());
            StubViews.fill(view, "Native ad", 0xFF2E7D32, "×",
                    () -> main.post(() -> listener.onAdClick(view)),
                    () -> main.post(() -> listener.onAdClose(view)),
                    () -> main.post(() -> listener.onAdShow(view)));
            listener.onAdReady(view);
        });
    }
}
