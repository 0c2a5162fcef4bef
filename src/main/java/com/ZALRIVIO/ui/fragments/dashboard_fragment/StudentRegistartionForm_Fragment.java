/*
 * Loads one student's saved registration answers for the current school event into a form, lets
 * the user pick a qualification and a field of study from popup menus, and sends the form back as
 * a save request. While the fragment is resumed, a Timer starts a checkUser task every 5 seconds;
 * if the server reports the school or staff user gone (status "0"), preferences are cleared and
 * the app returns to MainActivity. The student id and passport country come from the fragment
 * arguments and are shared by the load and the save. The load result decides the button label and
 * sets isFirstTime, which then picks the dialog shown after a save. Every API result for the form
 * reaches the fragment's onSuccess, which branches on the API name and casts the body to the
 * matching response bean.
 */
package com.ZALRIVIO.ui.fragments.dashboard_fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.ZALRIVIO.R;
import com.ZALRIVIO.beans.AddQueRegister_Response;
import com.ZALRIVIO.beans.CheckIfSchoolExist_Response;
import com.ZALRIVIO.beans.CheckIfStaffExist_Response;
import com.ZALRIVIO.beans.ExportDataStaff_Response;
import com.ZALRIVIO.beans.GetProfileValues_School_Response;
import com.ZALRIVIO.beans.SessionCloseSchool_Response;
import com.ZALRIVIO.databinding.FragmentStudentRegistrationFormBinding;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.DashBoardActivity;
import com.ZALRIVIO.ui.MainActivity;
import com.ZALRIVIO.ui.QrScanner_actiivty;
import com.ZALRIVIO.ui.School_Values_DashBoard;
import com.ZALRIVIO.ui.base.BaseFragment;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class StudentRegistartionForm_Fragment extends BaseFragment implements View.OnClickListener, APIResponseListener {
    /**
     * Set in onCreateView; every view access below, including those in network callbacks, goes
     * through this binding.
     */
    private FragmentStudentRegistrationFormBinding binding;
    /**
     * The host activity, stored in onCreateView; used for Preferences, popup menus and the
     * DashBoardActivity checks.
     */
    private Context context;
    private String mPassport;
    private String mQualification;
    private String mIntresedIn;
    /**
     * Student id from the "userID_Deatil" argument; stays null when the key is absent, and that
     * null is put as user_id in both the load and the save maps.
     */
    private String mUserId;
    /**
     * From the "Location" argument and sent unchanged as country_of_passport; null when the
     * argument is missing.
     */
    private String country;
    Typeface face_outputValues_bold;
    Typeface face_outputValues_light;
    Typeface face_outputValues_regular;
    Typeface face_outputValues_thin;
    Typeface face_inputValues;
    /**
     * False until the load returns a status other than "1"; it is never reset, so it holds for the
     * fragment's lifetime.
     */
    boolean isFirstTime = false;
    /**
     * Replaced on each onResume and cancelled in onPause.
     */
    private Timer timer;

    /**
     * A new Timer is built on every resume because onPause cancels the previous one, and a
     * cancelled java.util.Timer throws IllegalStateException on any later schedule call.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Schedules the user check at once and then every 5000 ms, until onPause cancels the Timer.
        timer = new Timer();
        timer.schedule(new UserCheckTimerTask(), 0, 5000);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops future ticks only; a checkUser task already started keeps running and can still
        // log the user out.
        timer.cancel();
    }

    /**
     * Runs on the Timer's own thread and starts a new checkUser task on every tick, so a user
     * check is sent about every 5 seconds while the form is resumed.
     */
    class UserCheckTimerTask extends TimerTask {
        public void run() {
            System.out.println("Hello World!");
            new checkUser().execute();
        }
    }

    // checks whether the logged-in school or staff user still exists and logs out otherwise
    class checkUser extends AsyncTask<String, String, String> implements APIResponseListener {

        public checkUser() {
        }

        @Override
        protected String doInBackground(String... strings) {
            // The stored user type picks the check. "school", in any case, calls checkSchoolUser
            // with the school id and event id. Any other non-empty value calls checkStaffUser
            // with the staff id. An empty value sends no request.
            String userType = Preferences.getInstance(getActivity()).getUserType(getActivity());
            System.out.println("userrrr::::::  " + Preferences.getInstance(getActivity()).getUserType(getActivity()));
            if (userType.isEmpty()) {
                System.out.println("user type is empty::::::::::::::::::::");
            } else if (userType != null) {
                if (userType.equalsIgnoreCase("school")) {
                    // The task passes itself as listener, so the reply reaches this task's
                    // onSuccess, not the fragment's.
                    APIHandler.getInstance().checkSchoolUser(Preferences.getInstance(getActivity()).getSchoolId(getActivity()), Preferences.getInstance(getActivity()).getSchoolEventId(getActivity()), this);
                } else {
                    APIHandler.getInstance().checkStaffUser(Preferences.getInstance(getActivity()).getStaffId(getActivity()), this);
                }
            } else {
                System.out.println("user type is nullll::::::::::::::::::::");
            }

            // The result is ignored; the real work happens in the onSuccess callback once the
            // request completes.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println("post eecyteeeeeeeeeeeeeeeeeeeee  rrrrrrrrrrrrrrrrrrrrr");
        }

        /**
         * Only a successful HTTP response with status "0" acts; any other status, or a failed
         * response, leaves the session alone so the next tick checks again.
         */
        @Override
        public void onSuccess(Call<?> call, Response<?> response, String apiName) {
            if (response.isSuccessful()) {
                switch (apiName) {
                    case "checkStaffUser":
                        CheckIfStaffExist_Response sResponse = (CheckIfStaffExist_Response) response.body();
                        if (sResponse.getResponse().getStatus().equalsIgnoreCase("0")) {
                            // Clearing all preferences first means the next check sees no user
                            // type, and MainActivity starts without a stored login.
                            Preferences.getInstance(getActivity()).clearPreferences();
                            Intent loginIntent = new Intent(getActivity(), MainActivity.class);
                            // NEW_TASK starts MainActivity in a new task, and finishing the
                            // current activity removes the dashboard from the back stack.
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(loginIntent);
                            getActivity().finish();
                        }

                        break;
                    case "checkSchoolUser":
                        CheckIfSchoolExist_Response schoolResponse = (CheckIfSchoolExist_Response) response.body();
                        if (schoolResponse.getResponse().getStatus().equalsIgnoreCase("0")) {

                            Preferences.getInstance(getActivity()).clearPreferences();
                            Intent loginIntent = new Intent(getActivity(), MainActivity.class);
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(loginIntent);
                            getActivity().finish();
                        }
                        break;
                }
            }
        }


        /**
         * A failed check is only printed; the Timer fires again 5 seconds later, so a network
         * error never logs the user out.
         */
        @Override
        public void onFailure(Call<?> call, Throwable throwable, String apiName) {
            throwable.printStackTrace();
        }
    }
    /**
     * Reads the arguments before calling hitGetValuesFromURl because the load map needs mUserId.
     * The typefaces are loaded and applied synchronously, before the root view is returned, while
     * the load result arrives later through onSuccess.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_student_registration_form, container, false);
        context = getActivity();
        setHasOptionsMenu(true);
        // Both the null check and the key check are needed: with no Bundle, getArguments returns
        // null; with a Bundle that lacks the key, the field keeps its null default.
        if (getArguments() != null && getArguments().containsKey("userID_Deatil")) {
            mUserId = getArguments().getString("userID_Deatil");
        }
        if (getArguments() != null && getArguments().containsKey("Location")) {
            country = getArguments().getString("Location");
        }

        // The progress dialog shown here stays up until onSuccess or onFailure hides it.
        hitGetValuesFromURl();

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

        setFont();
        return binding.getRoot();
    }


    /**
     * Only the two picker labels, the notes field and the button get a custom face; the other
     * loaded faces are not applied here.
     */
    private void setFont() {


        binding.txtIntrestedInValue.setTypeface(face_inputValues);
        binding.txtQualificationValue.setTypeface(face_inputValues);
        binding.etNotes.setTypeface(face_inputValues);

        binding.btnRegister.setTypeface(face_outputValues_bold);


    }

    /**
     * Requests the saved answers keyed by school_id, user_id and event_id; school and event ids
     * come from Preferences, the user id from the arguments.
     */
    private void hitGetValuesFromURl() {
        showProgressDialog();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("school_id", Preferences.getInstance(context).getSchoolId(context));
        hashMap.put("user_id", mUserId);
        hashMap.put("event_id", Preferences.getInstance(context).getSchoolEventId(context));

        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + Preferences.getInstance(context).getSchoolId(context) + "                    " + mUserId);
        APIHandler.getInstance().GetEditValuesSchool(hashMap, this);
    }

    /**
     * Listeners are attached here and again in the load branch of onSuccess; setting the same
     * listener twice simply replaces it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setToolbarValues();
        setHasOptionsMenu(true);
        binding.btnRegister.setOnClickListener(this);
        binding.lnrIntrestedIn.setOnClickListener(this);
        binding.lnrQualification.setOnClickListener(this);

    }

    /**
     * Sets the toolbar only when the host is a DashBoardActivity; under any other host the toolbar
     * is left unchanged.
     */
    private void setToolbarValues() {
        if (context instanceof DashBoardActivity) {
            ((DashBoardActivity) context).setToolbarTitle("Student Registration", false, R.mipmap.ic_launcher, false, true, R.drawable.graduate, false, R.drawable.home);
        }
    }


    /**
     * Handles three views: the register button builds and sends the save request, and the two rows
     * open their popup menus.
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                HashMap<String, String> hashMap = new HashMap<>();
                // validateRegistration always returns true, so every tap sends the save request.
                if (validateRegistration()) {
                    showProgressDialog();
                    ((DashBoardActivity) context).hideKeyboard();
                    // The save names the same student as the load request: mUserId from the
                    // fragment arguments.
                    hashMap.put("user_id", mUserId);
                    hashMap.put("school_id", Preferences.getInstance(context).getSchoolId(context));
                    hashMap.put("country_of_passport", country);
                    // "other" is always sent as an empty string.
                    hashMap.put("other", "");
                    // The placeholder label counts as no choice and is sent as a single space.
                    // Example: if the user never opens the qualification popup on a new record,
                    // the label still reads "Select Qualification" and highest_qualification
                    // becomes " ".
                    if (binding.txtQualificationValue.getText().toString().equalsIgnoreCase("Select Qualification"))
                        hashMap.put("highest_qualification", " ");
                    else
                        hashMap.put("highest_qualification", binding.txtQualificationValue.getText().toString());

                    // Same placeholder rule for the field of study: the untouched label "Select
                    // Studies Interested In" is sent as " ".
                    if (binding.txtIntrestedInValue.getText().toString().equalsIgnoreCase("Select Studies Interested In"))
                        hashMap.put("fields_studies_interested_in", " ");

                    else
                        hashMap.put("fields_studies_interested_in", binding.txtIntrestedInValue.getText().toString());
                    // Empty notes are sent as "" rather than a space, unlike the two pickers.
                    if (binding.etNotes.getText().toString().isEmpty())
                        hashMap.put("notes", "");
                    else
                        hashMap.put("notes", binding.etNotes.getText().toString());
                    System.out.println("Values: +++++++++++  country_of_passport   " + country + "  other " + "");
                    System.out.println("Values: +++++++++++  highest_qualification   " + binding.txtQualificationValue.getText().toString() + "  fields_studies_interested_in " + binding.txtIntrestedInValue.getText().toString());
                    System.out.println("Values: +++++++++++   notes " + binding.etNotes.getText().toString());
                    System.out.println("Values: +++++++++++  userid   " + mUserId + "  school id " + Preferences.getInstance(context).getSchoolId(context));
                    // event_id ties the save to the same event the load used, read again from
                    // Preferences at tap time.
                    hashMap.put("event_id", Preferences.getInstance(context).getSchoolEventId(context));

                    // The reply comes back to the fragment's onSuccess in the branch that casts to
                    // AddQueRegister_Response.
                    APIHandler.getInstance().AddQueRegister(hashMap, this);
                }
                break;
            case R.id.lnr_intrestedIn:
                openPopUpIntrestedIn();
                break;
            case R.id.lnr_qualification:
                openPopUpQualification();
                break;

        }

    }

    /**
     * The progress dialog is hidden before any branch runs, so it closes for every API name,
     * including ones with no case here. The try/catch means any exception while reading a body,
     * such as from a null field or an empty user list, is only printed and the form stays as it
     * was.
     */
    @Override
    public void onSuccess(Call<?> call, Response<?> response, String APIName) {
        hideProgressDialog();
        try {
            if (response.isSuccessful()) {
                switch (APIName) {

                    case "addQuestionAnswer?":
                        AddQueRegister_Response mResponse = (AddQueRegister_Response) response.body();
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>.   " + mResponse.getResponse().getStatus() + "??????????????????????????????????????/+" + mResponse.getResponse().getMessage());
                        // isFirstTime is true only after the load returned a status other than
                        // "1", that is, no saved record. In that case this save shows "Thank you
                        // for joining". Otherwise the update message is shown, and for a save
                        // status other than "1" the server's message. Every dialog is
                        // non-cancelable, and its OK opens School_Values_DashBoard.
                        if (mResponse.getResponse().getStatus().equalsIgnoreCase("1")) {
                            if (isFirstTime) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Success");
                                builder.setMessage("Thank you for joining.").setCancelable(
                                        false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent dashboardIntent = new Intent(getActivity(), School_Values_DashBoard.class);
                                        startActivity(dashboardIntent);
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Student record updated successfully").setCancelable(
                                        false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent dashboardIntent = new Intent(getActivity(), School_Values_DashBoard.class);
                                        startActivity(dashboardIntent);
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(mResponse.getResponse().getMessage()).setCancelable(
                                    false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent dashboardIntent = new Intent(getActivity(), School_Values_DashBoard.class);
                                    startActivity(dashboardIntent);
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }

                        break;



                    // Both statuses do the same thing: toast the server message and open
                    // QrScanner_actiivty.
                    case "ExportDataByStaff?":
                        ExportDataStaff_Response exportDataResponse = (ExportDataStaff_Response) response.body();
                        if (exportDataResponse.getResponse().getStatus().equalsIgnoreCase("1")) {
                            showToast(exportDataResponse.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);

                            Intent mintent = new Intent(getActivity(), QrScanner_actiivty.class);
                            startActivity(mintent);

                        } else {
                            showToast(exportDataResponse.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);

                            Intent mintent = new Intent(getActivity(), QrScanner_actiivty.class);
                            startActivity(mintent);
                        }
                        break;


                    // Same shape as the export branch: the message is toasted and the scanner
                    // opens whatever the status is.
                    case "school_session_close?":
                        SessionCloseSchool_Response sessionCloseResponse = (SessionCloseSchool_Response) response.body();
                        if (sessionCloseResponse.getResponse().getStatus().equalsIgnoreCase("1")) {
                            showToast(sessionCloseResponse.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);
                            Intent mintent = new Intent(getActivity(), QrScanner_actiivty.class);
                            startActivity(mintent);

                        } else {
                            showToast(sessionCloseResponse.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);
                            Intent mintent = new Intent(getActivity(), QrScanner_actiivty.class);
                            startActivity(mintent);

                        }

                        break;
                    // Status "1" means a saved record exists. Only the first entry of the user
                    // data list is read, and empty strings are shown as the placeholder labels
                    // that onClick later turns back into " ".
                    case "getQuestionAnswers?":
                        GetProfileValues_School_Response mResponse_profile = (GetProfileValues_School_Response) response.body();
                        if (mResponse_profile.getResponse().getStatus().equalsIgnoreCase("1")) {
                            if (mResponse_profile.getResponse().getUserData().get(0).getHighest_academic_qualification().toString().equals(""))
                                binding.txtQualificationValue.setText("Select Qualification");
                            else
                                binding.txtQualificationValue.setText(mResponse_profile.getResponse().getUserData().get(0).getHighest_academic_qualification());

                            if (mResponse_profile.getResponse().getUserData().get(0).getFields_of_studies_interested_in().toString().equals(""))
                                binding.txtIntrestedInValue.setText("Select Studies Interested In");
                            else
                                binding.txtIntrestedInValue.setText(mResponse_profile.getResponse().getUserData().get(0).getFields_of_studies_interested_in());

                            // Notes are set directly, with no placeholder substitution.
                            binding.etNotes.setText(mResponse_profile.getResponse().getUserData().get(0).getNotes());

                            binding.lnrIntrestedIn.setOnClickListener(this);
                            binding.lnrQualification.setOnClickListener(this);
                            // The button reads UPDATE here and REGISTER below; this label is all
                            // that tells the user which case applies.
                            binding.btnRegister.setText("UPDATE");
                        } else {
                            isFirstTime = true;
                            binding.txtQualificationValue.setText("Select Qualification");
                            binding.etNotes.setHint("Comment Here..");
                            binding.txtIntrestedInValue.setText("Select Studies Interested In");
                            binding.lnrIntrestedIn.setOnClickListener(this);
                            binding.lnrQualification.setOnClickListener(this);
                            binding.btnRegister.setText("REGISTER");


                        }
                        break;

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the dialog started by whichever request failed; no message is shown and the form keeps
     * its current values.
     */
    @Override
    public void onFailure(Call<?> call, Throwable throwable, String APIName) {
        hideProgressDialog();
        throwable.printStackTrace();
    }

    /**
     * Sends only the staff id from Preferences; the reply is handled in the
     * ExportDataStaff_Response branch of onSuccess.
     */
    private void hitExportApi() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("staff_id", Preferences.getInstance(context).getStaffId(context));
        showProgressDialog();
        APIHandler.getInstance().StaffExportData(hashMap, this);

    }

    /**
     * Sends only the school id; the reply is handled in the SessionCloseSchool_Response branch of
     * onSuccess.
     */
    private void hitEndSessionApi() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("school_id", Preferences.getInstance(context).getSchoolId(context));
        showProgressDialog();
        APIHandler.getInstance().SchoolSessionClose(hashMap, this);

    }

    /**
     * Anchors a popup under the interests row. A choice copies the item title into the label,
     * which is what the save request reads, and into mIntresedIn. Returning true marks the click
     * as handled.
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void openPopUpIntrestedIn() {
        PopupMenu popup = new PopupMenu(context, binding.lnrIntrestedIn);
        popup.getMenuInflater().inflate(R.menu.menu_popuo_intrestedin, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                binding.txtIntrestedInValue.setText(menuItem.getTitle());
                mIntresedIn = menuItem.getTitle().toString();
                return true;
            }
        });
        popup.show();
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {

            @Override
            public void onDismiss(PopupMenu arg0) {

            }
        });

    }

    /**
     * Same as the interests popup, for the qualification row: the chosen title goes into the
     * qualification label and mQualification.
     */
    private void openPopUpQualification() {
        PopupMenu popup = new PopupMenu(context, binding.lnrQualification);
        popup.getMenuInflater().inflate(R.menu.menu_popuo_qualification, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                binding.txtQualificationValue.setText(menuItem.getTitle());
                mQualification = menuItem.getTitle().toString();
                return true;
            }
        });
        popup.show();
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {

            @Override
            public void onDismiss(PopupMenu arg0) {

            }
        });

    }


    /**
     * The register branch of onClick sends nothing when this returns false, so any field checks
     * belong here.
     */
    public boolean validateRegistration() {

        return true;
    }
}
