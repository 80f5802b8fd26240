/*
 * Checks the launcher activity that asks for privacy consent before starting the game.
 * firstLaunchAgreed builds it, expects the privacy dialog to be showing, agrees, and idles the
 * looper. The first test then sees AppActivity started and the splash finishing. The second shows
 * that once consent has been given, a new launch opens no dialog and starts the game only after a
 * splash delay of more than 1400 and at most 1600 ms of looper time.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CheckPermissionActivityTest {
    /**
     * Robolectric records every activity started in the test on this application, which is where
     * the started intents are read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private CheckPermissionActivity firstLaunchAgreed() {
        CheckPermissionActivity splash = Robolectric.buildActivity(CheckPermissionActivity.class).setup().get();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so the looper is idled before any started activity is
        // checked.
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    @Test
    public void firstLaunchStartsGameOnlyAfterAgreeing() {
        CheckPermissionActivity splash = firstLaunchAgreed();
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchSkipsDialogAndStartsGameAfterSplash() {
        firstLaunchAgreed();
        // Drops the intent that the first launch started, so later checks see only what the second
        // launch starts.
        shadowOf(app).clearNextStartedActivities();
        // Kept so the next assertion can show that the second launch created no newer dialog.
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();

        CheckPermissionActivity splash = Robolectric.buildActivity(CheckPermissionActivity.class).setup().get();
        assertSame(privacy, ShadowAlertDialog.getLatestAlertDialog());
        // Nothing has started at 1400 ms. After 200 ms more, 1600 ms in all, AppActivity has
        // started.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
