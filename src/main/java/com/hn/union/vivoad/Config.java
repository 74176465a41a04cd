/*
 * Collects the vivo platform's identity (name, SDK version, and the class looked up to confirm the
 * vivo SDK is present) and its init error texts. It also holds the JSON keys for init and show
 * parameters, and a helper that turns a percentage into a random yes or no.
 */
package com.hn.union.vivoad;

import com.hn.union.ad.sdk.Ut;

public class Config {
    /*
        SDK 基本属性配置
        在这里将 SDK名称、版本、必要权限进行设置
     */
    public static final String PLATFORM_NAME = "vivoad";
    public static final String PLATFORM_VER = "5.9.8.7";
    /**
     * Entry.onApplicationCreate fails with error 112 when Ut.getCls cannot find this class through
     * the app's class loader.
     */
    public static final String CLS_NM = "com.vivo.mobilead.manager.VivoAdManager";

    public static final String AD_MAIN_CLS_NOT_EXIST = "找不到jar主类...";
    public static final String AD_PARAM_EMPTY = "初始化参数为空...";
    /*
        必要权限
     */
    public static final String[] PLATFORM_PERMISSION = new String[]{

    };

    public static final String X_OFFSET_PERCENT = "x_offset_percent";
    public static final String Y_OFFSET_PERCENT = "y_offset_percent";
    public static final String WIDTH_SIZE_PERCENT = "width_size_percent";
    public static final String ASPECT_RATIO = "aspect_ratio";
    public static final String PADDING_TOP_DP = "paddingTopDp";
    public static final String PADDING_BOTTOM_DP = "paddingBottomDp";
    public static final String PADDING_START_DP = "paddingStartDp";
    public static final String PADDING_END_DP = "paddingEndDp";
    public static final String ALIGN_LEFT_OR_RIGHT = "alignLeftOrRight";


    /**
     * The vivo media ID; a missing or empty value stops Entry.onApplicationCreate with error 111.
     */
    public static final String APP_ID = "appId";
    public static final String AUTO_ICON_REFRESH_INTERVAL = "autoIconRefreshInterval";
    public static final String NUMBER_OF_SPLASH_HOT = "numberOfSplashHot";
    public static final String PROBABILITY_OF_SPLASH_HOT = "probabilityOfSplashHot";
    public static final String SPLASH_HOT_START_INTERVAL = "splashHotStartInterval";
    public static final String SPLASH_HOT_HOLD_INTERVAL = "splashHotHoldInterval";




    public static final String IS_OPEN_FEED_SELF = "isOpenFeedSelf";
    public static final String IS_OPEN_FEED_ICON = "isOpenFeedIcon";
    public static final String IS_USE_INTERSTITIAL = "isUseInterstitial";
    public static final String IS_OPEN_CLOSE_FEED_BTN = "isOpenCloseFeedBtn";
    public static final String IS_OPEN_NATIVE_HIDE_AREA = "isOpenHideArea";


    public static final String FEED_EXTRA_CLICK_HEIGHT = "extraClickHeight";
    public static final String SHOW_SPLASH_OF_VIDEO_TYPE = "showSplashType";
    public static final String PROBABILITY_SHOW_SPLASH_OF_VIDEO = "probabilityShowSplash";
    public static final String COUNT_SHOW_SPLASH_OF_VIDEO = "countShowSplash";
    public static final String INTERVAL_SHOW_SPLASH_OF_VIDEO = "intervalShowSplash";
    public static final String IS_VIDEO_CLOSE_LOAD_TIP = "isCloseLoadTip";
    public static final String FEED_SKIN_OF_STYLE = "feedSkinStyle";
    public static final String IS_CLICK_BLANK_AREA = "isClickBlankArea";
    public static final String CLOSE_BTN_AREA_SIZE = "btnCloseAreaSize";
    public static final String CLOSE_BTN_L_OR_R_DISPLAY_PR = "closeBtnLOrRDisplayPR";
    public static final String CLOSE_BTN_DELAY_DISPLAY_TIME = "closeBtnDelayDisplayTime";
    public static final String IS_OPEN_SPLASH_HOT_START = "isOpenSplashHotStart";

    public static final String BANNER_REFRESH_TIME = "bannerRefreshTime";

    // Debug模式
    public static final String IS_DEBUG = "isDebug";

    public static final String SPLASH_TITLE_KEY = "splashTitle";
    public static final String SPLASH_DESC_KEY = "splashDesc";
    public static final String SPLASH_FETCH_TIMEOUT_KEY = "fetchTimeout";


    /**
     * Separator placed between the SDK name and version in init error messages.
     */
    public static final String AD_FLAG = ":";
    /**
     * Returns true with successRate percent probability. For example, 30 succeeds when randomNum
     * is 1 to 30, which is 30 of 100 outcomes. Values of 0 or below, or above 100, always give
     * false.
     */
    public static boolean randomSuccessRate(int successRate) {
        if (successRate > 0 && successRate <= 100) {
            // Math.random() lies in [0,1), so the sum lies in [1,101) and the int cast yields 1 to
            // 100.
            int randomNum = (int)(Math.random() * 100 + 1);
            Ut.logD("传入的成功概率是：" + successRate + ", 算是的结果为：" + randomNum);
            if (successRate >= randomNum) {
                return true;
            }
        }
        return false;
    }
}
