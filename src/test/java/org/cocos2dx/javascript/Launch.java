/*
 * Plays a scripted session against the app under Robolectric and prints what a user would notice.
 * It launches CheckPermissionActivity from a launcher intent, then handles each space-separated
 * word of the calls property. yes and no press a button on the newest alert dialog, away:N sends
 * the current activity to the background for N seconds, and any other word names a static
 * AppActivity method with colon-separated arguments, invoked by reflection. After each step,
 * report prints only what changed.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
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

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

/** Starts the app from its launcher, plays the words of -Dcalls (see README) and prints what shows. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zyflavoradapter")
public class Launch {
    /**
     * The activity being driven; report replaces it with an AppActivity controller once the
     * launcher starts the game.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * These fields remember what report last printed (the finished activity, the dialog, the
     * script and toast counts and the screen text), so each step prints only what changed.
     */
    private Activity finished;
    private Dialog dialog;
    private int scripts, toasts;
    private String screen = "";

    @Test
    public void run() throws Exception {
        controller = Robolectric.buildActivity(CheckPermissionActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        System.out.println("shows CheckPermissionActivity");
        report();
        for (String call : System.getProperty("calls", "").split(" ")) {
            // Skips empty words, such as those that double spaces in the property produce.
            if (call.isEmpty()) continue;
            System.out.println("> " + call);
            // For example, pay:6:60:6 splits into the name pay and three arguments.
            String[] words = call.split(":");
            if (call.equals("yes") || call.equals("no")) {
                ShadowAlertDialog.getLatestAlertDialog()
                        .getButton(call.equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            } else if (words[0].equals("away")) {
                // Pause then stop, and later restart then resume, take the activity through
                // leaving the app and returning, unlike the adapter test helper, which only
                // pauses.
                controller.pause().stop();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
                controller.restart().resume();
            } else {
                // Every public method with that name and argument count is invoked, with null as
                // the target, as static methods need. A word that matches no method does nothing.
                for (Method method : AppActivity.class.getMethods()) {
                    if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                        Object[] args = new Object[words.length - 1];
                        for (int i = 0; i < args.length; i++) {
                            // A String parameter takes the word as it is, and any other type is
                            // parsed as an Integer, which invoke unboxes; pay:6:60:6 gives "6", 60
                            // and 6.
                            args[i] = method.getParameterTypes()[i] == String.class ? words[i + 1] : Integer.valueOf(words[i + 1]);
                        }
                        Object result = method.invoke(null, args);
                        // Only methods with a return type print their result, as ishaveVideo does.
                        if (method.getReturnType() != void.class) System.out.println("returns " + result);
                    }
                }
            }
            report();
        }
    }

    private void report() {
        // Two seconds let posted and delayed work run before anything is read, including the
        // launcher's splash delay, which is at most 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<ShadowLog.LogItem> js = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        // scripts keeps its place in the log, so only scripts logged since the last report are
        // printed.
        for (; scripts < js.size(); scripts++) System.out.println("JS gets " + js.get(scripts).msg);
        if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        // Only alert dialogs are described, and each only once, since dialog holds the last one
        // printed.
        if (ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) (dialog = ShadowDialog.getLatestDialog());
            System.out.println("dialog: " + shadowOf(alert).getTitle() + " [" + alert.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                    + "] [" + alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        }
        // Gathers the text of every TextView in the window and prints it only when it differs from
        // the last screen.
        String words = words(controller.get().getWindow().getDecorView());
        if (!words.equals(screen)) System.out.println("screen shows: " + (screen = words));
        // finished keeps a finishing activity from being reported again at every later step.
        if (controller.get().isFinishing() && finished != controller.get()) {
            System.out.println((finished = controller.get()).getClass().getSimpleName() + " finishes");
        }
        Intent started;
        // Drains every started intent. An AppActivity intent gets its own controller and a nested
        // report, so the game's first screen is printed before the loop goes on. Any other intent,
        // such as the market page, is only printed.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(AppActivity.class.getName())) {
                controller = Robolectric.buildActivity(AppActivity.class, started).setup();
                System.out.println("shows AppActivity");
                report();
            } else {
                System.out.println("starts " + started.getAction() + " " + started.getData() + " in " + started.getPackage());
            }
        }
    }

    /**
     * Walks the tree depth first: a TextView adds its text and a space, a ViewGroup adds its
     * children's words in order, and any other view adds nothing.
     */
    private static String words(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        String words = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            words += words(((ViewGroup) view).getChildAt(i));
        }
        return words;
    }
}
