// Stand-in for the vivo ad SDK's AdParams: the request settings (posId, sizes, timeouts) of one ad.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String posId;
    int refreshIntervalSeconds;
    int videoPolicy;
    private int nativeExpressWidth;
    private int nativeExpressHeight;
    private int fetchTimeout;
    int splashOrientation;

    private AdParams(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    /** Requested native express width in dp; 0 when not set. */
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    /** Requested native express height in dp; 0 when not set. */
    public int getNativeExpressHeight() {
        return nativeExpressHeight;
    }

    /** Splash fetch timeout in ms; 0 when not set. */
    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String posId) {
            params = new AdParams(posId);
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            params.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            params.videoPolicy = policy;
            return this;
        }

        public Builder setNativeExpressWidth(int widthDp) {
            params.nativeExpressWidth = widthDp;
            return this;
        }

        public Builder setNativeExpressHegiht(int heightDp) {
            params.nativeExpressHeight = heightDp;
            return this;
        }

        public Builder setFetchTimeout(int timeoutMs) {
            params.fetchTimeout = timeoutMs;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            params.splashOrientation = orientation;
            return this;
        }

        /** Hands out the params built so far (one builder, one AdParams). */
        public AdParams build() {
            return params;
        }
    }
}
