/*
 * Adapts a Cocos2d-x JavaScript game to the vivo channel, bridging login, payment, missed-order
 * replay, privacy consent, analytics, aggregated ads and store rating between the channel adapter
 * and JS callbacks. onCreate reads a stored consent flag, then registers the missed-order handler.
 * Login success triggers ZYADInit, which sets up the ad aggregator and loads ad zones once remote
 * config arrives. Results go back to the game through Cocos2dxJavascriptJavaBridge.evalString on
 * the GL thread, and UI work goes through runOnUiThread. The pause and resume hooks share timing
 * flags with showcomment to decide whether a rating visit counts.
 */
package com.zyflavoradapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bfwhxg.simaoaggregate.zyagvivo.SimaoPlatformVivo;
import com.bfwhxg.spfan.ISimaoAggregateDelegate;
import com.bfwhxg.spfan.SimaoAggregate;
import com.bfwhxg.spfan.SimaoPlatformConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zongyi.channeladapter.ChannelAdapterMain;
import com.zongyi.channeladapter.ChannelAdapterVivo;
import com.zongyi.zylib.ZYIosRateApp;
import com.zongyi.zylib.ZYIosRateCall;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.zyflavoradapter.ZYFlavorAdapter;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Keeps per-activity state such as the activity, the handler, the consent flag and the rating
 * flags, so one instance is expected per game activity.
 */
public class ZYMyFlavorAdapterVivo extends ZYFlavorAdapter {

    static final String TAG = "Yeye";
    private Activity activity;
    public RelativeLayout _bannerParentLayout;
    private boolean _isPaused;
    Handler mHandler;

    private ChannelAdapterVivo _channelAdapterVivo;


    private boolean isLoginIn = false;
    private boolean isMygotoRen = false;
    private boolean isSussceRen = false;
    /**
     * Holds the time onPause saw the player leave during a rating attempt; onResume compares it
     * against the current time.
     */
    private long exitTime = 0;
    /**
     * Set only by showcomment and cleared on every onResume, so each showcomment call gives one
     * chance to detect a review.
     */
    private boolean isRatingInProgress = false;
    private boolean isRatingOut = false;

    /**
     * Becomes true once consent is known, from the stored flag or from Agreement, and is handed to
     * the vivo ad SDK in ZYADInit.
     */
    private boolean passPrivacy = false;
    private boolean _isInterstitialReady;
    private boolean isVideo;

    private String buyId;
    /**
     * Holds the amount granted by the last replayed order; the replay callback sets it and the
     * GL-thread runnable reads it later.
     */
    private int gold = 0;

    @Override
    public void onCreate(Activity __activity) {
        Log.d("Yeye", "vivo adapter onCreate is go");

        activity = __activity;
        // The handler is bound to the looper of the thread running onCreate, and ZYADInit and
        // showInterstitialAd post to it.
        mHandler = new Handler();

        //vivo需要传的值
        _channelAdapterVivo = new ChannelAdapterVivo();
        _channelAdapterVivo.cpId = "YOUR_VIVO_CP_ID";
        _channelAdapterVivo.appId = "YOUR_VIVO_APP_ID";
        _channelAdapterVivo.appKey = "YOUR_VIVO_APP_KEY";

        new ZYIosRateApp(activity);
        ZYIosRateApp.getInstance()
                .setJumpUrl("market://details?id=com.zy.xxzxcfk.vivo", "com.bbk.appstore");

        Log.d("Yeye", "will get first");
        // The default of 1 means no value has been stored yet. Only Agreement writes 0, so privacy
        // consent is replayed to the vivo SDK, Umeng and the ad SDK on every launch after it.
        int first = getIntValue(activity, "firstLogin", "first", 1);
        Log.d("Yeye", "first is " + first);
        if (first == 0) {
            Log.d("Yeye", "will go sdkDoLoign and vivo");
            VivoUnionSDK.onPrivacyAgreed(activity);
            passPrivacy = true;
            InitUmeng();
        }

        // Registered on every create, before login, so orders completed in an earlier session can
        // be delivered as soon as a query runs.
        registerOrderResultEventHandler(activity);

    }

    //注册补订单监听
    public void registerOrderResultEventHandler(Activity activity) {
        Log.e("Yeye", "开始补单");
        _channelAdapterVivo.registerOrderResultEventHandler(activity, new ChannelAdapterVivo.orderCallback() {
            @Override
            public void onSuccess(String mProductId) {
                Log.e("Yeye", "补单 onSuccess: " + mProductId);

                switch (mProductId) {
                    case "xxhyjb60":
                        gold = 60;
                        break;
                    case "xxhyjb120":
                        gold = 120;
                        break;
                    case "xxhyjb180":
                        gold = 180;
                        break;
                    case "xxhyjb360":
                        gold = 360;
                        break;
                    case "xxhylb100":
                        gold = 100;
                        break;
                    case "xxhylb300":
                        gold = 300;
                        break;
                    case "xxhylb500":
                        gold = 500;
                        break;
                }
                Log.d("Yeye", "补单成功");

                // An unknown product id leaves gold unchanged, so nothing is sent when no known id
                // has been seen.
                if (gold > 0) {
                    // The JS engine must be driven from the GL thread, so the callback is posted
                    // there rather than run on the SDK callback thread.
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("queryOrderCallback(" + gold + ")");
                        }
                    });
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("Yeye", "补单失败: " + error);
            }
        });
    }

    /**
     * On success, reads the open id and user name, tells the game through loginCallback, and only
     * then starts ad setup. On failure it calls Login again, reopening the login flow until it
     * succeeds.
     */
    @Override
    public void Login() {
        // 调起登录
        _channelAdapterVivo.login(activity, new ChannelAdapterMain.LoginCallback() {
            @Override
            public void onSuccess() {
                _channelAdapterVivo.getOpenId();
                _channelAdapterVivo.getUserName();
                AppActivity.loginCallback(true, true);
                ZYADInit();

            }

            @Override
            public void onFailure(String error) {
                Login();
            }
        });
    }


    /**
     * Runs only after consent, from onCreate when the stored flag is 0 or from Agreement. preInit
     * comes before init with the same key and channel.
     */
    private void InitUmeng() {
        UMConfigure.preInit(activity, "YOUR_UMENG_APP_KEY", "VIVO");

        UMConfigure.init(activity, "YOUR_UMENG_APP_KEY", "VIVO", UMConfigure.DEVICE_TYPE_PHONE, null);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Stores 0 under firstLogin/first so later onCreate calls replay consent without asking again.
     * It then enables Umeng and reports completion to JS.
     */
    @Override
    public void Agreement() {
        Log.d("Yeye", "Agreement is go");
        //用户同意了后才初始化
        VivoUnionSDK.onPrivacyAgreed(activity);
        putIntValue(activity, "firstLogin", "first", 0);
        passPrivacy = true;
        InitUmeng();
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                //调用 JS 方法
                Cocos2dxJavascriptJavaBridge.evalString("GetAgreementComplete()");
            }
        });
    }


    /**
     * Order matters here. The vivo SDK gets the consent flag first, then the aggregator is
     * initialized and the platforms are registered. The delegate is assigned before
     * refreshRemoteConfigs, so the config result reaches it. Ad zones are created only after the
     * config arrives.
     */
    public void ZYADInit() {
        Log.d("Yeye", "ZYADInit is go");
        //初始化vivo+打包appKey
        SimaoPlatformVivo.instance().initSdk(activity.getApplication(), "YOUR_SIMAO_VIVO_APP_KEY", passPrivacy);
        SimaoAggregate.instance().init(activity, "YOUR_SIMAO_AGGREGATE_KEY");
        ZYAGInitializer.registerPlatforms(activity);
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                SimaoAggregate.instance().delegate = new ISimaoAggregateDelegate() {
                    @Override
                    public void onAdReceived(SimaoPlatformConfig zyagAdPlatformConfig) {}

                    @Override
                    public void onAdRequest(SimaoPlatformConfig zyagAdPlatformConfig) {}

                    @Override
                    public void onRefreshRemoteConfigSucccess() {

                        SimaoAggregate.getLogger().log("聚合后台配置拉取成功");
                        ZYAGInitializer.initVideo("视频", activity);
                        ZYAGInitializer.initBanner("banner", activity);
                        ZYAGInitializer.initInterstitial("插屏-混合", activity);
                    }

                    @Override
                    public void onRefreshRemoteConfigFailed(String error) {
                        SimaoAggregate.getLogger().log("聚合后台配置拉取失败：" + error);
                    }

                    @Override
                    public void onFailToReceiveAd(SimaoPlatformConfig zyagAdPlatformConfig, SimaoAggregate.ErrorType errorType) {}

                    @Override
                    public void onAdComplete(SimaoPlatformConfig zyagAdPlatformConfig) {
                        // Only the video zone reports back. A finished video sends
                        // onVideoComplete(true), while a skipped one sends false, so the game
                        // rewards only full views.
                        if (zyagAdPlatformConfig.zoneType == SimaoAggregate.ZoneType.Video) {
                            Log.d(TAG, "onVideoComplete is ok ");

                            AppActivity.app.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    //调用 JS 方法
                                    Cocos2dxJavascriptJavaBridge.evalString("onVideoComplete(true)");
                                }
                            });

                        }


                    }

                    @Override
                    public void onAdClick(SimaoPlatformConfig zyagAdPlatformConfig) {

                    }

                    @Override
                    public void onAdDisplay(SimaoPlatformConfig zyagAdPlatformConfig) {

                    }

                    @Override
                    public void onAdSkipped(SimaoPlatformConfig zyagAdPlatformConfig) {
                        // Mirrors onAdComplete for skips, sending false so the game withholds the
                        // reward.
                        if (zyagAdPlatformConfig.zoneType == SimaoAggregate.ZoneType.Video) {
                            AppActivity.app.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    //调用 JS 方法
                                    Cocos2dxJavascriptJavaBridge.evalString("onVideoComplete(false)");
                                }
                            });

                        }
                    }
                };
                //刷新聚合后台配置
                ZYAGInitializer.refreshRemoteConfigs();
            }
        });

    }


    /**
     * Left empty; ad platforms are registered in ZYADInit after login.
     */
    @Override
    public void initZYAGPlatforms(final Activity context) {

    }

    @Override
    public void initZYAG() {
    }

    /**
     * The key getters return empty strings; the real keys are passed directly in InitUmeng and
     * ZYADInit.
     */
    @Override
    public String getZYKey() {
        return "";
    }

    @Override
    public String getUmengKey() {
        return "";
    }

    @Override
    public String getUmengChannel() {
        return "";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void ShowSplash(String zoneName, Activity contentActivity, Class nextActivityClass) {
    }

    @Override
    public void showPic() {
    }


    public void initHuaweiAd() {
    }

    public void initJuhe() {
    }

    @Override
    public void sdkDoLoign() {

    }

    /**
     * Shows the video zone only when an ad is loaded; otherwise it tells the player through a long
     * toast.
     */
    @Override
    public void ShowVideo() {
        if (ishaveVideo()) {
            ZYAGInitializer.showVideo("视频");
        } else {
            setToast("无广告，请稍后重试");

        }
    }

    /**
     * Hops to the UI thread and then through mHandler, showing the interstitial only if one is
     * loaded; otherwise nothing happens and no JS callback is sent.
     */
    @Override
    public void showInterstitialAd() {
        Log.d("Yeye", "ShowInterstitial is ok ");
        AppActivity.app.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ZYAGInitializer.isInterstitialAvalible("插屏-混合")) {
                                ZYAGInitializer.showInterstitial("插屏-混合");
                            }
                        }
                    });

                } catch (Exception err) {
                    Log.e("ShowInterstitialAd", "*" + err);
                }
            }
        });

    }


    @Override
    public void showDelayInterstitialAd() {
    }

    /**
     * Both banner calls run on the UI thread because they change the view tree.
     */
    @Override
    public void showBanner() {
        AppActivity.app.runOnUiThread(new Runnable() {
            public void run() {
                ZYAGInitializer.showBannner("banner");
            }
        });
    }

    @Override
    public void hideBanner() {
        AppActivity.app.runOnUiThread(new Runnable() {
            public void run() {
                ZYAGInitializer.hideBanner("banner");
            }
        });
    }

    @Override
    public boolean ishaveVideo() {
        return ZYAGInitializer.isVideoAvalible("视频");
    }


    /**
     * Maps the purchase count to a product id, the reverse of the replay table. The price comes
     * from identifier with ".00" appended, so "6" becomes "6.00". Success sends onPayComplete(0),
     * while failure sends nothing to JS.
     */
    @Override
    public void pay(String identifier, int nBuyCount, int nCost) {
        String productID = "";
        switch (nBuyCount) {
            case 60:
                productID = "xxhyjb60";
                break;
            case 100:
                productID = "xxhylb100";
                break;
            case 120:
                productID = "xxhyjb120";
                break;
            case 180:
                productID = "xxhyjb180";
                break;
            case 300:
                productID = "xxhylb300";
                break;
            case 360:
                productID = "xxhyjb360";
                break;
            case 500:
                productID = "xxhylb500";
                break;


        }
        // 构建订单信息
        ChannelAdapterMain.ProductInfo productInfo = new ChannelAdapterMain.ProductInfo();
        productInfo.productId = productID;                    //商品ID
        productInfo.amount = identifier + ".00";              //价格,单位元,两位小数
        productInfo.description = "消消之星除方块礼包";              // 商品简介
        productInfo.title = "消消之星除方块充值金币";                    // 商品标题

        //调用支付
        _channelAdapterVivo.pay(activity, productInfo, new ChannelAdapterMain.PayCallback() {
            @Override
            public void onSuccess(ChannelAdapterMain.ProductInfo orderInfo) {
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("onPayComplete(0)");
                    }
                });
            }

            @Override
            public void onFailure(ChannelAdapterMain.ProductInfo orderInfo, String error) {
            }
        });
    }

    /**
     * Results of this query arrive through the handler registered in onCreate, not as a return
     * value.
     */
    @Override
    public void queryOrderStatus(Activity __activity) {
        Log.d("Yeye", "queryOrderStatus is go");
        // 遗漏订单查询
        _channelAdapterVivo.queryMissOrderResult();
    }

    /**
     * A rating counts only if the player left during showcomment and stayed away over 5000 ms.
     * Leaving at t and returning at t+6000 sends ToReviewComplete, while returning at t+3000 sends
     * nothing. Both flags reset afterwards.
     */
    @Override
    public void onResume() {
        ZYAGInitializer.videoOnResume("视频");
        _isPaused = false;
        if (ZYIosRateApp.getInstance() != null) {
            ZYIosRateApp.getInstance().onResume();
        }

        super.onResume();

        if (isRatingInProgress && isRatingOut && (System.currentTimeMillis() - exitTime) > 5000) {
            showReviewComplete();
        }
        isRatingInProgress = false;
        isRatingOut = false;
    }

    private void showReviewComplete() {
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d("logddz", "评价成功");
                Cocos2dxJavascriptJavaBridge.evalString("ToReviewComplete()");
            }
        });
    }

    /**
     * Pauses the video zone and, during a rating attempt, stamps the leave time used by onResume.
     */
    @Override
    public void onPause() {

        ZYAGInitializer.videoOnPause("视频");
        _isPaused = true;
        if (isRatingInProgress) {
            isRatingOut = true;
            exitTime = System.currentTimeMillis();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only records the request; isRenZ_CG reports success unconditionally.
     */
    @Override
    public void GtoRenzhen() {
        isMygotoRen = true;
    }

    @Override
    public boolean isRenZ_CG() {
        return true;
    }

    @Override
    public void initNativeAdData() {
    }

    @Override
    public void initNativeAdView() {
    }

    @Override
    public void loadNativeAd() {
    }

    /**
     * Sets the flag before opening the store, because the rate callback only logs and the outcome
     * is decided in onPause and onResume.
     */
    @Override
    public void showcomment() {
        isRatingInProgress = true;
        ZYIosRateApp.getInstance().RateWithUrl(new ZYIosRateCall() {
            @Override
            public void rateGameCallBack() {
                Log.d("logddz", "评价成功");
            }
        });
    }

    /**
     * apply() writes asynchronously, so the value is visible in memory at once but may not yet be
     * on disk.
     */
    private static void putIntValue(Activity ctx, String spName, String key, int value) {
        ctx.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    @Override
    public void cancelTimer() {
    }

    @Override
    public void periodNativeAd() {
    }

    /**
     * Posts to the UI thread, so it can be called from the GL thread or the ad callbacks.
     */
    public void setToast(final String message) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 更新 UI 或执行其他操作
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns defValue when the key is absent, which onCreate relies on to tell a first launch
     * apart.
     */
    private int getIntValue(Context ctx, String spName, String key, int defValue) {
        return ctx.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    /**
     * Returns false when the service or active network is missing; a connection still being set up
     * counts as connected.
     */
    public static boolean hasInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rounds to the nearest pixel. For example, 48 dp at density 2.75 gives 132.0 + 0.5, which
     * truncates to 132.
     */
    private static int dp2px(Activity __activity, float dp) {
        final float scale = __activity.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Hands the exit flow to the channel adapter on the UI thread.
     */
    @Override
    public void exitgame() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("", "评价成功");
                _channelAdapterVivo.exitGame(activity);
            }
        });
    }
    @Override
    public void moreGame() {
    }

    @Override
    public void toTiaokuanYYB() {
    }
}
