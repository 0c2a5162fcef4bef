/*
 * Builds the screen in onCreate: it finds the toolbar views, reads the "user_detail" list and the
 * "isFromQrCode" flag from the intent, and passes both to StudentDetail_Fragment in a bundle.
 * onResume starts a Timer whose task launches a checkUser AsyncTask every 5 seconds, and onPause
 * cancels it. checkUser reads the user type and ids from Preferences and calls
 * APIHandler.checkSchoolUser or checkStaffUser with itself as the listener. A status of "0" in the
 * reply clears Preferences and sends the user to MainActivity. setToolbarTitle lets other code
 * reconfigure the toolbar.
 */
package com.ZALRIVIO.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZALRIVIO.R;
import com.ZALRIVIO.beans.CheckIfSchoolExist_Response;
import com.ZALRIVIO.beans.CheckIfStaffExist_Response;
import com.ZALRIVIO.beans.ScanUrn_School_Response;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.base.BaseActivity;
import com.ZALRIVIO.ui.fragments.dashboard_fragment.StudentDetail_Fragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows StudentDetail_Fragment for the user data passed in the intent. While resumed it also polls
 * the server to check that the stored user still exists.
 */
public class DashBoardActivity extends BaseActivity {

    private Toolbar mToolbar;
    private ImageView mIconToolbar;
    private ImageView mIcon_Hometoolbar;
    private TextView mToolbarTitle;
    private Bundle mBundle;
    /**
     * Null when the intent has no "user_detail" extra; in that case no fragment is shown.
     */
    private ArrayList<ScanUrn_School_Response.ResponseBean.UserDataBean> mUserData;
    /**
     * Forwarded unchanged into the fragment bundle; it may be null.
     */
    private String IsFromQrCode;
    private String ISFromSchool;
    /**
     * A new Timer is made on each resume, because a cancelled java.util.Timer cannot schedule
     * tasks again.
     */
    private Timer timer;


    /**
     * Activities are created by the system through this public no-argument constructor.
     */
    public DashBoardActivity() {
        // Required empty public constructor
    }


    @Override
    protected void onResume() {
        super.onResume();

        timer = new Timer();
        // Runs at once, then every 5000 ms (1000 * 5), until onPause cancels it.
        // schedule the task to run starting now and then every 5 seconds
        timer.schedule(new UserCheckTimerTask(), 0, 1000 * 5);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops future runs only; a checkUser already started still finishes and can still act on
        // its reply.
        timer.cancel();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        // Must run before setSupportActionBar, which needs mToolbar to be set.
        intializeView();

        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            // Titles are shown through mToolbarTitle instead of the action bar's own title.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mBundle = new Bundle();
        getBundleValue();

        // The fragment is created only when the intent supplied the user list; otherwise the
        // activity shows just its layout.
        if (mUserData != null) {

            mBundle.putParcelableArrayList("user_detail", mUserData);
            mBundle.putString("isFromQrCode", IsFromQrCode);

            StudentDetail_Fragment studentDetail_fragment = new StudentDetail_Fragment();

            studentDetail_fragment.setArguments(mBundle);

            // Tagged with the fragment's simple class name.
            showFragment(studentDetail_fragment, StudentDetail_Fragment.class.getSimpleName());
        }

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so oneStepBack alone decides what back does.
        oneStepBack();
    }

    private void getBundleValue() {
        // Both values are read only when the list extra exists; otherwise both fields stay null.
        if (getIntent() != null && getIntent().getParcelableArrayListExtra("user_detail") != null) {
            mUserData = getIntent().getParcelableArrayListExtra("user_detail");
            IsFromQrCode = getIntent().getStringExtra("isFromQrCode");
        }
    }

    /**
     * intialize View
     */
    private void intializeView() {
        mToolbar = findViewById(R.id.toolbar);

        // The title and icon views are looked up inside the toolbar, not the whole layout.
        mToolbarTitle = mToolbar.findViewById(R.id.toolbar_title);
        mIconToolbar = mToolbar.findViewById(R.id.icon_toolbar);
        mIcon_Hometoolbar = mToolbar.findViewById(R.id.icon_Hometoolbar);
    }

    /**
     * When hideToolbar is set, the toolbar is hidden with GONE and every other argument is
     * ignored. Icon settings apply only when a support action bar exists. Hidden icons use
     * INVISIBLE so they keep their space.
     */
    public void setToolbarTitle(String title, boolean showNavigationIcon, int navigationIconRes, boolean hideToolbar, boolean showIcon, int iconRes, boolean showHomeIcon, int homeIconRes) {
        if (!hideToolbar) {
            mToolbar.setVisibility(View.VISIBLE);

            mToolbarTitle.setText(title);

            if (getSupportActionBar() != null) {

                if (showNavigationIcon) {
                    mToolbar.setNavigationIcon(ContextCompat.getDrawable(this, navigationIconRes));
                    // Home display is enabled in both branches; only the navigation icon differs.
                    getSupportActionBar().setDisplayShowHomeEnabled(true);

                } else {
                    mToolbar.setNavigationIcon(null);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                }

                if (showIcon) {
                    mIconToolbar.setVisibility(View.VISIBLE);
                    mIconToolbar.setImageResource(iconRes);
                } else {
                    mIconToolbar.setVisibility(View.INVISIBLE);
                }

                if (showHomeIcon) {
                    mIcon_Hometoolbar.setVisibility(View.VISIBLE);
                    mIcon_Hometoolbar.setImageResource(homeIconRes);
                } else {
                    mIcon_Hometoolbar.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            mToolbar.setVisibility(View.GONE);
        }
    }


    /**
     * Runs on the Timer's own thread. Each tick starts a separate checkUser, without checking
     * whether the previous one has finished.
     */
    class UserCheckTimerTask extends TimerTask {
        public void run() {
            System.out.println("Hello World!");
            new checkUser().execute();
        }
    }

    /**
     * The task is also the API listener: doInBackground passes this to APIHandler, and the replies
     * come back to onSuccess or onFailure.
     */
    class checkUser extends AsyncTask<String, String, String> implements APIResponseListener {

        public checkUser() {
        }


        /**
         * Asks the server whether the stored school or staff user still exists
         */
        @Override
        protected String doInBackground(String... strings) {

            // Reads "" when no user type is stored, including after clearPreferences; then no
            // request is made this tick.
            String userType = Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext());

            System.out.println("userrrr::::::  " + Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext()));

            if (userType.isEmpty()) {
                System.out.println("user type is empty::::::::::::::::::::");
            } else {

                if (userType != null) {
                    // "school" is matched ignoring case; any other non-empty type is handled as
                    // staff and sends the stored staff id.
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

            // The result is not used; onPostExecute only logs.
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {
            System.out.println("post eecyteeeeeeeeeeeeeeeeeeeee  rrrrrrrrrrrrrrrrrrrrr");
        }


        @Override
        public void onSuccess(Call<?> call, Response<?> response, String apiName) {
            // Unsuccessful HTTP responses are ignored, so the session stays.
            if (response.isSuccessful()) {
                // apiName decides which response class the body is cast to.
                switch (apiName) {
                    case "checkStaffUser":
                        // check from server staff
                        CheckIfStaffExist_Response checkStaff_response = (CheckIfStaffExist_Response) response.body();

                        // Status "0" ends the session: every stored value is cleared before
                        // MainActivity starts, and this screen closes.
                        if (checkStaff_response.getResponse().getStatus().equalsIgnoreCase("0")) {
                            Preferences.getInstance(getApplicationContext()).clearPreferences();

                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            // The intent is started from the application context, which needs
                            // FLAG_ACTIVITY_NEW_TASK to start an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }

                        break;

                    case "checkSchoolUser":
                        // check from server school

                        CheckIfSchoolExist_Response checkSchool_response = (CheckIfSchoolExist_Response) response.body();

                        // Same rule as for staff: status "0" ends the session, and any other
                        // status leaves it alone.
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
            // Failures are only logged, so network errors never end the session; the next tick
            // asks again.
            t.printStackTrace();
        }
    }


}
