package com.hn.union.ad.sdk.platform;

/**
 * Error handed to IHNAdListener.onAdFailed: a code, -1 when the platform gives none, and a message.
 */
public class HNAdError {
    private final int code;
    private final String msg;

    public HNAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Use this form when the platform gives no code.
     */
    public HNAdError(String msg) {
        this(-1, msg);
    }

    @Override
    public String toString() {
        return "HNAdError{code=" + code + ", msg=" + msg + "}";
    }
}
