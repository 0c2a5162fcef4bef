/*
 * Drives the staff student list through its check-in screen against the stub server. openList logs
 * in as staff 1, goes from the staff dashboard to the list and waits for rows; openCheckIn taps a
 * row, forces the fragment transaction through and waits until the fragment's view shows a name.
 * Each test presses the check-in button and waits for the toast. It then reopens the list the app
 * asked for and reads each row's mark through the StaffStudentListTest helpers, and compares
 * StaffScanTest.checkins() as text. AppTestBase puts the stub's data back at the seed before each
 * test, so one test's check-in is never seen by the next.
 */
package com.ZALRIVIO.ui;

import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ZALRIVIO.AppTestBase;
import com.ZALRIVIO.R;
import com.ZALRIVIO.ui.fragments.studentList_fragments.StudentList_CheckIn_Fragment;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.ZALRIVIO.ui.StaffScanTest.checkIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The check-in screen opened from a row of the staff list. */
public class CheckInTest extends AppTestBase {

    /**
     * The dashboard click only asks for the list; open builds the StudentList_Activity from that
     * started intent, so the list gets whatever extras the dashboard put on it.
     */
    private StudentList_Activity openList() {
        loginAsStaff("1");
        Staff_Value_Dashboard dashboard = launch(Staff_Value_Dashboard.class, new Intent(app, Staff_Value_Dashboard.class));
        dashboard.findViewById(R.id.btn_StudentList).performClick();
        StudentList_Activity list = open(StudentList_Activity.class);
        // The first page comes from the stub asynchronously, so there are no rows right after
        // setup; waitFor keeps the main looper running until at least one row is bound.
        waitFor("the first page", () -> StaffStudentListTest.rowCount(list) > 0);
        return list;
    }

    /** Taps the row and waits for the check-in screen to show the student. */
    private static View openCheckIn(StudentList_Activity list, int position) {
        StaffStudentListTest.row(list, position).performClick();
        // The row click only queues the fragment transaction; executing it now lets
        // findFragmentByTag return the check-in fragment instead of null.
        list.getFragmentManager().executePendingTransactions();
        Fragment fragment = list.getFragmentManager().findFragmentByTag(StudentList_CheckIn_Fragment.class.getSimpleName());
        View screen = fragment.getView();
        // The fields are filled from a server reply, so an empty name means the reply has not been
        // shown yet.
        waitFor("the student's details", () -> text(screen, R.id.name).length() > 0);
        return screen;
    }

    @Test
    public void rowOpensTheStudentAndCheckingInMarksTheRowGreen() throws Exception {
        StudentList_Activity list = openList();
        // In the seed data row 1 starts unchecked, marked white.
        assertEquals("white", StaffStudentListTest.mark(list, 1));
        View screen = openCheckIn(list, 1);
        assertEquals("Omar Haddad", text(screen, R.id.name));
        assertEquals("07700 900002", text(screen, R.id.contact_num));
        assertEquals("omar.haddad@example.com", text(screen, R.id.email));
        assertEquals("URN No.| AB1002", text(screen, R.id.urn_num));
        ImageView barcode = screen.findViewById(R.id.img_scan_codes);
        // The image is loaded through Glide; until the drawable is a GlideDrawable the loaded
        // barcode has not been set.
        waitFor("the barcode image from the server", () -> barcode.getDrawable() instanceof GlideDrawable);

        screen.findViewById(R.id.btn_check_in).performClick();
        waitFor("the toast", () -> "Student checked succesfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StaffScanTest.checkins().contains("\"user_id\": \"AB1002\""));
        // A check-in makes the app start a new StudentList_Activity; built from that intent, its
        // rows show the change on row 1 only.
        StudentList_Activity back = open(StudentList_Activity.class);
        assertEquals("green", StaffStudentListTest.mark(back, 1));
        assertEquals("white", StaffStudentListTest.mark(back, 2));

        // The list handed over pages on forward scrolls only, one request at a time.
        final long end = System.currentTimeMillis() + 1000;
        // One second of looper time lets the reopened list finish its reload, so that reload is
        // not counted against the scrolling below.
        waitFor("its reload", () -> System.currentTimeMillis() > end);
        RecyclerView rows = StaffStudentListTest.rows(back);
        int pageSize = back.count;
        for (int i = 0; i < 5; i++) {
            rows.scrollBy(0, 60);
            rows.scrollBy(0, -30);
        }
        // count is read before and after the five 60 px down, 30 px up wiggles; the message
        // reports the growth divided by 10, and the bound of 10 allows a growth of one such step
        // in all.
        assertTrue("asked " + (back.count - pageSize) / 10 + " times", back.count - pageSize <= 10);
        // startedActivity fails after 10 s if home does not ask for the staff dashboard.
        back.findViewById(R.id.icon_Hometoolbar).performClick();
        startedActivity(Staff_Value_Dashboard.class);
    }

    @Test
    public void leavingTheAppKeepsTheCheckInScreenAndACheckInRestartsTheListOnce() throws Exception {
        loginAsStaff("1");
        // Building the list directly with ISFrom=Staff keeps the controller, so the test can pause
        // and resume this same instance.
        ActivityController<StudentList_Activity> list = Robolectric.buildActivity(StudentList_Activity.class,
                new Intent(app, StudentList_Activity.class).putExtra("ISFrom", "Staff")).setup();
        waitFor("the first page", () -> StaffStudentListTest.rowCount(list.get()) > 0);
        View screen = openCheckIn(list.get(), 1);
        // Pausing and resuming, as leaving the app and coming back does, must neither finish the
        // list nor start any activity.
        list.pause().resume();
        assertFalse(list.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        screen.findViewById(R.id.btn_check_in).performClick();
        waitFor("the toast", () -> "Student checked succesfully".equals(ShadowToast.getTextOfLatestToast()));
        list.pause();
        // startedActivity drops intents until a StudentList_Activity; the null check after it
        // shows that no second list was queued.
        startedActivity(StudentList_Activity.class);
        assertNull("no second list", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCheckedInStudentIsCheckedOutAndTheRowTurnsWhite() throws Exception {
        // A check-in for AB1002 by staff 1 is put in place before the list loads, so row 1 starts
        // green.
        checkIn("1", "AB1002");
        StudentList_Activity list = openList();
        assertEquals("green", StaffStudentListTest.mark(list, 1));
        // On a checked-in student the same button checks out; the stub's record then reads as an
        // empty JSON array.
        openCheckIn(list, 1).findViewById(R.id.btn_check_in).performClick();
        waitFor("the toast", () -> "Student unchecked succesfully".equals(ShadowToast.getTextOfLatestToast()));
        StudentList_Activity back = open(StudentList_Activity.class);
        assertEquals("white", StaffStudentListTest.mark(back, 1));
        assertEquals("[]\n", StaffScanTest.checkins());
    }
}
