/*
 * Drives the login screen against the stub server. Its school form is used as it opens, and
 * txt_staff switches it to the staff form. submit fills both fields and presses the button. On
 * success the app stores the user type and id, starts the CheckIfUserExist service and the next
 * screen, and finishes the login screen. Failures are read from toasts: wrong credentials, empty
 * fields caught before any request, and a stopped server. The tests also cover the password eye
 * icon and the clearing of fields when switching tabs.
 */
package com.ZALRIVIO.ui;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.ZALRIVIO.AppTestBase;
import com.ZALRIVIO.R;
import com.ZALRIVIO.utility.CheckIfUserExist;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import eventserver.EventServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {
    /**
     * A new login screen for each test, built in openLogin.
     */
    private MainActivity login;

    @Before
    public void openLogin() {
        login = launch(MainActivity.class, new Intent());
    }

    private void submit(String user, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_submit_login).performClick();
    }

    /**
     * Replies come back asynchronously, so the latest toast is polled until it equals text.
     */
    private void waitForToast(final String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void schoolLogsInAndSeesItsEvents() {
        submit("school1", "school123");
        open(School_EventList_Activity.class);
        assertEquals("school", prefs().getUserType(app));
        assertEquals("1", prefs().getSchoolId(app));
        // Besides the next screen, a login starts the CheckIfUserExist service, read from the
        // shadow app's started services.
        assertEquals(CheckIfUserExist.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void staffLogsInFromTheStaffTab() {
        login.findViewById(R.id.txt_staff).performClick();
        submit("staff1", "staff123");
        open(Staff_Value_Dashboard.class);
        assertEquals("staff", prefs().getUserType(app));
        assertEquals("1", prefs().getStaffId(app));
        assertEquals(CheckIfUserExist.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefusedOnBothTabs() {
        submit("school1", "wrong");
        // The school and staff forms word the refusal differently: only the staff message ends
        // with a full stop.
        waitForToast("Username or password are incorrect");
        login.findViewById(R.id.txt_staff).performClick();
        submit("staff1", "school123");
        waitForToast("Username or password are incorrect.");
        // A refused login stores nothing, so the user type stays the empty string.
        assertEquals("", prefs().getUserType(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreAskedForBeforeAnyRequest() {
        submit("", "school123");
        // Empty fields are caught before any request, so the toast is already there and no waitFor
        // is needed; the text is matched exactly as the app shows it.
        assertEquals("Please enter the username for loggging in.", ShadowToast.getTextOfLatestToast());
        submit("school1", "");
        assertEquals("Please enter the password for loggging in.", ShadowToast.getTextOfLatestToast());
        // Neither submit showed any dialog.
        assertNull(latestDialog());
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        EditText password = (EditText) login.findViewById(R.id.et_password);
        ImageView eye = (ImageView) login.findViewById(R.id.showHidePassword);
        eye.performClick();
        // The first click shows the password as plain text with the eye drawable; the second hides
        // it again with un_eye.
        assertSame(HideReturnsTransformationMethod.getInstance(), password.getTransformationMethod());
        assertEquals(R.drawable.eye, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertSame(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());
        assertEquals(R.drawable.un_eye, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void switchingTabsClearsBothFields() {
        ((EditText) login.findViewById(R.id.et_username)).setText("school1");
        ((EditText) login.findViewById(R.id.et_password)).setText("school123");
        login.findViewById(R.id.txt_staff).performClick();
        // Switching tabs empties both fields even though both held text.
        assertEquals("", text(login.getWindow().getDecorView(), R.id.et_username));
        assertEquals("", text(login.getWindow().getDecorView(), R.id.et_password));
    }

    @Test
    public void serverDownSaysNoInternet() {
        int port = SERVER.port();
        // Stops the shared server; the finally block restarts it on the same port, because the
        // base URL holding that port was set once for the whole run.
        SERVER.stop();
        try {
            submit("school1", "school123");
            waitForToast("No internet connection");
            assertFalse(login.isFinishing());
        } finally {
            SERVER = EventServer.start(port, DATA);
        }
    }
}
