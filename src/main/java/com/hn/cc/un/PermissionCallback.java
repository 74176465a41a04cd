package com.hn.cc.un;

/**
 * Result of the permission step that comes before an ad request.
 */
public interface PermissionCallback {
    /**
     * Called when the permission step ends without every permission the ad needs.
     */
    void onPermissionReqFail();

    void onPermissionReqSuccess();
}
