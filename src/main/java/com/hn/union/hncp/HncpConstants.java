/*
 * Holds the hncp platform's identity (name "hncp", version "1.0.1", no required permissions) and
 * the keys it reads from init params or uses for event tracking.
 */
package com.hn.union.hncp;

public class HncpConstants {
    /*
        SDK 基本属性配置
        在这里将 SDK名称、版本、必要权限进行设置
     */

    /*
        必要权限
     */
    public static final String[] PLATFORM_PERMISSION = new String[]{
    };

    /*
        SDK名
     */
    public static final String SDK_NAME = "hncp";
    /*
        SDK版本号
     */
    public static final String SDK_VERSION = "1.0.1";

    /*
        参数设置
     */
    public static final String GM_NAME_KEY = "gm_name";
    /**
     * Name of the key-control entry that Entry.onActivityCreate passes to KeyControlTool.
     */
    public static final String CP_SC_KEY = "cp_sc";

    /*
        埋点统计 Key 和 Cmd 设置
     */
    public static final String EVENT_SWITCH_KEY = "eventSwitch";
    public static final String EVENT_ID_KEY = "eventId";
    public static final String EVENT_VALUE_KEY = "eventValue";
    public static final String AD_CALL_EVENT = "AD_CALL";
}
