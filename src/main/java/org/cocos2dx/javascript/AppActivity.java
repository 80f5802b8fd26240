/*
 * Runs the Cocos2d-x game activity and connects it to the vivo channel adapter. onCreate stores
 * this instance in the static app field and builds the adapter, and each lifecycle override calls
 * the superclass first and then the adapter. The static methods are the ones the game's JavaScript
 * calls. Each reaches the adapter through app, so it needs onCreate to have run, or app is null.
 * loginCallback goes the other way and hands two flags back to JavaScript.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.zyflavoradapter.ZYMyFlavorAdapterVivo;

import org.cocos2dx.javascript.zyflavoradapter.ZYFlavorAdapter;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game activity. The game's JavaScript reaches Java through the static methods, which hand
 * each call to the vivo adapter.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Assigned only in onCreate and not cleared in onDestroy, so it points at the most recently
     * created activity; a later onCreate replaces it.
     */
    public static AppActivity app;
    private ZYFlavorAdapter flavorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        // Each onCreate builds a fresh adapter, so adapter fields do not carry over from one
        // activity to the next.
        flavorAdapter = new ZYMyFlavorAdapterVivo();
        flavorAdapter.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        flavorAdapter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        flavorAdapter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flavorAdapter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        flavorAdapter.onActivityResult(requestCode, resultCode, data);
    }

    public static void loginCallback(final boolean a, final boolean b) {
        // The script is queued on the engine's GL thread, where Cocos2d-x evaluates JavaScript,
        // instead of running on the caller's thread; for example, a and b both true give
        // loginCallback(true,true).
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("loginCallback(" + a + "," + b + ")");
            }
        });
    }

    /**
     * The bridge methods below only forward to the current adapter. JavaScript calls them by name
     * and signature, so renaming one or changing its parameters breaks those calls.
     */
    public static void Agreement() { app.flavorAdapter.Agreement(); }

    public static void Login() { app.flavorAdapter.Login(); }

    public static void ShowVideo() { app.flavorAdapter.ShowVideo(); }

    public static boolean ishaveVideo() { return app.flavorAdapter.ishaveVideo(); }

    public static void showInterstitialAd() { app.flavorAdapter.showInterstitialAd(); }

    public static void showBanner() { app.flavorAdapter.showBanner(); }

    public static void hideBanner() { app.flavorAdapter.hideBanner(); }

    public static void pay(String identifier, int nBuyCount, int nCost) { app.flavorAdapter.pay(identifier, nBuyCount, nCost); }

    /**
     * The adapter needs an Activity for this call, so the current app is passed along.
     */
    public static void queryOrderStatus() { app.flavorAdapter.queryOrderStatus(app); }

    public static void showcomment() { app.flavorAdapter.showcomment(); }

    public static void exitgame() { app.flavorAdapter.exitgame(); }

    public static void GtoRenzhen() { app.flavorAdapter.GtoRenzhen(); }

    public static boolean isRenZ_CG() { return app.flavorAdapter.isRenZ_CG(); }
}
