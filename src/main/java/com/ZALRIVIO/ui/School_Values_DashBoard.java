/*
 * Runs the school user's dashboard. Its four buttons open the QR scanner, open the student list
 * (both with "ISFrom" set to "School"), ask to export the list by closing the school session on
 * the server, or sign out after confirmation. While the screen is in the foreground, a Timer
 * created in onResume and cancelled in onPause starts a checkUser task every 5000 ms. That task
 * picks a school or staff check from the stored user type and, when the server answers status "0",
 * clears preferences and returns to MainActivity. Export replies reach the activity's onSuccess,
 * while check replies reach the task's own onSuccess, because each request passes its own
 * listener.
 */
package com.ZALRIVIO.ui;

import android.content.Context;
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
import com.ZALRIVIO.beans.SessionCloseSchool_Response;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.utility.CheckIfUserExist;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the click listener for its buttons and as the APIResponseListener for the export
 * request only; the periodic checks use checkUser as their listener.
 */
public class School_Values_DashBoard extends AppCompatActivity implements View.OnClickListener, APIResponseListener {
    private Button mBtn_Export, mbtn_Scan, mBtn_StudentList,mBtn_Signout;
    private Context context;
    /**
     * Holds the Timer for the current foreground period only. It is replaced in every onResume
     * because a cancelled Timer cannot schedule tasks again.
     */
    private Timer timer;

    @Override
    protected void onResume() {
        super.onResume();
        timer = new Timer();
        // Runs the user check at once and then every 5000 ms on the Timer's background thread. onPause
        // cancels it.
        timer.schedule(new UserCheckTimerTask(), 0, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops further ticks once the activity leaves the foreground. A checkUser task already
        // started is not stopped by this and may still act on its reply.
        timer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school__values__dash_board);
        intializeView();
        // Used as the Context for Preferences and the Toast in later click and reply handlers,
        // which only run after onCreate has finished.
        context = this;
        // Each face is loaded from assets by a path kept in string resources. setFont must come
        // after these assignments, since it reads face_outputValues_bold.
        face_outputValues_bold = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Bold));
        face_outputValues_light = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Light));
        face_outputValues_regular = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Regular));
        face_outputValues_thin = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Thin));
        face_inputValues = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.ebrimabd));
        setFont();

    }

    /**
     * Needs both intializeView and the typeface loading to have run first, or setTypeface would
     * receive a null button or font.
     */
    private void setFont() {
        mBtn_Export.setTypeface(face_outputValues_bold);
        mbtn_Scan.setTypeface(face_outputValues_bold);
        mBtn_StudentList.setTypeface(face_outputValues_bold);
        mBtn_Signout.setTypeface(face_outputValues_bold);
    }

    /**
     * Must follow setContentView so that findViewById can locate the four buttons in the inflated
     * layout. All four route their clicks to this activity's onClick.
     */
    private void intializeView() {
        mbtn_Scan = findViewById(R.id.btn_scanStudent);
        mBtn_Export = findViewById(R.id.btn_ExportList);
        mBtn_StudentList = findViewById(R.id.btn_StudentList);
        mBtn_Signout = findViewById(R.id.btn_Signout);
        mbtn_Scan.setOnClickListener(this);
        mBtn_Signout.setOnClickListener(this);
        mBtn_StudentList.setOnClickListener(this);
        mBtn_Export.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; an id not listed here falls through with no action.
        switch (v.getId()) {
            case R.id.btn_ExportList:
                // Export asks for confirmation first: "No" only dismisses the dialog, and "Yes"
                // sends the session-close request. setCancelable(false) keeps a back press from
                // closing the dialog without a choice.
                final AlertDialog.Builder builders = new AlertDialog.Builder(this);
                builders.setTitle("Export List");
                builders.setMessage("Are you sure you want to export list?").setCancelable(false).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        hitExportservice();
                    }
                });
                final AlertDialog alert = builders.create();
                alert.show();
                break;
            case R.id.btn_scanStudent:

                Intent intent=new Intent(this, QrScanner_actiivty.class);
                // Passes "School" under the "ISFrom" key, the same key and value the student list
                // receives below.
                intent.putExtra("ISFrom","School");
                startActivity(intent);
                break;
            case R.id.btn_StudentList:
                Intent intents = new Intent(this, StudentList_Activity.class);
                intents.putExtra("ISFrom","School");
                startActivity(intents);
                break;
            case R.id.btn_Signout:
                // On "Yes", it stops the CheckIfUserExist service, clears stored preferences,
                // opens MainActivity and finishes this dashboard. "No" only cancels the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Do you want to logout?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(),"Logged out succesfully",Toast.LENGTH_LONG).show();
                        stopService(new Intent(getApplicationContext(), CheckIfUserExist.class));
                        Preferences.getInstance(context).clearPreferences();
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

    /**
     * Sends the stored school id and event id. The reply comes back to onSuccess tagged
     * "school_session_close?".
     */
    private void hitExportservice() {
        // Both ids are read from Preferences at the moment of each export, not cached in this
        // activity.
        HashMap<String, String> params = new HashMap();
        params.put("school_id", Preferences.getInstance(context).getSchoolId(context));
        params.put("event_id", Preferences.getInstance(context).getSchoolEventId(context));
        APIHandler.getInstance().SchoolSessionClose(params, this);
    }

    @Override
    public void onSuccess(Call<?> call, Response<?> response, String tag) {
        try {
            switch (tag) {

                case "school_session_close?":
                    if (response.isSuccessful()) {
                        SessionCloseSchool_Response sessionCloseResponse = (SessionCloseSchool_Response) response.body();
                        if (sessionCloseResponse.getResponse().getStatus().equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Success");
                            builder.setMessage("A copy of the student list will be sent to your registered email address.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {

                                }
                            });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            Toast.makeText(context, sessionCloseResponse.getResponse().getMessage().toString(), Toast.LENGTH_LONG).show();
                        }

                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFailure(Call<?> call, Throwable t, String tag) {
        // A failed export request is only logged; no dialog or toast tells the user.
        t.printStackTrace();
    }

    /**
     * Runs on the Timer's thread and creates a fresh checkUser on each tick, because a single
     * AsyncTask instance can execute only once.
     */
    class UserCheckTimerTask extends TimerTask {
        public void run() {
            System.out.println("Hello World!");
            new checkUser().execute();
        }
    }

    /**
     * Reads the stored user type on a background thread and asks the server whether that school or
     * staff account still exists, passing itself as the listener for the reply.
     */
    class checkUser extends AsyncTask<String, String, String> implements APIResponseListener {
        public checkUser() {
        }

        @Override
        protected String doInBackground(String... aurl) {
            String userType = Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext());
            System.out.println("userrrr::::::  " + Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext()));
            // An empty user type sends no request. "school" in any letter case triggers the school
            // check with the school and event ids, and every other non-empty value triggers the
            // staff check with the staff id.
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
                        // "0" means the account is gone. FLAG_ACTIVITY_NEW_TASK is required
                        // because the start uses the application context, not an activity. This
                        // dashboard then closes.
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
            // A failed check is only logged. The next tick, 5000 ms later, tries again for as long
            // as the activity stays resumed.
            t.printStackTrace();
        }
    }

    /**
     * Loaded once in onCreate and shared by setFont; they are not reloaded on later resumes.
     */
    Typeface face_inputValues, face_outputValues_regular, face_outputValues_light, face_outputValues_bold,
            face_outputValues_thin;
}
