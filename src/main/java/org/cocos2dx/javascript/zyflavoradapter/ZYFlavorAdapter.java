/*
 * Defines what a channel adapter must provide for AppActivity, which constructs one and then calls
 * its onCreate, lifecycle hooks and the game-facing actions: login, agreement, ads, payment,
 * rating and exit. Nearly every member is abstract, so a subclass implements each one, including
 * members AppActivity does not call, such as the splash, native-ad and key getters. onResume and
 * onDestroy are the only methods with an empty default body, so a subclass may leave them out.
 * onPause is abstract.
 */
package org.cocos2dx.javascript.zyflavoradapter;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the channel adapters: AppActivity hands the game's calls and its lifecycle to one of them.
 */
public abstract class ZYFlavorAdapter {

    /**
     * AppActivity calls this from its own onCreate right after constructing the adapter, passing
     * itself.
     */
    public abstract void onCreate(Activity __activity);

    public abstract void Login();

    public abstract void Agreement();

    public abstract void initZYAGPlatforms(Activity context);

    public abstract void initZYAG();

    public abstract String getZYKey();

    public abstract String getUmengKey();

    public abstract String getUmengChannel();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void ShowSplash(String zoneName, Activity contentActivity, Class nextActivityClass);

    public abstract void showPic();

    public abstract void sdkDoLoign();

    public abstract void ShowVideo();

    public abstract void showInterstitialAd();

    public abstract void showDelayInterstitialAd();

    public abstract void showBanner();

    public abstract void hideBanner();

    public abstract boolean ishaveVideo();

    public abstract void pay(String identifier, int nBuyCount, int nCost);

    /**
     * Unlike most actions, this one receives the activity as an argument; AppActivity passes its
     * current instance.
     */
    public abstract void queryOrderStatus(Activity __activity);

    public void onResume() {
    }

    public abstract void onPause();

    public void onDestroy() {
    }

    public abstract void GtoRenzhen();

    public abstract boolean isRenZ_CG();

    public abstract void initNativeAdData();

    public abstract void initNativeAdView();

    public abstract void loadNativeAd();

    public abstract void showcomment();

    public abstract void cancelTimer();

    public abstract void periodNativeAd();

    public abstract void exitgame();

    public abstract void moreGame();

    public abstract void toTiaokuanYYB();
}
