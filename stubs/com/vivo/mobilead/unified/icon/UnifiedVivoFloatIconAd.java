// Stand-in for the vivo ad SDK's UnifiedVivoFloatIconAd: an orange 64dp "Icon ad" floating at the right edge.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StubViews;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private View view;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        // The vivo SDK fetches the icon ad over the network; here the answer comes from a local
        // check and is posted to the main looper.
        final VivoAdError error = StubViews.serve("icon", params);
        post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            loaded = true;
            listener.onAdReady();
        });
    }

    /** Shows the loaded icon over the activity's content; each load serves one show. */
    public void showAd(Activity target) {
        if (!loaded || destroyed) {
            Log.w(StubViews.TAG, "icon showAd ignored: no icon ad loaded");
            return;
        }
        loaded = false;
        StubViews.detach(view);
        view = StubViews.fill(new FrameLayout(target), "Icon ad", 0xFFEF6C00, "×",
                () -> post(listener::onAdClick), () -> post(listener::onAdClose), () -> post(listener::onAdShow));
        int size = StubViews.dp(target, 64);
        target.addContentView(view, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /** Drops pending callbacks and removes the icon view. */
    public void destroy() {
        destroyed = true;
        loaded = false;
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
