// Stand-in for the vivo ad SDK's VCustomController: the app's privacy answers, asked when ads are served.
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public abstract boolean isCanUseLocation();
    public abstract VLocation getLocation();
    public abstract boolean isCanUsePhoneState();
    public abstract String getImei();
    public abstract boolean isCanUseWifiState();
    public abstract boolean isCanUseWriteExternal();
    public abstract boolean isCanPersonalRecommend();
}
