// Stand-in for the vivo ad SDK's UnifiedVivoBannerAd: loads a blue "Banner ad" block, full width and 60dp high.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StubViews;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private View view;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        // Unlike the vivo SDK, which requests the ad over the network, this check runs locally and
        // at once, and only its answer is posted to the main looper.
        final VivoAdError error = StubViews.serve("banner", params);
        post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            FrameLayout banner = StubViews.fill(new FrameLayout(activity), "Banner ad", 0xFF1565C0, "×",
                    () -> post(listener::onAdClick), () -> post(listener::onAdClose), () -> post(listener::onAdShow));
            banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    StubViews.dp(activity, 60)));
            view = banner;
            listener.onAdReady(banner);
        });
    }

    /** Drops pending callbacks and removes the banner view from its parent. */
    public void destroy() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
        StubViews.detach(view);
        view = null;
    }

    private void post(Runnable callback) {
        if (!destroyed) {
            main.post(callback);
        }
    }
}
