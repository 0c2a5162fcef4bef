package com.ZALRIVIO.ui;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;

import com.ZALRIVIO.JobTestBase;
import com.ZALRIVIO.utility.CheckIfUserExist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SessionWatchTest extends JobTestBase {

    /** What a person does on the server: the data file keeps only the other record. */
    private static void removeStaff1() throws IOException {
        onStub("staff.json", "[{\"id\": \"2\", \"user_name\": \"staff2\", \"password\": \"staff456\"}]");
    }

    private static void removeSchool1() throws IOException {
        onStub("schools.json", "[{\"id\": \"2\", \"user_name\": \"school2\", \"password\": \"school456\", \"e_mail\": \"school2@example.org\"}]");
    }

    /** The host's part: Android reports this app as the one in front. */
    private void appInFront() {
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(app.getPackageName()).setLastTimeUsed(System.currentTimeMillis()).build());
    }

    @Test
    public void screenPollLogsOutARemovedStaffMember() throws IOException {
        loginAsStaff("1");
        removeStaff1();
        launch(Staff_Value_Dashboard.class, new Intent());
        open(MainActivity.class);
        assertEquals("", prefs().getUserType(app));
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
        long end = System.currentTimeMillis() + 1500;
        waitFor("the first poll", () -> System.currentTimeMillis() > end);
        assertEquals("staff", prefs().getUserType(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void serviceLogsOutARemovedStaffMember() throws IOException {
        loginAsStaff("1");
        removeStaff1();
        appInFront();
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
