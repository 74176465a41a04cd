/*
 * Carries the result of a permission request back to an AdRequestController. A failure reaches the
 * controller's ad listener as error 103. A success starts the ad request and, for splash ads,
 * starts the countdown.
 */
package com.hn.union.ad.sdk.pri.core;

import com.hn.cc.un.PermissionCallback;
import com.hn.union.ad.sdk.Ut;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;

class PermissionResultListener implements PermissionCallback {

    final AdRequestController owner;
    final String adPosId;
    final String tag;

    PermissionResultListener(AdRequestController owner, String adPosId, String tag) {
        this.owner = owner;
        this.adPosId = adPosId;
        this.tag = tag;
    }

    @Override
    public void onPermissionReqFail() {
        if (null != owner.adListener) {
            owner.adListener.onAdFailed(new HNAdError(103,
                    Ut.deCode("NiEuRYP45oz89Y3r0oDq84DZ54Dd3UmNytKNy9uC2MuA3/GC8c2C/+GD+OaM /PVEREQ=")));
        }
    }

    @Override
    public void onPermissionReqSuccess() {
        // The slot ID comes from the controller's ad type when shouldUseAdType() is true, and
        // otherwise from the adPosId given at construction; tag passes through unchanged.
        owner.requestAd(owner.shouldUseAdType() ?
                owner.resolvePosIdByType(owner.adType) :
                owner.resolvePosId(adPosId),tag);
        if (owner.adType == HNAdType.SPLASH) {
            // The countdown is posted right after requestAd. Without a handler or runnable nothing
            // is posted and only a log line records it.
            if (null != owner.handler && null != owner.timeCounterRunnable) {
                Ut.logI("开屏倒计时开始");
                owner.handler.post(owner.timeCounterRunnable);
            } else {
                Ut.logI("开屏超时处理时，null == mHandler || null == mTimeCounterRunnable");
            }
        }
    }
}
