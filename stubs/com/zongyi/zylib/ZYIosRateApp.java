/*
 * Replacement for the rating helper library: opens the game's page in the app store and calls
 * back once the player is back.
 */
package com.zongyi.zylib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ZYIosRateApp {
    private static ZYIosRateApp instance;
    private final Activity activity;
    private String jumpUrl;
    private String marketPackage;
    private ZYIosRateCall rateCall;
    private boolean rating;

    public ZYIosRateApp(Activity activity) {
        this.activity = activity;
        instance = this;
    }

    public static ZYIosRateApp getInstance() {
        return instance;
    }

    public void setJumpUrl(String url, String marketPackage) {
        this.jumpUrl = url;
        this.marketPackage = marketPackage;
    }

    public void RateWithUrl(ZYIosRateCall call) {
        rateCall = call;
        rating = true;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl)).setPackage(marketPackage));
    }

    public void onResume() {
        if (rating) {
            rating = false;
            rateCall.rateGameCallBack();
        }
    }
}
