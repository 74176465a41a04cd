// Stand-in for the vivo ad SDK's UnifiedVivoInterstitialAd: a full-screen picture ("Interstitial ad") or video ("Full video ad").
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StubViews;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    /** How long the full video "plays" after it is shown, before onVideoCompletion. */
    public static final long PLAY_TIME_MS = 5000;
    private static final String PICTURE = "interstitial";
    private static final String VIDEO = "full video";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    /** Kind of the last successful load, cleared by the show that uses it. */
    private String loadedKind;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load(PICTURE);
    }

    public void loadVideoAd() {
        load(VIDEO);
    }

    public void showAd() {
        show(activity, PICTURE);
    }

    public void showVideoAd(Activity target) {
        show(target, VIDEO);
    }

    private void load(final String kind) {
        // The vivo SDK fetches the picture or video ad over the network; here both kinds come from
        // the same local check, with the answer posted to the main looper.
        final VivoAdError error = StubViews.serve(kind, params);
        main.post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            loadedKind = kind;
            listener.onAdReady();
        });
    }

    private void show(Activity target, String kind) {
        if (!kind.equals(loadedKind)) {
            Log.w(StubViews.TAG, "show ignored: no " + kind + " ad loaded (loaded: " + loadedKind + ")");
            return;
        }
        loadedKind = null;
        final boolean video = VIDEO.equals(kind);
        final Runnable completion = () -> {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        };
        FrameLayout view = StubViews.fill(new FrameLayout(target), video ? "Full video ad" : "Interstitial ad",
                video ? 0xFFC62828 : 0xFF6A1B9A, "×",
                () -> main.post(listener::onAdClick),
                () -> {
                    main.removeCallbacks(completion);
                    main.post(listener::onAdClose);
                },
                () -> {
                    main.post(listener::onAdShow);
                    if (video) {
                        main.post(() -> {
                            if (mediaListener != null) {
                                mediaListener.onVideoStart();
                            }
                        });
                        main.postDelayed(completion, PLAY_TIME_MS);
                    }
                });
        target.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
