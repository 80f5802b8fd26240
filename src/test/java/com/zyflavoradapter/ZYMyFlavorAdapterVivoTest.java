/*
 * Drives the vivo adapter the way the game's JavaScript does, through AppActivity's static
 * methods, under Robolectric with the com.zyflavoradapter classes instrumented. Each test empties
 * the shared zone map and starts a fresh activity. Results are read from what reaches the main
 * looper: scripts logged under the bridge's tag, toasts, dialogs, started intents and views.
 * Scripts and ad views are posted rather than run at once, so the helpers idle the looper before
 * anything is read.
 */
package com.zyflavoradapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The adapter's jobs, called as the game's JavaScript calls them: through AppActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zyflavoradapter")
public class ZYMyFlavorAdapterVivoTest {
    private ActivityController<AppActivity> game;

    @Before
    public void startGame() {
        ZYAGInitializer.zones.clear(); // a new process has no ad zones yet
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * Idles the main looper so that posted scripts are evaluated, then returns every script logged
     * under the bridge's tag since the test began, oldest first. Each call returns the whole list
     * again, not just new entries. VivoPaymentTest imports it statically.
     */
    public static List<String> js() {
        shadowOf(getMainLooper()).idle();
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /**
     * Idles so the dialog that show() posted exists, clicks the given button on the newest alert
     * dialog, then idles again because AlertDialog posts the button's handler instead of running
     * it in performClick.
     */
    private static void press(int button) {
        shadowOf(getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Advances the looper clock between pause and resume, so the adapter's pause and resume hooks
     * see that many seconds pass between them.
     */
    private void away(int seconds) {
        game.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        game.resume();
    }

    @Test
    public void agreementReachesGameAndIsPassedToVivoOnEachLaterStart() {
        // No consent is logged before the agreement. It is logged once when the agreement is
        // given, and once more for each later activity start, which is why the count goes from 1
        // to 2.
        assertTrue(ShadowLog.getLogsForTag("VivoUnionSDK").isEmpty());
        AppActivity.Agreement();
        assertEquals(List.of("GetAgreementComplete()"), js());
        assertEquals(1, ShadowLog.getLogsForTag("VivoUnionSDK").size());
        // A second activity stands for a later start of the app; its onCreate alone passes the
        // stored consent on again.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(2, ShadowLog.getLogsForTag("VivoUnionSDK").size());
        AppActivity.Login();
        assertTrue(ShadowLog.getLogsForTag("SimaoPlatformVivo").get(0).msg.endsWith("agreed: true"));
    }

    @Test
    public void loginReportsToGameAndLoadsAds() {
        // The check is false before Login and true after it, so a ready video zone exists only
        // once Login has run.
        assertFalse(AppActivity.ishaveVideo());
        AppActivity.Login();
        assertEquals(List.of("loginCallback(true,true)"), js());
        assertTrue(AppActivity.ishaveVideo());
    }

    @Test
    public void videoWithoutAdToastsThenReportsFinishedAndSkipped() {
        // Before login there is no video zone, so the adapter shows a toast and no dialog opens.
        AppActivity.ShowVideo();
        shadowOf(getMainLooper()).idle();
        assertEquals("无广告，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        AppActivity.Login();
        // Called here only to idle the looper, so the login script and the zone setup finish
        // before the next step.
        js();
        AppActivity.ShowVideo();
        // The positive button on the video dialog reports a finished video and the negative one a
        // skipped video, giving onVideoComplete(true) and then onVideoComplete(false).
        press(AlertDialog.BUTTON_POSITIVE);
        AppActivity.ShowVideo();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("loginCallback(true,true)", "onVideoComplete(true)", "onVideoComplete(false)"), js());
    }

    @Test
    public void interstitialShowsOnlyOnceLoaded() {
        // Before login no interstitial zone exists, so no dialog appears.
        AppActivity.showInterstitialAd();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        AppActivity.Login();
        js();
        AppActivity.showInterstitialAd();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannerShowsAndHides() {
        ViewGroup content = game.get().findViewById(android.R.id.content);
        // Counts the content's children first, so the check holds whatever the engine itself added
        // there.
        int views = content.getChildCount();
        AppActivity.Login();
        js();
        AppActivity.showBanner();
        shadowOf(getMainLooper()).idle();
        assertEquals(views + 1, content.getChildCount());
        AppActivity.hideBanner();
        shadowOf(getMainLooper()).idle();
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void ratingOpensStoreAndIsReportedOnlyAfterMoreThanFiveSecondsAway() {
        // The request starts an ACTION_VIEW intent for the market page and pins it to the package
        // checked below.
        AppActivity.showcomment();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.zy.xxzxcfk.vivo", market.getDataString());
        assertEquals("com.bbk.appstore", market.getPackage());
        // Seven seconds away reports the review once. A second visit of only two seconds sends
        // nothing more, so the list still holds one script.
        away(7);
        assertEquals(List.of("ToReviewComplete()"), js());
        AppActivity.showcomment();
        away(2);
        assertEquals(List.of("ToReviewComplete()"), js());
    }

    @Test
    public void exitConfirmedFinishesGame() {
        AppActivity.exitgame();
        press(AlertDialog.BUTTON_POSITIVE);
        // isFinishing shows that the positive button on the exit dialog called finish on the game
        // activity.
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void networkCheckFollowsActiveNetwork() {
        assertTrue(ZYMyFlavorAdapterVivo.hasInternetConnected());
        // The result follows the active network set here, so hasInternetConnected asks
        // ConnectivityManager on each call.
        shadowOf(game.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(ZYMyFlavorAdapterVivo.hasInternetConnected());
    }
}
