/*
 * Starts the app from the manifest's launcher entry, the splash screen, and grants the camera
 * permission that Dexter asks for through its own activity. It then lets 2.5 s of looper time pass
 * so that the splash moves on. The stored login then picks the next screen: none leads to login, a
 * school to the school dashboard, and staff to the staff dashboard.
 */
package com.ZALRIVIO.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;

import com.ZALRIVIO.AppTestBase;
import com.ZALRIVIO.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    /** Each launch is a new process: Dexter's static instance, made for an earlier test's app, goes. */
    @Before
    public void newProcess() throws Exception {
        // Robolectric gives each test a new Application, so the static field is cleared by
        // reflection and Dexter has to build a new instance for this one.
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts the manifest's launcher; Dexter asks for the camera, the user allows it, 2.5 s pass. */
    private void launchAndWait() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashScreen.class, launcher).setup();
        // Dexter asks through its own DexterActivity, started by the splash; open builds it from
        // that intent so its permission request can be read.
        DexterActivity dexter = open(DexterActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Granting on the shadow app alone does not reach Dexter, so the result callback is called
        // by hand with PERMISSION_GRANTED, as the system would deliver it.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Moves the looper clock on by 2.5 s, enough for the splash's delayed move to the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    @Test
    public void newUserIsSentToLogin() {
        launchAndWait();
        MainActivity login = open(MainActivity.class);
        assertEquals("LOGIN", ((Button) login.findViewById(R.id.btn_submit_login)).getText().toString());
    }

    @Test
    public void storedSchoolGoesToTheSchoolDashboard() {
        loginAsSchool("1", "");
        launchAndWait();
        open(School_Values_DashBoard.class);
    }

    @Test
    public void anyOtherStoredTypeGoesToTheStaffDashboard() {
        loginAsStaff("1");
        launchAndWait();
        open(Staff_Value_Dashboard.class);
    }
}
