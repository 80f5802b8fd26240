/*
 * Stand-in for the channel adapter's vivo sign-in, billing and exit. Sign-in always succeeds with a
 * local account; billing answers unpaid and never completes an order by itself.
 */
package com.zongyi.channeladapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapterVivo {
    static final String TAG = "ChannelAdapterVivo";
    // Only tests in this package set these: no start or setting can mark an order paid.
    static boolean paid = false;
    static final List<String> undeliveredOrders = new ArrayList<>();

    public String cpId;
    public String appId;
    public String appKey;
    private boolean signedIn;
    private orderCallback orderHandler;

    public interface orderCallback {
        void onSuccess(String productId);

        void onFailure(String error);
    }

    public void login(Activity activity, ChannelAdapterMain.LoginCallback callback) {
        signedIn = true;
        callback.onSuccess();
    }

    public String getOpenId() {
        return signedIn ? "local-" + appId : null;
    }

    public String getUserName() {
        return signedIn ? "本地玩家" : null;
    }

    public void pay(Activity activity, ChannelAdapterMain.ProductInfo info, ChannelAdapterMain.PayCallback callback) {
        Log.i(TAG, "order " + info.productId + " " + info.amount);
        if (info.productId.isEmpty()) {
            callback.onFailure(info, "no such product");
        } else if (paid) {
            callback.onSuccess(info);
        } else {
            callback.onFailure(info, "unpaid");
        }
    }

    public void registerOrderResultEventHandler(Activity activity, orderCallback handler) {
        orderHandler = handler;
    }

    public void queryMissOrderResult() {
        if (undeliveredOrders.isEmpty()) {
            orderHandler.onFailure("no missed order");
        }
        while (!undeliveredOrders.isEmpty()) {
            orderHandler.onSuccess(undeliveredOrders.remove(0));
        }
    }

    public void exitGame(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
