/*
 * Runs the app headless once and reports what ended up on screen. main runs the single test
 * through JUnitCore; the test starts the launcher activity, then steps the main looper and follows
 * each activity the app starts until three seconds pass with none new. It then prints the last
 * screen's class and the visible text of its view tree.
 */
package com.ZALRIVIO;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for a run by hand (see README): launches the manifest's launcher activity under
 * Robolectric against the event server that -Dapi.base.url names, does the host's part (starts the
 * activities the app asks for, Dexter's too, the user allowing the camera, and runs the main
 * looper) and prints the screen that shows and its visible text.
 */
public class AppHost {

    public static void main(String[] args) {
        // Runs outside a test task, so failures are printed as traces here.
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code reports the run: 0 when the test passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // The launcher intent comes from the merged manifest of the app under test.
            Activity screen = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            long quietSince = System.currentTimeMillis();
            // A quiet window of 3000 ms that restarts on every new screen; for example, a screen
            // started at 2.5 s keeps the loop running until about 5.5 s.
            while (System.currentTimeMillis() - quietSince < 3000) {
                // Advances the paused main looper by 100 ms of its clock, so posted callbacks and
                // delays run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Takes at most one started intent per pass; any others wait for later passes.
                Intent next = shadowOf(app).getNextStartedActivity();
                // The system's permission dialog has no component: start() answers it instead.
                if (next != null && next.getComponent() != null) {
                    screen = start(next);
                    quietSince = System.currentTimeMillis();
                }
                // Gives other threads real time between the looper steps.
                Thread.sleep(10);
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
        }

        private static Activity start(Intent intent) throws Exception {
            // asSubclass throws ClassCastException when the named component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives create, start, post-create, resume and visible, as a real launch
            // would.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Only the last permission request is answered, and it is granted in full.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                // Delivers the result the activity would get once the user allows it, with every
                // permission granted.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            return activity;
        }

        private static void print(View view) {
            // A hidden view hides its whole subtree, so nothing below it is printed.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // An empty EditText shows its hint in brackets, e.g. an empty username field
                // prints its hint; other empty TextViews print nothing.
                String shown = text.getText().length() == 0 && text instanceof EditText
                        ? "[" + text.getHint() + "]" : text.getText().toString();
                if (!shown.isEmpty()) {
                    System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
                }
            } else if (view instanceof ViewGroup) {
                // Children are printed in layout order, depth first.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
