package com.ZALRIVIO.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ZALRIVIO.JobTestBase;
import com.ZALRIVIO.R;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends JobTestBase {

    /** Starts the manifest's launcher, lets Dexter ask for the camera and the 2.5 s pass. */
    private void launchAndWait() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        assertNotNull(splash.findViewById(android.R.id.content));
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, startedActivity(DexterActivity.class)).setup().get();
        // The user allows the camera in the system dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    @Test
    public void newUserIsSentToLogin() {
        launchAndWait();
        MainActivity login = open(MainActivity.class);
        assertEquals("LOGIN", ((android.widget.Button) login.findViewById(R.id.btn_submit_login)).getText().toString());
    }
}
