/*
 * Signs staff and schools out through the dashboard's sign-out button and its confirm dialog.
 * signOut checks the dialog title, presses Yes, and expects the toast, the CheckIfUserExist
 * service stopped, the user type cleared, MainActivity opened and the dashboard finishing. The
 * neutral button is checked to close the dialog and leave the login, service and dashboard as they
 * were.
 */
package com.ZALRIVIO.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ZALRIVIO.AppTestBase;
import com.ZALRIVIO.R;
import com.ZALRIVIO.utility.CheckIfUserExist;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignOutTest extends AppTestBase {

    private void signOut(Activity dashboard) {
        dashboard.findViewById(R.id.btn_Signout).performClick();
        assertEquals("Do you want to logout?", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Logged out succesfully", ShadowToast.getTextOfLatestToast());
        // Signing out stops the watch service, so no later check runs for the old user.
        assertEquals(CheckIfUserExist.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("", prefs().getUserType(app));
        open(MainActivity.class);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void schoolSignsOut() {
        loginAsSchool("1", "2");
        signOut(launch(School_Values_DashBoard.class, new Intent()));
        // Beyond the shared checks, the role's own id is cleared: the school id here, the staff id
        // below.
        assertEquals("", prefs().getSchoolId(app));
    }

    @Test
    public void staffSignsOut() {
        loginAsStaff("1");
        signOut(launch(Staff_Value_Dashboard.class, new Intent()));
        assertEquals("", prefs().getStaffId(app));
    }

    @Test
    public void noKeepsTheUser() {
        loginAsStaff("1");
        Staff_Value_Dashboard dashboard = launch(Staff_Value_Dashboard.class, new Intent());
        dashboard.findViewById(R.id.btn_Signout).performClick();
        // The neutral button acts as No: the dialog closes and no service is stopped.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(latestDialog().isShowing());
        assertEquals("staff", prefs().getUserType(app));
        assertNull(shadowOf(app).getNextStoppedService());
        assertFalse(dashboard.isFinishing());
    }
}
