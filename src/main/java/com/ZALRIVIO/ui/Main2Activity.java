/*
 * Opens with the activity_main2 layout. QrScanner swaps it for a ZXingScannerView and starts the
 * camera, and handleResult shows each decoded text in a dialog. onResume and onPause work as a
 * pair: one starts a Timer and restarts the camera, the other cancels the Timer and stops the
 * camera. Every 5 seconds the timer runs a checkUser task. The task reads the user type and ids
 * from Preferences and asks APIHandler whether the school or staff user still exists. A reply with
 * status "0" clears Preferences and opens MainActivity.
 */
package com.ZALRIVIO.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.ZALRIVIO.R;
import com.ZALRIVIO.beans.CheckIfSchoolExist_Response;
import com.ZALRIVIO.beans.CheckIfStaffExist_Response;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.google.zxing.Result;

import java.util.Timer;
import java.util.TimerTask;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Scans codes with ZXingScannerView. Like DashBoardActivity, it polls the server while resumed to
 * check that the stored user still exists.
 */
public class Main2Activity extends AppCompatActivity implements ZXingScannerView.ResultHandler {


    /**
     * Null until QrScanner runs, so onResume and onPause check it before touching the camera.
     */
    private ZXingScannerView mScannerView;
    /**
     * Recreated on each resume, because a cancelled Timer cannot be scheduled again.
     */
    private Timer timer;

    @Override
    protected void onResume() {
        super.onResume();

        timer = new Timer();
        // First run is at once, then every 5000 ms, until onPause cancels it.
        // schedule the task to run starting now and then every 5 seconds
        timer.schedule(new UserCheckTimerTask(), 0, 1000 * 5);
        // The camera stopped in onPause starts again.
        if (mScannerView != null) {
            mScannerView.startCamera();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);


    }

    /**
     * Its public (View) signature fits an android:onClick handler.
     */
    public void QrScanner(View view) {
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        // Replaces the activity_main2 layout, so its views are no longer shown.
        setContentView(mScannerView);                // Set the scanner view as the content view
        // Decoded codes are delivered to handleResult on this activity.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();          // Start camera
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only future ticks stop; a checkUser already started can still finish the activity.
        timer.cancel();
        if (mScannerView != null) {
            mScannerView.stopCamera();           // Stop camera on pause
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        Log.e("handler", rawResult.getText());
        Log.e("handler", rawResult.getBarcodeFormat().toString());

        AlertDialog.Builder builder = new AlertDialog.Builder(Main2Activity.this);
        builder.setTitle("Scan Result");
        builder.setMessage(rawResult.getText());

        Log.e("QRCode", "----" + rawResult.getText());

        AlertDialog alert = builder.create();
        alert.show();
    }


    class UserCheckTimerTask extends TimerTask {
        public void run() {
            System.out.println("Hello World!");
            // Each tick starts a new task, whether or not the previous one has completed.
            new checkUser().execute();
        }
    }

    /**
     * Passes itself to APIHandler as the listener, so server replies arrive in onSuccess or
     * onFailure.
     */
    class checkUser extends AsyncTask<String, String, String> implements APIResponseListener {

        public checkUser() {
        }


        /**
         * Asks the server whether the stored school or staff user still exists
         */
        @Override
        protected String doInBackground(String... strings) {

            String userType = Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext());

            System.out.println("userrrr::::::  " + Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext()));

            // An empty type means nothing is stored, for example after clearPreferences, so this
            // tick sends no request.
            if (userType.isEmpty()) {
                System.out.println("user type is empty::::::::::::::::::::");
            } else {

                if (userType != null) {
                    // Any non-empty type other than "school" (ignoring case) is checked as staff,
                    // using the stored staff id.
                    if (userType.equalsIgnoreCase("school")) {

                        //school
                        APIHandler.getInstance().checkSchoolUser(Preferences.getInstance(getApplicationContext()).getSchoolId(getApplicationContext()),
                                Preferences.getInstance(getApplicationContext()).getSchoolEventId(getApplicationContext()), this);

                    } else {
                        //Staff
                        APIHandler.getInstance().checkStaffUser(Preferences.getInstance(getApplicationContext()).getStaffId(getApplicationContext()), this);

                    }

                } else {
                    System.out.println("user type is nullll::::::::::::::::::::");
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {
            System.out.println("post eecyteeeeeeeeeeeeeeeeeeeee  rrrrrrrrrrrrrrrrrrrrr");
        }


        @Override
        public void onSuccess(Call<?> call, Response<?> response, String apiName) {
            // Non-successful HTTP responses are ignored and the session is kept.
            if (response.isSuccessful()) {
                switch (apiName) {
                    case "checkStaffUser":
                        // check from server staff
                        CheckIfStaffExist_Response checkStaff_response = (CheckIfStaffExist_Response) response.body();

                        // Status "0" clears all stored values, then sends the user to
                        // MainActivity and closes this screen.
                        if (checkStaff_response.getResponse().getStatus().equalsIgnoreCase("0")) {
                            Preferences.getInstance(getApplicationContext()).clearPreferences();

                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            // Starting from the application context requires
                            // FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }

                        break;

                    case "checkSchoolUser":
                        // check from server school

                        CheckIfSchoolExist_Response checkSchool_response = (CheckIfSchoolExist_Response) response.body();

                        // A status of "0" for a school user ends the session in the same way as
                        // for staff.
                        if (checkSchool_response.getResponse().getStatus().equalsIgnoreCase("0")) {
                            Preferences.getInstance(getApplicationContext()).clearPreferences();

                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }

                        break;
                }
            }
        }

        @Override
        public void onFailure(Call<?> call, Throwable t, String apiName) {
            // Errors are only printed; the session stays, and the next tick tries again.
            t.printStackTrace();
        }
    }

}
