/*
 * Runs the staff dashboard. Three buttons open the QR scanner, open the student list with "ISFrom"
 * set to "Staff", or confirm logout. While the screen is in the foreground, a Timer from onResume
 * starts a checkUser task every 5000 ms, and onPause cancels it. The task picks a school or staff
 * check from the stored user type and, on status "0", clears preferences and returns to
 * MainActivity. onCreate must call intializeView before setFont, which styles the buttons that
 * intializeView finds.
 */
package com.ZALRIVIO.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ZALRIVIO.R;
import com.ZALRIVIO.beans.CheckIfSchoolExist_Response;
import com.ZALRIVIO.beans.CheckIfStaffExist_Response;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.utility.CheckIfUserExist;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class Staff_Value_Dashboard extends AppCompatActivity implements View.OnClickListener {
    /**
     * Found in intializeView, and each routes its clicks to this activity's onClick.
     */
    private Button mbtn_Scan, mBtn_StudentList,mBtn_Signout;
    /**
     * Recreated in every onResume, because a cancelled Timer cannot schedule tasks again.
     */
    private Timer timer;

    @Override
    protected void onResume() {
        super.onResume();
        timer = new Timer();
        // Runs the user check at once and then every 5000 ms on the Timer's thread. onPause cancels
        // it.
        timer.schedule(new UserCheckTimerTask(), 0, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops further ticks once the screen leaves the foreground. A check already started can
        // still complete and act on its reply.
        timer.cancel();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff__value__dashboard);
        intializeView();
        // setFont must run after these loads, since it reads face_outputValues_bold.
        face_outputValues_bold = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Bold));
        face_outputValues_light = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Light));
        face_outputValues_regular = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Regular));
        face_outputValues_thin = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Thin));
        face_inputValues = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.ebrimabd));
        setFont();

    }

    /**
     * Needs the buttons from intializeView, or setTypeface would be called on a null reference.
     */
    private void setFont() {

        mbtn_Scan.setTypeface(face_outputValues_bold);
        mBtn_StudentList.setTypeface(face_outputValues_bold);
        mBtn_Signout.setTypeface(face_outputValues_bold);
    }

    /**
     * Must follow setContentView so that findViewById can find the three buttons in the inflated
     * layout.
     */
    private void intializeView() {
        mbtn_Scan = findViewById(R.id.btn_scanStudent);
        mBtn_StudentList = findViewById(R.id.btn_StudentList);
        mBtn_Signout = findViewById(R.id.btn_Signout);
        mbtn_Scan.setOnClickListener(this);
        mBtn_Signout.setOnClickListener(this);
        mBtn_StudentList.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; ids not listed fall through with no action.
        switch (v.getId()) {
            case R.id.btn_scanStudent:
                // Unlike the student list, the scanner is started here with no "ISFrom" extra.
                startActivity(new Intent(this, QrScanner_actiivty.class));
                break;
            case R.id.btn_StudentList:
                Intent intent=new Intent(this, StudentList_Activity.class);
                intent.putExtra("ISFrom","Staff");
                startActivity(intent);
                break;
            case R.id.btn_Signout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Do you want to logout?");
                // On "Yes", it stops the CheckIfUserExist service, clears preferences, opens
                // MainActivity and finishes this dashboard. "No" only cancels the dialog.
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(),"Logged out succesfully",Toast.LENGTH_LONG).show();
                        stopService(new Intent(getApplicationContext(), CheckIfUserExist.class));
                        Preferences.getInstance(Staff_Value_Dashboard.this).clearPreferences();
                        Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent1);
                        finish();
                    }
                });

                builder.setNeutralButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
                break;
        }
    }

    Typeface face_inputValues, face_outputValues_regular, face_outputValues_light, face_outputValues_bold,
            face_outputValues_thin;
    private static final int INTERVAL = 10000;

    /**
     * Creates a new checkUser on each tick, because one AsyncTask instance can execute only once.
     */
    class UserCheckTimerTask extends TimerTask {
        public void run() {
            System.out.println("Hello World!");
            new checkUser().execute();
        }
    }

    /**
     * Polls the server on a background thread for the stored account and handles the reply itself
     * as the APIResponseListener.
     */
    class checkUser extends AsyncTask<String, String, String> implements APIResponseListener {
        public checkUser() {
        }

        @Override
        protected String doInBackground(String... aurl) {
            String userType = Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext());
            System.out.println("userrrr::::::  " + Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext()));
            // An empty type sends nothing. "school" in any case triggers the school check with the
            // school and event ids, and anything else triggers the staff check with the staff id.
            if (userType.isEmpty()) {
                System.out.println("user type is empty::::::::::::::::::::");

            } else if (userType != null) {
                if (userType.equalsIgnoreCase("school")) {
                    APIHandler.getInstance().checkSchoolUser(Preferences.getInstance(getApplicationContext()).getSchoolId(getApplicationContext()),
                            Preferences.getInstance(getApplicationContext()).getSchoolEventId(getApplicationContext()), this);
                } else {
                    APIHandler.getInstance().checkStaffUser(Preferences.getInstance(getApplicationContext()).getStaffId(getApplicationContext()), this);
                }

            } else {
                System.out.println("user type is nullll::::::::::::::::::::");

            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            System.out.println("post eecyteeeeeeeeeeeeeeeeeeeee  rrrrrrrrrrrrrrrrrrrrr");

        }

        @Override
        public void onSuccess(Call<?> call, Response<?> response, String tag) {
            if (response.isSuccessful()) {
                switch (tag) {
                    case "checkSchoolUser":
                        CheckIfSchoolExist_Response postResponse = (CheckIfSchoolExist_Response) response.body();
                        // Status "0" means the account no longer exists. Preferences are cleared
                        // and login opens in a new task, because the application context cannot
                        // start an activity without FLAG_ACTIVITY_NEW_TASK. The dashboard closes.
                        if (postResponse.getResponse().getStatus().equalsIgnoreCase("0")) {
                            Preferences.getInstance(getApplicationContext()).clearPreferences();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }

                        break;
                    case "checkStaffUser":
                        CheckIfStaffExist_Response postResponses = (CheckIfStaffExist_Response) response.body();
                        // Follows the same sign-out steps as the school case, for a staff account
                        // reported with status "0".
                        if (postResponses.getResponse().getStatus().equalsIgnoreCase("0")) {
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
        public void onFailure(Call<?> call, Throwable t, String tag) {
            // A failed check is only logged. The next tick, 5000 ms later, tries again while the
            // activity stays resumed.
            t.printStackTrace();
        }
    }
}
