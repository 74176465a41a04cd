/*
 * Bridges the game script and the union SDK for login and ads. login() calls the SDK and, on
 * success, queues a loginSuccess call on the game thread and then runs initAd(). initAd() builds
 * each HNAd at most once, guarded by a null check. It preloads the reward, full-screen and three
 * interstitial slots, while banner, feed and feed-icon are created without loading. Show methods
 * check isReady() and either display the ad or start a load. Listener callbacks report back to the
 * script by posting JavaScript strings through CocosHelper.runOnGameThread. Three boolean flags
 * hold the most recently requested visibility of the banner, feed and feed-icon ads.
 */
package com.cocos.game;

import android.util.Log;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.model.UserInfo;

public class SdkManager {

    private static final String TAG = "SdkManager";
    /**
     * Created eagerly when the class loads, so getInstance() never returns null and every caller
     * shares this one object.
     */
    public static SdkManager instance = new SdkManager();
    /**
     * Nothing in this class assigns this field. It must hold the game activity before login() or
     * initAd() run, because both pass it to the SDK.
     */
    public static AppActivity mGameMainActivity;

    public static SdkManager getInstance() {
        return instance;
    }

    /**
     * Login is the only path in this class that calls initAd(). If login fails, no ad objects are
     * created, and every load and show method here then does nothing because its field is still
     * null.
     */
    public void login() {
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                // SDK callbacks are not guaranteed to arrive on the game thread, and evalString
                // runs script in the engine, so the call is queued onto the game thread instead of
                // made directly.
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        CocosJavascriptJavaBridge.evalString("AdapterAndroid.loginSuccess()");
                    }
                });
                //登录成功后初始化广告
                getInstance().initAd();
            }

            @Override
            public void onFailure(String errMsg) {
                // A failure is only logged. The script receives no callback and no retry is
                // attempted.
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }


    private HNAd rewardVideoAd;  //激励视频
    private HNAd fullVideoAd;  //全屏视频
    private HNAd feedAd;  //FEED信息流
    private HNAd feedIconAd;  //FEED信息流 小图  金刚区
    private HNAd interstitialAd1;  //插屏广告1
    private HNAd interstitialAd2;  //插屏广告2
    private HNAd interstitialAd3;  //插屏广告3
    private HNAd bannerAd; //bannerAd
    /**
     * Each flag records the last requested visibility, not confirmed SDK state. mFeedIconIsShow is
     * read again when the icon ad becomes ready, so that a request made earlier takes effect then.
     */
    private boolean mFeedIsShow;
    private boolean mFeedIconIsShow;
    private boolean mBannerIsShow;

    /**
     * 初始化广告
     */
    public void initAd() {
        // 创建激励视频广告
        if (rewardVideoAd == null) {
            // Created once and then loaded right away by loadRewardVideoAd() below, so that an ad
            // may already be ready the first time showRewardVideoAd() runs.
            rewardVideoAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // 如果没有进行预加载，在onAdDismissed中重新调用loadAd即可加载下一条广告
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    //展示成功、表示给予奖励
                    CocosHelper.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reward is granted only here. A show or a dismissal without this
                            // callback gives the player nothing.
                            CocosJavascriptJavaBridge.evalString("AdapterAndroid.payOk()");
                        }
                    });
                }
            }, HNAdType.REWARDVIDEO);
            // Runs after the field is assigned, because loadRewardVideoAd() does nothing while
            // rewardVideoAd is null.
            loadRewardVideoAd();
        }
        // 加载全屏广告
        if (fullVideoAd == null) {
            (fullVideoAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "fullVideo onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    // The field was assigned inside the parenthesised expression before loadAd
                    // ran, so it is already set when this callback fires and the reload targets
                    // the same object.
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // 如果没有进行预加载，在onAdDismissed中重新调用loadAd即可加载下一条广告
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, HNAdType.FULLVIDEO)).loadAd(AdConstant.FULLVIDEO_ID);
        }
        // 加载插屏广告1
        if (interstitialAd1 == null) {
            (interstitialAd1 = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial1 onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial1 onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial1 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial1 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial1 onAdDismissed");
                    // 如果没有进行预加载，在onAdDismissed中重新调用loadAd即可加载下一条广告
                    if (interstitialAd1 != null) {
                        interstitialAd1.loadAd(AdConstant.INTERSTITIAL_ID1);
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial1 onAdReward");
                }
            }, HNAdType.INTERSTITIAL)).loadAd(AdConstant.INTERSTITIAL_ID1);
        }
        // 加载插屏广告2
        if (interstitialAd2 == null) {
            (interstitialAd2 = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial2 onAdShow");
                    // Only interstitials 2 and 3 tell the script to pause its interstitial timer
                    // on show and to reset it on dismissal; interstitial 1 sends no script calls.
                    CocosHelper.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            CocosJavascriptJavaBridge.evalString("AdapterAndroid.stopIntersTime()");
                        }
                    });
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial2 onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial2 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial2 onAdDismissed");
                    // 如果没有进行预加载，在onAdDismissed中重新调用loadAd即可加载下一条广告
                    if (interstitialAd2 != null) {
                        interstitialAd2.loadAd(AdConstant.INTERSTITIAL_ID2);
                    }
                    // The timer reset is queued after the next load has been started, so the
                    // script restarts its countdown while a new ad is being fetched.
                    CocosHelper.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            CocosJavascriptJavaBridge.evalString("AdapterAndroid.reSetIntersTime()");
                        }
                    });

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial2 onAdReward");
                }
            }, HNAdType.INTERSTITIAL)).loadAd(AdConstant.INTERSTITIAL_ID2);
        }

        // 加载插屏广告3
        if (interstitialAd3 == null) {
            (interstitialAd3 = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial3 onAdShow");
                    // Same pause signal as interstitial 2, sent when this slot starts showing.
                    CocosHelper.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            CocosJavascriptJavaBridge.evalString("AdapterAndroid.stopIntersTime()");
                        }
                    });

                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "interstitial3 onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial3 onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial3 onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial3 onAdDismissed");
                    // 如果没有进行预加载，在onAdDismissed中重新调用loadAd即可加载下一条广告
                    if (interstitialAd3 != null) {
                        interstitialAd3.loadAd(AdConstant.INTERSTITIAL_ID3);
                    }
                    CocosHelper.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            CocosJavascriptJavaBridge.evalString("AdapterAndroid.reSetIntersTime()");
                        }
                    });
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial3 onAdReward");
                }
            }, HNAdType.INTERSTITIAL)).loadAd(AdConstant.INTERSTITIAL_ID3);
        }

        // 创建BannerAd
        if (bannerAd == null) {
            // The banner is not loaded here; the first showBanner() call finds it not ready and
            // calls showAd, which requests and displays it.
            bannerAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "banner onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                    // A click hides the banner and clears the flag. Because showBanner() returns
                    // early while mBannerIsShow is true, clearing it lets the script's next
                    // showBanner() call go through after reBannerTime.
                    mBannerIsShow = false;
                    getInstance().hideBanner();
                    CocosHelper.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            CocosJavascriptJavaBridge.evalString("AdapterAndroid.reBannerTime()");
                        }
                    });
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                    mBannerIsShow = false;
                    getInstance().hideBanner();
                    CocosHelper.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            CocosJavascriptJavaBridge.evalString("AdapterAndroid.reBannerTime()");
                        }
                    });
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, HNAdType.BANNER);
        }
        // 创建FEED广告
        if (feedAd == null) {
            // The feed ad is not preloaded; it is first requested when setFeedShow(true) finds it
            // not ready and calls loadFeedAd().
            feedAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feed onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                    // Hiding through setFeedShow(false) both clears mFeedIsShow and sets the view
                    // invisible, so a later setFeedShow(true) can show it again.
                    getInstance().setFeedShow(false);
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                    mFeedIsShow = false;
                    getInstance().setFeedShow(false);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, HNAdType.FEED);
        }

        // 创建FEEDICON广告
        if (feedIconAd == null) {
            feedIconAd = new HNAd(mGameMainActivity, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feedIconAd onAdShow");
                }

                public void onAdFailed(HNAdError hnAdError) {
                    Log.i(TAG, "feedIconAd onAdFailed: " + hnAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feedIconAd onAdReady");
                    // Reapplies the last requested visibility once the ad is ready. Example:
                    // setFeedIconShow(true) while not ready sets the flag and calls showAd; when
                    // this fires, setFeedIconShow(true) sees isReady() and makes the view visible.
                    // If a hide request came in between, the flag is false and the view stays
                    // hidden.
                    setFeedIconShow(mFeedIconIsShow);
                }

                public void onAdClick() {
                    Log.i(TAG, "feedIconAd onAdClick");
                    // Routed through the outer instance's setter so that the flag and the view are
                    // updated together.
                    getInstance().setFeedIconShow(false);
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feedIconAd onAdDismissed");
                    mFeedIconIsShow = false;
                    getInstance().setFeedIconShow(false);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feedIconAd onAdReward");
                }
            }, HNAdType.FEED);
        }
    }


    /**
     * 加载激励视频广告
     */
    public void loadRewardVideoAd() {
        // Does nothing until initAd() has created the reward ad.
        if (rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
        }
    }

    /**
     * Static timestamp of the last accepted show request. Zero means no request yet, and the first
     * call always passes.
     */
    private static long mRewardVideoTime = 0;

    public void showRewardVideoAd() {
        //3秒内不允许重复请求展示
        long curTime = System.currentTimeMillis();
        // Example: a request accepted at 10000 ms stores 10000. A call at 12500 gives a difference
        // of 2500, which is not over 3000, so it is ignored. A call at 13001 passes. A difference
        // of exactly 3000 is still rejected.
        boolean isOk = 0 == mRewardVideoTime || ((curTime - mRewardVideoTime) > 3000);
        if (!isOk) {
            return;
        }
        // The timestamp is stored before the ad is checked, so an attempt that finds the ad
        // missing or not ready still blocks new requests for the next 3 seconds.
        mRewardVideoTime = curTime;

        if (rewardVideoAd != null) {
            if (rewardVideoAd.isReady()) {
                Log.i(TAG, "展示激励视频广告...");
                rewardVideoAd.showAd(AdConstant.REWARDVIDEO_ID);
            } else {
                Log.i(TAG, "reward video ad is not ready");
                // Starting a load does not show the ad when it becomes ready; the caller must call
                // showRewardVideoAd() again once the throttle allows it.
                rewardVideoAd.loadAd(AdConstant.REWARDVIDEO_ID);
            }
        }
    }


    /**
     * 加载全屏视频广告
     */
    public void loadFullVideoAd() {
        if (fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
        }
    }

    /**
     * Separate static timestamp, so the full-screen throttle runs independently of the reward
     * throttle.
     */
    private static long mFullVideoTime = 0;

    /**
     * 展示全屏视频广告
     */
    public void showFullVideoAd() {
        //3秒内不允许重复请求展示
        long curTime = System.currentTimeMillis();
        // Same 3-second rule as the reward video: a difference of exactly 3000 ms is rejected and
        // zero means the first call.
        boolean isOk = 0 == mFullVideoTime || ((curTime - mFullVideoTime) > 3000);
        if (!isOk) {
            return;
        }
        mFullVideoTime = curTime;

        if (fullVideoAd != null) {
            if (fullVideoAd.isReady()) {
                Log.i(TAG, "展示全屏视频广告...");
                fullVideoAd.showAd(AdConstant.FULLVIDEO_ID);
            } else {
                Log.i(TAG, "full video ad is not ready");
                fullVideoAd.loadAd(AdConstant.FULLVIDEO_ID);
            }
        }
    }

    /**
     * 展示插屏广告1
     */
    public void showInterstitialAd1() {
        // Interstitials have no throttle. Calling this while the ad is not ready only starts a
        // load, and a second call is needed to display it.
        if (interstitialAd1 != null) {
            if (interstitialAd1.isReady()) {
                Log.i(TAG, "展示插屏1---->");
                interstitialAd1.showAd(AdConstant.INTERSTITIAL_ID1);
            } else {
                Log.i(TAG, "加载插屏1---->");
                interstitialAd1.loadAd(AdConstant.INTERSTITIAL_ID1);
            }
        }
    }

    /**
     * 展示插屏广告2
     */
    public void showInterstitialAd2() {
        if (interstitialAd2 != null) {
            if (interstitialAd2.isReady()) {
                Log.i(TAG, "展示插屏2---->");
                interstitialAd2.showAd(AdConstant.INTERSTITIAL_ID2);
            } else {
                Log.i(TAG, "加载插屏2---->");
                interstitialAd2.loadAd(AdConstant.INTERSTITIAL_ID2);
            }
        }
    }

    /**
     * 展示插屏广告3
     */
    public void showInterstitialAd3() {
        if (interstitialAd3 != null) {
            if (interstitialAd3.isReady()) {
                Log.i(TAG, "展示插屏3---->");
                interstitialAd3.showAd(AdConstant.INTERSTITIAL_ID3);
            } else {
                Log.i(TAG, "加载插屏3---->");
                interstitialAd3.loadAd(AdConstant.INTERSTITIAL_ID3);
            }
        }
    }

    /**
     * 显示banner广告
     */
    public void showBanner() {
        // The flag is set as soon as a show is requested, before the SDK reports anything. If that
        // request never displays, later calls keep returning here until hideBanner() or a click or
        // dismissal callback clears the flag.
        if (mBannerIsShow) {
            return;
        }
        if (bannerAd != null) {
            // A ready banner only needs its view made visible again; otherwise showAd both
            // requests and displays a new one.
            if (bannerAd.isReady()) {
                mBannerIsShow = true;
                bannerAd.setVisibility(true);
            } else {
                mBannerIsShow = true;
                bannerAd.showAd(AdConstant.BANNER_ID);
            }
        }
    }

    /**
     * 隐藏Banner
     */
    public void hideBanner() {
        // The flag is cleared only when the banner exists; before initAd() this call changes
        // nothing.
        if (bannerAd != null) {
            mBannerIsShow = false;
            bannerAd.setVisibility(false);
        }
    }

    /**
     * 显示Feed广告
     */
    public void loadFeedAd() {
        // Despite its name, this calls showAd, so the SDK requests the feed ad and displays it
        // rather than only loading it.
        Log.i(TAG, "加载feed广告---->");
        if (feedAd != null) {
            feedAd.showAd(AdConstant.FEED_ID);
        }
    }

    /**
     * 设置Feed广告显示
     */
    public void setFeedShow(boolean b) {
        // The requested state is stored even when feedAd is still null. Hiding only sets the view
        // invisible and leaves the loaded ad in place for the next show.
        mFeedIsShow = b;
        if (feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + b);
            if (b) {
                if (feedAd.isReady()) {
                    feedAd.setVisibility(true);
                } else {
                    loadFeedAd();
                }
            } else {
                feedAd.setVisibility(false);
            }
        }
    }

    /**
     * Mirrors loadFeedAd() for the icon slot: it calls showAd, which requests the ad and displays
     * it.
     */
    public void loadFeedIconAd() {
        Log.i(TAG, "加载feedicon广告---->");
        if (feedIconAd != null) {
            feedIconAd.showAd(AdConstant.FEED_ID_ICON);
        }
    }

    /**
     * 设置图标广告显示
     */
    public void setFeedIconShow(boolean b) {
        // The flag is stored first so that the icon listener's onAdReady can re-apply it if the ad
        // is still loading.
        mFeedIconIsShow = b;
        if (feedIconAd != null) {
            Log.i(TAG, "设置feedIconAd广告Visibility：" + b);
            if (b) {
                if (feedIconAd.isReady()) {
                    feedIconAd.setVisibility(true);
                } else {
                    loadFeedIconAd();
                }
            } else {
                feedIconAd.setVisibility(false);
            }
        }
    }

    /**
     * 跳转专区
     */
    public void jumpSpecialArea(){
        // Passes the game activity to the SDK, so mGameMainActivity must be set before the script
        // calls this.
        HNCUnionSDK.jumpSpecialArea(mGameMainActivity);
    }
}
