/*
 * Checks that a logged-in user whose record vanishes from the server data is logged out and sent
 * to MainActivity, both by each screen's own poll and by the CheckIfUserExist service.
 * removeStaff1 and removeSchool1 rewrite the staff or schools file so only the record with id 2 is
 * left, and the logged-in id 1 is then no longer found. appInFront gives UsageStatsManager a usage
 * record for this package, last used now, before the service is created. The resume test walks
 * through every screen and fragment that polls and uses pollsOnlyWhileResumed to check how many
 * polls run while each is resumed.
 */
package com.ZALRIVIO.ui;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;

import com.ZALRIVIO.AppTestBase;
import com.ZALRIVIO.R;
import com.ZALRIVIO.utility.CheckIfUserExist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.IOException;
import java.util.Arrays;

import static com.ZALRIVIO.ui.SchoolStudentListTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionWatchTest extends AppTestBase {

    /** What a person does on the server: the data file keeps only the other record. */
    private static void removeStaff1() throws IOException {
        // Only record 2 remains, so the poll for the logged-in staff id 1 no longer finds it.
        onStub("staff.json", "[{\"id\": \"2\", \"user_name\": \"staff2\", \"password\": \"staff456\"}]");
    }

    private static void removeSchool1() throws IOException {
        // Same for schools: school 1, the one logged in, disappears from schools.json.
        onStub("schools.json", "[{\"id\": \"2\", \"user_name\": \"school2\", \"password\": \"school456\", \"e_mail\": \"school2@example.org\"}]");
    }

    /** The host's part: Android reports this app as the one in front. */
    private void appInFront() {
        // Adds a daily usage entry for this package, last used now, through the Robolectric shadow
        // so the service sees the app in front.
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(app.getPackageName()).setLastTimeUsed(System.currentTimeMillis()).build());
    }

    @Test
    public void screenPollLogsOutARemovedStaffMember() throws IOException {
        loginAsStaff("1");
        removeStaff1();
        Staff_Value_Dashboard dashboard = launch(Staff_Value_Dashboard.class, new Intent());
        open(MainActivity.class);
        // The logout clears the stored user type to "", and MainActivity is the screen opened.
        assertEquals("", prefs().getUserType(app));
        // The dashboard must be finishing, otherwise Back would return a logged-out user to it.
        assertTrue("Back can't return to the dashboard", dashboard.isFinishing());
    }

    @Test
    public void screenPollLogsOutARemovedSchool() throws IOException {
        loginAsSchool("1", "2");
        removeSchool1();
        launch(School_Values_DashBoard.class, new Intent());
        open(MainActivity.class);
        assertEquals("", prefs().getSchoolId(app));
    }

    @Test
    public void nothingHappensWhileTheUserExists() throws InterruptedException {
        loginAsStaff("1");
        launch(Staff_Value_Dashboard.class, new Intent());
        // Waits 1.5 s by the clock so the screen's first poll has run; the user still exists, so
        // the type stays "staff" and no activity is started.
        long end = System.currentTimeMillis() + 1500;
        waitFor("the first poll", () -> System.currentTimeMillis() > end);
        assertEquals("staff", prefs().getUserType(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void eachScreensPollRunsOnlyWhileItIsResumed() throws Exception {
        loginAsStaff("1"); // the staff list reads the staff id, the school screens the rest
        loginAsSchool("1", "2");
        for (Class<? extends Activity> type : Arrays.asList(MainActivity.class, Main2Activity.class,
                Staff_Value_Dashboard.class, School_Values_DashBoard.class, QrScanner_actiivty.class)) {
            // setup() takes the screen through create, start and resume; it is paused again after
            // the check so its poll does not add to the next screen's count.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, new Intent()).setup();
            pollsOnlyWhileResumed(screen, 1);
            screen.pause();
        }
        ActivityController<StudentList_Activity> staffList = Robolectric.buildActivity(StudentList_Activity.class,
                new Intent().putExtra("ISFrom", "Staff")).setup();
        waitFor("the first page", () -> StaffStudentListTest.rowCount(staffList.get()) > 0);
        pollsOnlyWhileResumed(staffList, 1);
        // Opening a row's check-in fragment adds that fragment's poll to the activity's own, hence
        // the count of 2 after shown has attached it.
        StaffStudentListTest.row(staffList.get(), 1).performClick();
        shown(staffList.get());
        pollsOnlyWhileResumed(staffList, 2); // with the check-in screen's
        staffList.pause();

        // The URN goes to a scanner that is already paused, so only the DashBoardActivity it
        // starts is polled; that activity is then built from the intent startedActivity returns.
        SchoolScanTest.submitUrn(Robolectric.buildActivity(QrScanner_actiivty.class, new Intent()).setup().pause().get(), "AB1005");
        ActivityController<DashBoardActivity> dashboard = Robolectric.buildActivity(DashBoardActivity.class,
                startedActivity(DashBoardActivity.class)).setup();
        pollsOnlyWhileResumed(dashboard, 2); // with the details'
        // Next replaces the details fragment with the form, and the count stays at 2 because the
        // details' poll stops when its fragment leaves.
        shown(dashboard.get()).findViewById(R.id.btn_next).performClick();
        shown(dashboard.get());
        pollsOnlyWhileResumed(dashboard, 2); // with the form's, the details' stopped
        dashboard.pause();

        SchoolStudentListTest.scanned("2", "AB1005");
        ActivityController<StudentList_Activity> schoolList = Robolectric.buildActivity(StudentList_Activity.class,
                new Intent().putExtra("ISFrom", "School")).setup();
        // The school list's first row opens the edit form in the same activity.
        StaffStudentListTest.row(schoolList.get(), 0).findViewById(R.id.img_frame).performClick();
        shown(schoolList.get());
        pollsOnlyWhileResumed(schoolList, 2); // with the edit form's
    }

    @Test
    public void serviceLogsOutARemovedStaffMember() throws IOException {
        loginAsStaff("1");
        removeStaff1();
        appInFront();
        // create() runs the service's onCreate; the test then expects MainActivity, a cleared user
        // type and the service stopping itself.
        Robolectric.buildService(CheckIfUserExist.class).create();
        open(MainActivity.class);
        assertEquals("", prefs().getUserType(app));
        assertEquals(CheckIfUserExist.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void serviceLogsOutARemovedSchool() throws IOException {
        loginAsSchool("1", "2");
        removeSchool1();
        appInFront();
        Robolectric.buildService(CheckIfUserExist.class).create();
        open(MainActivity.class);
        assertEquals("", prefs().getUserType(app));
    }
}
