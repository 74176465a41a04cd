// Stand-in for the vivo ad SDK's UnifiedVivoSplashAd: a full-screen "Splash ad" with "Skip", timing out after a while.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StubViews;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Builds a solid-colour block labelled as a splash, not a served creative as vivo's SDK does; it
 * ends once, by Skip or by onAdTimeOver five seconds after it is shown, whichever comes first.
 */
public class UnifiedVivoSplashAd {
    /** How long the splash stays after it is shown before onAdTimeOver, unless skipped. */
    public static final long DISPLAY_TIME_MS = 5000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        final VivoAdError error = StubViews.serve("splash", params);
        main.post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            final AtomicBoolean ended = new AtomicBoolean();
            final Runnable timeOver = () -> {
                if (ended.compareAndSet(false, true)) {
                    listener.onAdTimeOver();
                }
            };
            FrameLayout view = StubViews.fill(new FrameLayout(activity), "Splash ad", 0xFF37474F, "Skip",
                    () -> main.post(listener::onAdClick),
                    () -> {
                        main.removeCallbacks(timeOver);
                        if (ended.compareAndSet(false, true)) {
                            main.post(listener::onAdSkip);
                        }
                    },
                    () -> {
                        main.post(listener::onAdShow);
                        main.postDelayed(timeOver, DISPLAY_TIME_MS);
                    });
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdReady(view);
        });
    }
}
