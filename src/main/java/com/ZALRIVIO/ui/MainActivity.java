/*
 * Runs the login screen for two kinds of account, school and staff, chosen by two tabs that set
 * isFromSchool and clear the fields. On submit, validateLogin checks both fields, then the
 * user_name and password map goes through APIHandler to the school or staff login call, with this
 * activity as the listener. onSuccess matches on the request name; a status of "1" stores the user
 * type and id in Preferences, starts the CheckIfUserExist service, opens the next screen and
 * finishes this one. While the activity is resumed, a Timer starts a checkUser AsyncTask every 5
 * seconds. That task reads the stored user type and asks the server about the stored school or
 * staff id, and a status of "0" clears Preferences and reopens this screen.
 */
package com.ZALRIVIO.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZALRIVIO.R;
import com.ZALRIVIO.beans.CheckIfSchoolExist_Response;
import com.ZALRIVIO.beans.CheckIfStaffExist_Response;
import com.ZALRIVIO.beans.LoginSchool_Resposne;
import com.ZALRIVIO.beans.LoginStaff_Resposne;
import com.ZALRIVIO.databinding.ActivityMainBinding;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.base.BaseActivity;
import com.ZALRIVIO.utility.CheckIfUserExist;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Taps and API replies both come back to this one object: onClick branches on the view id, and
 * onSuccess branches on the requestName string.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, APIResponseListener {
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private ImageView mIconToolbar;
    private ActivityMainBinding binding;
    private Context context;
    Typeface face_outputValues_bold, face_outputValues_light,
            face_outputValues_thin, face_outputValues_regular, face_inputValues;
    /**
     * Picks the login endpoint in onClick. The school and staff tabs set it, and it starts out
     * true.
     */
    private boolean isFromSchool = true;
    /**
     * True while the password field shows plain text; only the showHidePassword branch of onClick
     * reads or flips it.
     */
    boolean isAlreadyTextPassword = false;
    /**
     * Replaced in each onResume because a java.util.Timer cannot be scheduled again once it has
     * been cancelled.
     */
    private Timer timer;

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume creates a new Timer, which onPause cancels. The first check runs at once
        // (delay 0), then every 5000 ms.
        timer = new Timer();
        // Schedule to run after every 5 seconds (5000 milliseconds)
        timer.schedule(new UserCheckTimerTask(), 0, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancel stops later runs but does not interrupt a run already under way, so a checkUser
        // task that has started still finishes. This relies on onResume having set timer first.
        timer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_main);
        // Every later view access goes through binding, except the toolbar views, which
        // intializeView finds with findViewById in this same content view.
        binding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);
        // Must run before setToolbarValues, which dereferences mToolbar and would otherwise hit a
        // null field.
        intializeView();
        setFont();
        setToolbarValues();
        // All four listeners are this activity, so onClick tells them apart by view id.
        binding.btnSubmitLogin.setOnClickListener(this);
        binding.txtSchool.setOnClickListener(this);
        binding.txtStaff.setOnClickListener(this);
        binding.showHidePassword.setOnClickListener(this);
        // Sets the password field to hidden characters, which matches isAlreadyTextPassword
        // starting as false.
        binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    private void setToolbarValues() {
        // shouldGoneToolbar is true, so setToolbarTitle only hides the toolbar and ignores the
        // title and icon arguments.
        setToolbarTitle("Login", false, R.mipmap.ic_launcher, true, false, R.mipmap.ic_launcher);
    }

    /**
     * Loads five typefaces from assets, each named by a string resource. The tabs and the submit
     * button get the bold face, and both input fields get face_inputValues.
     */
    private void setFont() {
        face_outputValues_bold = Typeface.createFromAsset(getResources().getAssets(),
                getResources().getString(R.string.YanoneKaffeesatz_Bold));
        face_outputValues_light = Typeface.createFromAsset(getResources().getAssets(),
                getResources().getString(R.string.YanoneKaffeesatz_Light));
        face_outputValues_regular = Typeface.createFromAsset(getResources().getAssets(),
                getResources().getString(R.string.YanoneKaffeesatz_Regular));
        face_outputValues_thin = Typeface.createFromAsset(getResources().getAssets(),
                getResources().getString(R.string.YanoneKaffeesatz_Thin));
        face_inputValues = Typeface.createFromAsset(getResources().getAssets(),
                getResources().getString(R.string.ebrimabd));
        binding.txtSchool.setTypeface(face_outputValues_bold);
        binding.txtStaff.setTypeface(face_outputValues_bold);
        binding.etPassword.setTypeface(face_inputValues);
        binding.etUsername.setTypeface(face_inputValues);
        binding.btnSubmitLogin.setTypeface(face_outputValues_bold);
    }

    private void intializeView() {
        mToolbar = findViewById(R.id.toolbar);
        // Looked up inside the toolbar so that setToolbarTitle can change the title text and icon
        // later.
        mToolbarTitle = mToolbar.findViewById(R.id.toolbar_title);
        mIconToolbar = mToolbar.findViewById(R.id.icon_toolbar);
    }

    public void setToolbarTitle(String title, boolean isBackNavigationEnabled, int backIconRes,
                                boolean shouldGoneToolbar, boolean canShowIcon, int iconRes) {
        // When hiding, nothing else is touched, so the title and icons keep whatever they had
        // before.
        if (shouldGoneToolbar) {
            mToolbar.setVisibility(View.GONE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            mToolbarTitle.setText(title);
            // The navigation icon and the side icon change only when a support action bar is set.
            // Both branches enable show-home and differ only in the navigation icon.
            if (getSupportActionBar() != null) {
                if (isBackNavigationEnabled) {
                    mToolbar.setNavigationIcon(ContextCompat.getDrawable(this, backIconRes));
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                } else {
                    mToolbar.setNavigationIcon(null);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                }
                if (canShowIcon) {
                    mIconToolbar.setVisibility(View.VISIBLE);
                    mIconToolbar.setImageResource(iconRes);
                } else {
                    // INVISIBLE, not GONE, so the icon keeps its space in the toolbar layout.
                    mIconToolbar.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Checks the username first, so with both fields empty only the username toast shows. Only an
     * empty string fails, so a field holding just spaces passes.
     */
    public boolean validateLogin() {
        if (binding.etUsername.getText().toString().isEmpty()) {
            showToast("Please enter the username for loggging in.", Toast.LENGTH_SHORT);
            return false;
        } else if (binding.etPassword.getText().toString().isEmpty()) {
            showToast("Please enter the password for loggging in.", Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_login:
                // The map is built on every submit tap but filled and sent only when validation
                // passes.
                HashMap<String, String> mMap = new HashMap<>();
                if (validateLogin()) {
                    // The dialog stays up until onSuccess or onFailure hides it.
                    showProgressDialog();
                    hideKeyboard();
                    mMap.put("user_name", binding.etUsername.getText().toString());
                    mMap.put("password", binding.etPassword.getText().toString());
                    // The reply arrives in onSuccess with the request name that APIHandler
                    // attaches for the chosen endpoint.
                    if (isFromSchool) {
                        APIHandler.getInstance().login_school(mMap, this);
                    } else {
                        APIHandler.getInstance().login_staff(mMap, this);
                    }
                }
                break;
            case R.id.showHidePassword:
                // Shown as text: go back to password dots and the un_eye icon. Hidden:
                // HideReturnsTransformationMethod shows the characters as typed, with the eye
                // icon.
                if (isAlreadyTextPassword) {
                    isAlreadyTextPassword = false;
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.showHidePassword.setImageResource(R.drawable.un_eye);
                } else {
                    isAlreadyTextPassword = true;
                    binding.showHidePassword.setImageResource(R.drawable.eye);
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.txt_school:
                // Switching tabs clears both fields, so text typed under one account kind is not
                // sent to the other endpoint.
                binding.etUsername.setText("");
                binding.etPassword.setText("");
                isFromSchool = true;
                // setBackground needs API 16 (JELLY_BEAN), so older devices keep the old tab
                // backgrounds. The selected tab gets the black drawable and the other gets the
                // gray one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    binding.txtSchool.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corner_black_login));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    binding.txtStaff.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corner_gray_login));
                }
                break;
            case R.id.txt_staff:
                binding.etUsername.setText("");
                binding.etPassword.setText("");
                isFromSchool = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    binding.txtSchool.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corner_gray_login));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    binding.txtStaff.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corner_black_login));
                }
                break;
        }
    }

    @Override
    public void onSuccess(Call<?> call, retrofit2.Response<?> response, String requestName) {
        // The dialog is hidden before anything else, so a non-successful HTTP response just closes
        // it with no message.
        hideProgressDialog();
        // A failed cast, a null field or an empty data list throws here; it is caught and printed,
        // and the user stays on this screen.
        try {
            if (response.isSuccessful()) {
                switch (requestName) {
                    // These cases must match APIHandler's request names exactly, including the
                    // trailing "?". A reply under any other name is ignored.
                    case "school_login?":
                        LoginSchool_Resposne loginResponse = (LoginSchool_Resposne) response.body();
                        if (loginResponse.getResponse().getStatus().equalsIgnoreCase("1")) {
                            // The stored "school" is the value checkUser later compares, ignoring
                            // case, to choose the school check.
                            Preferences.getInstance(context).storeUserType(context, "school");
                            // Takes the id from the first entry of the school data. An empty list
                            // throws and ends up in the catch below.
                            Preferences.getInstance(context).storeSchoolId(context, loginResponse.getResponse().getSchoolData().get(0).getId());
                            System.out.println("School idtypeeeee::::::::::::::::::::::::::::::  " + Preferences.getInstance(context).getSchoolId(context) + "   " + Preferences.getInstance(context).getUserType(context));
                            startService(new Intent(MainActivity.this,CheckIfUserExist.class));
                            // finish removes this login screen from the back stack, so Back from
                            // the next screen does not return here.
                            startActivity(new Intent(MainActivity.this, School_EventList_Activity.class));
                            finish();
                        } else {
                            showToast("Username or password are incorrect", Toast.LENGTH_SHORT);
                        }
                        break;
                    case "staff_login?":
                        LoginStaff_Resposne staffLoginResponse = (LoginStaff_Resposne) response.body();
                        if (staffLoginResponse.getResponse().getStatus().equalsIgnoreCase("1")) {
                            // The staff branch mirrors the school one: user type "staff", the
                            // first staff entry's id, then the staff dashboard.
                            Preferences.getInstance(context).storeUserType(context, "staff");
                            Preferences.getInstance(context).storeStaffId(context, staffLoginResponse.getResponse().getStaffData().get(0).getId());
                            startService(new Intent(MainActivity.this,CheckIfUserExist.class));
                            startActivity(new Intent(MainActivity.this, Staff_Value_Dashboard.class));
                            finish();
                        } else {
                            showToast("Username or password are incorrect.", Toast.LENGTH_SHORT);
                        }
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<?> call, Throwable t, String requestName) {
        hideProgressDialog();
        t.printStackTrace();
        // Every transport failure shows the same message, whatever the cause in t.
        showToast("No internet connection", Toast.LENGTH_SHORT);
    }

    /**
     * run executes on the Timer's background thread. A screen kept resumed for 12 s runs at 0, 5
     * and 10 s, which starts three separate checkUser tasks.
     */
    class UserCheckTimerTask extends TimerTask {
        public void run() {
            System.out.println("Hello World!");
            new checkUser().execute();
        }
    }

    /**
     * Reads the stored user type. "school" checks the school id together with the event id; any
     * other non-empty value checks the staff id.
     */
    class checkUser extends AsyncTask<String, String, String> implements APIResponseListener {

        @Override
        protected String doInBackground(String... strings) {
            String mUser_type;
            // The user type that onSuccess stored at login.
            mUser_type = Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext());
            System.out.println("userrrr::::::  " + Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext()));

            if (mUser_type.isEmpty()) {
                System.out.println("user type is empty::::::::::::::::::::");
            } else if (mUser_type != null) {
                // Only "school" selects the school check; any other non-empty value selects the
                // staff check.
                if (mUser_type.equalsIgnoreCase("school")) {
                    // Passes this task as the listener, so the result comes to the onSuccess below
                    // and not to the activity.
                    APIHandler.getInstance().checkSchoolUser(Preferences.getInstance(getApplicationContext()).getSchoolId(getApplicationContext()), Preferences.getInstance(getApplicationContext()).getSchoolEventId(getApplicationContext()), this);
                } else {
                    APIHandler.getInstance().checkStaffUser(Preferences.getInstance(getApplicationContext()).getStaffId(getApplicationContext()), this);
                }

            } else {
                System.out.println("user type is nullll::::::::::::::::::::");
            }

            // The server result comes through the listener callbacks, so onPostExecute always gets
            // null.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println("post eecyteeeeeeeeeeeeeeeeeeeee  rrrrrrrrrrrrrrrrrrrrr");
        }

        @Override
        public void onSuccess(Call<?> call, Response<?> response, String requestName) {
            // A status of "0" from either check clears all stored preferences and starts a new
            // MainActivity with FLAG_ACTIVITY_NEW_TASK. Any other status, or a non-successful HTTP
            // response, changes nothing, and polling goes on at the next tick.
            if (response.isSuccessful()) {
                switch (requestName) {
                    case "checkSchoolUser":
                        CheckIfSchoolExist_Response mResponseObject = (CheckIfSchoolExist_Response) response.body();
                        if (mResponseObject.getResponse().getStatus().equalsIgnoreCase("0")) {
                            Preferences.getInstance(getApplicationContext()).clearPreferences();
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                        break;
                    case "checkStaffUser":
                        CheckIfStaffExist_Response responseObj = (CheckIfStaffExist_Response) response.body();
                        if (responseObj.getResponse().getStatus().equalsIgnoreCase("0")) {
                            Preferences.getInstance(getApplicationContext()).clearPreferences();
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                        break;
                }
            }
        }

        @Override
        public void onFailure(Call<?> call, Throwable t, String requestName) {
            // Failures are only printed; the next timer tick tries again.
            t.printStackTrace();
        }
    }
}
