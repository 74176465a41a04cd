// Stand-in for the vivo ad SDK's UnifiedVivoRewardVideoAd: a full-screen "Reward video ad" that rewards when played through.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StubViews;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows a solid-colour block with a close mark, not a served video as vivo's SDK does; five
 * seconds on screen counts as played through, and only a close after that posts onRewardVerify
 * ahead of onAdClose.
 */
public class UnifiedVivoRewardVideoAd {
    /** How long the video "plays" after it is shown; closing later than this earns the reward. */
    public static final long PLAY_TIME_MS = 5000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private boolean loaded;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final VivoAdError error = StubViews.serve("reward video", params);
        main.post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            loaded = true;
            listener.onAdReady();
        });
    }

    /** Shows the loaded video over the activity's content; each load serves one show. */
    public void showAd(Activity target) {
        if (!loaded) {
            Log.w(StubViews.TAG, "reward video showAd ignored: no reward video ad loaded");
            return;
        }
        loaded = false;
        final AtomicBoolean played = new AtomicBoolean();
        final Runnable playedThrough = () -> {
            played.set(true);
            Log.i(StubViews.TAG, "reward video played through");
        };
        FrameLayout view = StubViews.fill(new FrameLayout(target), "Reward video ad", 0xFF00838F, "×",
                () -> main.post(listener::onAdClick),
                () -> {
                    main.removeCallbacks(playedThrough);
                    if (played.get()) {
                        main.post(listener::onRewardVerify);
                    }
                    main.post(listener::onAdClose);
                },
                () -> {
                    main.post(listener::onAdShow);
                    main.postDelayed(playedThrough, PLAY_TIME_MS);
                });
        target.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
