/*
 * Shows the splash layout and requests the camera permission through Dexter. Once the permission
 * check reports back, it waits SPLASH_TIME_OUT ms and then routes by the stored user type: empty
 * goes to MainActivity, "school" in any case goes to the school dashboard, and any other value
 * goes to the staff dashboard. The delayed jump is posted on a Handler created in initUI, and
 * onBackPressed clears that Handler so a back press during the wait stops the jump.
 */
package com.ZALRIVIO.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.ZALRIVIO.R;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.base.BaseActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class SplashScreen extends BaseActivity {

    /**
     * Delay in milliseconds: 2500 means 2.5 s, counted from the permission result rather than from
     * onCreate.
     */
    private static int SPLASH_TIME_OUT = 2500;
    String currentVersion, latestVersion;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Dexter is initialized before checkPermissions runs. initUI also runs before the check,
        // so handler exists by the time startTimer is called.
        Dexter.initialize(getApplicationContext());
        initUI();
        checkMultiplePermissionsWithDexter();
    }

    void checkMultiplePermissionsWithDexter() {
        Dexter.checkPermissions(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Called whether or not the permission was granted. The report is not inspected,
                // so routing goes ahead either way.
                Log.e("Permissions", "Given");
                startTimer();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                Log.e("Permissions", "ask");
                // Moves straight on to the system permission dialog without showing a rationale
                // first.
                token.continuePermissionRequest();
            }
        }, android.Manifest.permission.CAMERA);
    }

    private void initUI() {
        handler = new Handler();
    }

    private void startTimer() {
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (Preferences.getInstance(SplashScreen.this).getUserType(SplashScreen.this).isEmpty()) {
                            Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            System.out.println("Splas screeenn  ELSEEEEE CAse ");
                            if (Preferences.getInstance(SplashScreen.this).getUserType(SplashScreen.this).equalsIgnoreCase("school")) {
                                Intent intent = new Intent(SplashScreen.this, School_Values_DashBoard.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(SplashScreen.this, Staff_Value_Dashboard.class);
                                startActivity(intent);
                                finish();
                            }

                        }

                    }
                }, SPLASH_TIME_OUT);

    }

    @Override
    public void onBackPressed() {
        // Drops the pending routing Runnable so that no screen opens after the user has backed out
        // of the splash.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }
}
