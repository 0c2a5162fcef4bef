package com.ZALRIVIO;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ZALRIVIO.preferences.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import eventserver.EventServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the stub event server, one for the whole run
 * (APIHandler keeps its base URL), with its data folder back at the seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final File DATA = new File("target/stub-test-data");
    protected static EventServer SERVER = EventServer.start(0, DATA);

    static {
        System.setProperty("api.base.url", "http://127.0.0.1:" + SERVER.port() + "/event/index.php/mobile/");
    }

    protected Application app;

    @Before
    public void resetState() {
        app = RuntimeEnvironment.getApplication();
        deleteTree(DATA);
        Preferences.getInstance(app).clearPreferences();
    }

    /**
     * A test is a new process: the screens still resumed at its end keep the timers of their 5 s
     * session watch, so those this test started end with it, as Timer.cancel() ends them, and
     * replies on the way come in.
     */
    @After
    public void endProcess() throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread") && !thread.isDaemon()) {
                Field queueField = thread.getClass().getDeclaredField("queue");
                Field scheduling = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
                queueField.setAccessible(true);
                scheduling.setAccessible(true);
                Object queue = queueField.get(thread);
                Method clear = queue.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                synchronized (queue) {
                    scheduling.setBoolean(thread, false);
                    clear.invoke(queue);
                    queue.notify();
                }
            }
        }
        final long end = System.currentTimeMillis() + 300;
        waitFor("replies on the way", () -> System.currentTimeMillis() > end);
    }

    /** The session-watch timers running: those not yet cancelled. */
    protected static int liveTimers() {
        int live = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread") && !thread.isDaemon() && thread.isAlive()) {
                live++;
            }
        }
        return live;
    }

    /** Pauses the screen and resumes it, checking that its polls (and only they) run while resumed. */
    protected static void pollsOnlyWhileResumed(ActivityController<?> screen, int polls) {
        waitFor(polls + " polls while resumed", () -> liveTimers() == polls);
        screen.pause();
        waitFor("no poll while paused", () -> liveTimers() == 0);
        screen.resume();
        waitFor(polls + " polls again once resumed", () -> liveTimers() == polls);
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
                child.delete();
            }
        }
    }

    /** Puts a data file of the stub in place, as earlier use of the app (or a person) left it. */
    protected static void onStub(String file, String json) throws IOException {
        DATA.mkdirs();
        Files.write(new File(DATA, file).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    protected Preferences prefs() {
        return Preferences.getInstance(app);
    }

    protected void loginAsSchool(String schoolId, String eventId) {
        prefs().storeUserType(app, "school");
        prefs().storeSchoolId(app, schoolId);
        prefs().storeSchoolEventId(app, eventId);
    }

    protected void loginAsStaff(String staffId) {
        prefs().storeUserType(app, "staff");
        prefs().storeStaffId(app, staffId);
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper as time passes, as the device would, until done holds or 10 s have passed. */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app asked for of that class; others asked for on the way are dropped. */
    protected Intent startedActivity(final Class<? extends Activity> type) {
        final Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " to be started", () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Starts the activity the app asked for, as Android would. */
    protected <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, startedActivity(type)).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses a button of the latest support AlertDialog. */
    protected static void press(int button) {
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The title of the latest support AlertDialog. */
    protected static String dialogTitle() {
        return text(latestDialog().getWindow().getDecorView(), android.support.v7.appcompat.R.id.alertTitle);
    }

    protected static String dialogMessage() {
        return text(latestDialog().getWindow().getDecorView(), android.R.id.message);
    }
}
