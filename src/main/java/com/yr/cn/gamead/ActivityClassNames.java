/*
 * Holds, as string constants, the fully qualified class names of activities that belong to several
 * ad and game platform SDKs, without referencing those classes directly.
 */
package com.yr.cn.gamead;

// Fully qualified activity class names.
public class ActivityClassNames {
    public static final String NEARME_PROXY_ACTIVITY = "com.nearme.game.sdk.component.proxy.ProxyActivity";

    public static final String KS_SP_ACTIVITY = "com.ks.actv.bbc.GameHASpActivity";
    public static final String KS_3DX_START_ACTIVITY = "com.ks.actv.bbc.Game3dXStartActivity";

    public static final String VIVO_UNION_ACTIVITY = "com.vivo.unionsdk.ui.UnionActivity";

    public static final String HN_SPLASH_ACTIVITY = "com.hn.union.ad.sdk.api.HNSplashActivity";

    public static final String RECY_BB_ACTIVITY = "com.recy.sloit.BBActivity";
}
