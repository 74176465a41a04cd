// Stand-in for the vivo ad SDK's VivoAdError: a code and message telling why an init or a load failed.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    /** Codes of the stand-in: init without a media id, load without a posId, load before init. */
    public static final int CODE_MEDIA_ID_EMPTY = 40001;
    public static final int CODE_POS_ID_EMPTY = 40002;
    public static final int CODE_NOT_INITIALISED = 40003;

    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
