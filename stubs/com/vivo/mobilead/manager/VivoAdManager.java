// Stand-in for the vivo ad SDK's VivoAdManager: checks the media id and remembers the config for later ads.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final String TAG = "VivoAdStub";
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    /** Config of the latest init, set only when that init succeeded. */
    private volatile VAdConfig config;

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Answers on the main looper. An empty media id fails and forgets any earlier config, so the
     * manager counts as initialised only while its latest init succeeded.
     */
    public void init(Application application, final VAdConfig vAdConfig, final VInitCallback callback) {
        final String mediaId = vAdConfig == null ? null : vAdConfig.getMediaId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mediaId)) {
                    config = null;
                    Log.w(TAG, "init failed: media id is empty");
                    if (callback != null) {
                        callback.failed(new VivoAdError(VivoAdError.CODE_MEDIA_ID_EMPTY, "media id is empty"));
                    }
                    return;
                }
                config = vAdConfig;
                Log.i(TAG, "init ok, mediaId=" + mediaId + ", debug=" + vAdConfig.isDebug());
                if (callback != null) {
                    callback.suceess();
                }
            }
        });
    }

    /** The config of the last successful init, or null when not initialised. */
    public VAdConfig getConfig() {
        return config;
    }
}
