/*
 * Shows one student's registration details for editing and sends the edited qualification, field
 * of interest and notes back to the server. onCreateView reads the student's id, name, email and
 * contact from the fragment arguments, then asks the server for the stored profile values.
 * onSuccess fills the country, qualification, interest and notes from that reply, and only then
 * attaches the remaining click handlers. The Update button builds a form map from the texts on
 * screen and sends it, and a successful reply restarts the host activity once the user taps OK.
 * While the fragment is resumed, a timer repeatedly checks that the logged-in school or staff
 * account still exists, and if the server reports it gone, returns to MainActivity.
 */
package com.ZALRIVIO.ui.fragments.studentList_fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.ZALRIVIO.R;
import com.ZALRIVIO.beans.CheckIfSchoolExist_Response;
import com.ZALRIVIO.beans.CheckIfStaffExist_Response;
import com.ZALRIVIO.beans.GetProfileValues_School_Response;
import com.ZALRIVIO.beans.UpdateUser_Detail_Response;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.MainActivity;
import com.ZALRIVIO.ui.StudentList_Activity;
import com.ZALRIVIO.ui.base.BaseFragment;
import com.ZALRIVIO.utility.CustomSpinner;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class StudentList_UpdateRegistrationFrom_Fragment extends BaseFragment implements APIResponseListener, View.OnClickListener {

    /**
     * Host activity, set in onCreateView after the views are bound and before the profile request,
     * which needs it for preference lookups. Popup menus, the toolbar call and the keyboard call
     * use it as well.
     */
    private Context context;
    private LinearLayout lnr_passport, lnr_qualification, lnrIntrestedIn;

    private Spinner spinner_passport_update;

    private Spinner spinner_intrestedIn_update;
    private ImageView imgDropdownIntrestedIn;
    /**
     * txtQualificationValue and txtIntrestedInValue hold the form's current choices: the popups
     * write into them and hitUpdateRegistrationFormApi reads them back, mapping the prompt texts
     * to a single space.
     */
    private TextView txtNameUpdate, txtPassportValue, txtQualificationValue, txtIntrestedInValue, txtEmailUpdate, txtContactUpdate, txt_contury;
    private ImageView img_dropdown_qualification;
    private Button btn_update;
    private EditText et_other_update, et_notes;
    /**
     * Student id taken from the "Urn_Num" argument and sent as user_id in both the profile request
     * and the update; it stays null when the arguments lack that key.
     */
    private String mUserId;
    private CustomSpinner mSp;
    /**
     * These typefaces are loaded from assets in onCreateView, and setFont runs only after all of
     * them are loaded.
     */
    Typeface face_outputValues_regular;
    Typeface face_outputValues_bold;
    Typeface face_outputValues_thin;
    Typeface face_outputValues_light;
    Typeface face_inputValues;
    /**
     * The name parts, phone and email come from the arguments and only feed the header texts; the
     * country shown on screen comes from the profile reply instead.
     */
    String mUserName, mLastName, mPhoneNum, mEmailId, mCountry;
    /**
     * Replaced with a new Timer on each resume and cancelled on each pause, so at most one check
     * schedule runs at a time.
     */
    private Timer timer;

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new Timer that runs the user check at once and then every 5000 ms on the
        // timer's own thread, so the user check repeats until onPause cancels that timer.
        timer = new Timer();
        timer.schedule(new UserCheckTimerTask(), 0, 5000);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, and the views are bound
        // right away, because getBundleValues writes into the name, email and contact texts.
        View mView = inflater.inflate(R.layout.fragment_registartion_update_form, container, false);
        intializeView(mView);

        context = getActivity();


        // This must run before hitGetProfileValues so that mUserId is filled in when user_id is
        // put into the request.
        getBundleValues();

        // The count texts are static on StudentList_Activity and are hidden while this edit form
        // is shown.
        StudentList_Activity.txt_checkInCount.setVisibility(View.GONE);
        StudentList_Activity.txt_totalStudentCount.setVisibility(View.GONE);

        setHasOptionsMenu(true);

        // Shows a progress dialog that onSuccess or onFailure hides when the reply arrives.
        hitGetProfileValues();


        face_outputValues_bold = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Bold));
        face_outputValues_light = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Light));
        face_outputValues_regular = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Regular));
        face_outputValues_thin = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Thin));
        face_inputValues = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.ebrimabd));

        setFont();

        return mView;
    }

    /**
     * The qualification, interest and notes fields get the input font, the button gets bold, the
     * contact gets thin, and the name, email and country get regular.
     */
    private void setFont() {
        txtQualificationValue.setTypeface(face_inputValues);
        txtIntrestedInValue.setTypeface(face_inputValues);
        et_notes.setTypeface(face_inputValues);

        btn_update.setTypeface(face_outputValues_bold);
        txtContactUpdate.setTypeface(face_outputValues_thin);
        txtNameUpdate.setTypeface(face_outputValues_regular);
        txtEmailUpdate.setTypeface(face_outputValues_regular);
        txt_contury.setTypeface(face_outputValues_regular);
    }

    /**
     * Only the Update button and the qualification row get click handlers here. The interest row
     * and the qualification arrow get theirs in onSuccess, so the interest picker can open only
     * after a successful HTTP reply to the profile request.
     */
    private void intializeView(View mView) {
        spinner_intrestedIn_update = mView.findViewById(R.id.spinner_intrestedIn_update);
        btn_update = mView.findViewById(R.id.btn_update);
        txtNameUpdate = mView.findViewById(R.id.txt_Name_update);
        txtQualificationValue = mView.findViewById(R.id.txt_qualification_value);
        txtIntrestedInValue = mView.findViewById(R.id.txt_intrestedIn_value);
        et_notes = mView.findViewById(R.id.et_notes);
        lnrIntrestedIn = mView.findViewById(R.id.lnr_intrestedIn);
        lnr_qualification = mView.findViewById(R.id.lnr_qualification);
        img_dropdown_qualification = mView.findViewById(R.id.img_dropdown_qualification);
        imgDropdownIntrestedIn = mView.findViewById(R.id.img_dropdown_intrestedIn);
        txtEmailUpdate = mView.findViewById(R.id.txt_email_update);
        txtContactUpdate = mView.findViewById(R.id.txt_contact_update);
        txt_contury = mView.findViewById(R.id.txt_contury);

        btn_update.setOnClickListener(this);
        lnr_qualification.setOnClickListener(this);
    }

    /**
     * Values are read only when arguments exist and hold "Urn_Num"; otherwise the fields stay null
     * and the texts keep their layout defaults. For example, userName "Ana" and lastName "Diaz"
     * give the header "Ana Diaz".
     */
    private void getBundleValues() {

        if (getArguments() != null)
            if (getArguments().get("Urn_Num") != null) {
                mUserId = getArguments().getString("Urn_Num");
                mPhoneNum = getArguments().getString("contact");
                mEmailId = getArguments().getString("email");
                mUserName = getArguments().getString("userName");
                mLastName = getArguments().getString("lastName");
                mCountry = getArguments().getString("");
                txtNameUpdate.setText(mUserName + " " + mLastName);
                txtEmailUpdate.setText(mEmailId);
                txtContactUpdate.setText(mPhoneNum);
            }
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>     " + mUserId);
    }

    /**
     * Sends school_id and event_id from preferences together with the student's user_id; onSuccess
     * handles the reply, and its profile case reads the first user record.
     */
    private void hitGetProfileValues() {
        showProgressDialog();
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("school_id", Preferences.getInstance(context).getSchoolId(context));
        hm.put("user_id", mUserId);

        hm.put("event_id", Preferences.getInstance(context).getSchoolEventId(context));

        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + Preferences.getInstance(context).getSchoolId(context) + "                    " + Preferences.getInstance(context).getUserId(context));

        APIHandler.getInstance().GetEditValuesSchool(hm, this);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setToolbarValues();
        setHasOptionsMenu(true);
    }

    /**
     * The toolbar is set only when the host is StudentList_Activity; under any other host it stays
     * as it was.
     */
    private void setToolbarValues() {

        if (context instanceof StudentList_Activity) {
            ((StudentList_Activity) context).setToolbarTitle("EDIT LIST", false, R.drawable.mtoolbar_icon, false, false, R.drawable.mtoolbar_icon, false, R.drawable.home);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops further ticks, but a check that has already started can still finish and act on
        // its reply.
        timer.cancel();
        // Leaving this fragment (Back) finishes the host activity and starts it again with the
        // same intent, so the list screen is rebuilt. Other pauses, such as leaving the app or
        // the restart after OK, don't.
        if (isRemoving()) {
            getActivity().finish();
            startActivity(getActivity().getIntent());
        }
    }


    /**
     * Hides the progress dialog before looking at the tag. A non-successful HTTP response changes
     * nothing else, and any exception raised while reading the body, such as a missing field, is
     * caught and printed, leaving the form unchanged.
     */
    @Override
    public void onSuccess(Call<?> call, Response<?> response, String tag) {
        hideProgressDialog();
        try {
            if (response.isSuccessful()) {
                switch (tag) {
                    case "updateUserDetails?":

                        UpdateUser_Detail_Response updateResponse = (UpdateUser_Detail_Response) response.body();

                        // Only status "1" shows the confirmation; any other status closes the
                        // progress dialog and leaves the form as it is, with no message.
                        if (updateResponse.getResponse().getStatus().equalsIgnoreCase("1")) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Student record updated successfully.")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            getActivity().finish();
                                            startActivity(getActivity().getIntent());
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                        break;
                    case "getQuestionAnswers?":
                        GetProfileValues_School_Response profileResponse = (GetProfileValues_School_Response) response.body();
                        // Status "1" fills the form from the first record in the user data; any
                        // other status resets both pickers to their prompts. Either way, the row
                        // and arrow click handlers are attached afterwards.
                        if (profileResponse.getResponse().getStatus().equalsIgnoreCase("1")) {

                            //set country from response

                            txt_contury.setText(profileResponse.getResponse().getUserData().get(0).getCountry_of_passport());


                            // An empty or single-space qualification shows the prompt text. The
                            // update sends the prompt as a single space, so it is not saved.
                            if (profileResponse.getResponse().getUserData().get(0).getHighest_academic_qualification().toString().equals("")) {
                                txtQualificationValue.setText("Select Qualification");
                            } else if (profileResponse.getResponse().getUserData().get(0).getHighest_academic_qualification().toString().isEmpty()) {
                                txtQualificationValue.setText("Select Qualification");
                            } else if (profileResponse.getResponse().getUserData().get(0).getHighest_academic_qualification().toString().equals(" ")) {
                                txtQualificationValue.setText("Select Qualification");
                            } else {
                                txtQualificationValue.setText(profileResponse.getResponse().getUserData().get(0).getHighest_academic_qualification());
                            }

                            if (profileResponse.getResponse().getUserData().get(0).getFields_of_studies_interested_in().toString().equals("")) {
                                txtIntrestedInValue.setText("Select Studies Intrested In");
                            } else if (profileResponse.getResponse().getUserData().get(0).getFields_of_studies_interested_in().toString().equals(" ")) {
                                txtIntrestedInValue.setText("Select Studies Intrested In");
                            } else if (profileResponse.getResponse().getUserData().get(0).getFields_of_studies_interested_in().toString().isEmpty()) {
                                txtIntrestedInValue.setText("Select Studies Intrested In");
                            } else {
                                txtIntrestedInValue.setText(profileResponse.getResponse().getUserData().get(0).getFields_of_studies_interested_in());
                            }

                            // Notes are copied as received; whatever is in this field is sent back
                            // unchanged on update unless the user edits it.
                            et_notes.setText(profileResponse.getResponse().getUserData().get(0).getNotes());

                            lnrIntrestedIn.setOnClickListener(this);
                            lnr_qualification.setOnClickListener(this);
                            img_dropdown_qualification.setOnClickListener(this);

                        } else {
                            txtQualificationValue.setText("Select Qualification");
                            txtIntrestedInValue.setText("Select Studies Intrested In");
                            lnrIntrestedIn.setOnClickListener(this);
                            lnr_qualification.setOnClickListener(this);
                            img_dropdown_qualification.setOnClickListener(this);
                        }
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<?> call, Throwable t, String tag) {
        hideProgressDialog();
        t.printStackTrace();
    }


    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onClick(View v) {

        // The qualification arrow and the qualification row both open the same popup; the interest
        // row opens its own.
        switch (v.getId()) {
            case R.id.btn_update:
                hitUpdateRegistrationFormApi();
                break;
            case R.id.img_dropdown_qualification:
                openPopUpQualification();
                break;
            case R.id.lnr_qualification:
                openPopUpQualification();
                break;
            case R.id.lnr_intrestedIn:
                openPopUpIntrestedIn();
                break;

        }
    }

    /**
     * Builds the update from what the screen shows. For example, if the qualification reads
     * "Select Qualification" (compared ignoring case), it is sent as " ", while an interest of
     * "Engineering" is sent as is. "other" is always sent empty, and the country is whatever the
     * profile reply put into txt_contury. The host is cast to StudentList_Activity to hide the
     * keyboard.
     */
    private void hitUpdateRegistrationFormApi() {
        showProgressDialog();

        ((StudentList_Activity) context).hideKeyboard();

        HashMap<String, String> hm = new HashMap<>();
        hm.put("user_id", mUserId);
        hm.put("school_id", Preferences.getInstance(context).getSchoolId(context));
        hm.put("country_of_passport", txt_contury.getText().toString());
        hm.put("other", "");
        hm.put("highest_qualification", txtQualificationValue.getText().toString().equalsIgnoreCase("Select Qualification") ? " " : txtQualificationValue.getText().toString());
        hm.put("fields_studies_interested_in", txtIntrestedInValue.getText().toString().equalsIgnoreCase("Select Studies Intrested In") ? " " : txtIntrestedInValue.getText().toString());
        hm.put("event_id", Preferences.getInstance(context).getSchoolEventId(context));
        // An empty notes field is sent as an empty string, so the notes key is present in every
        // update.
        if (et_notes.getText().toString().isEmpty()) {
            hm.put("notes", "");
        } else {
            hm.put("notes", et_notes.getText().toString());
        }

        APIHandler.getInstance().UpdateUserDetail(hm, this);

    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void openPopUpIntrestedIn() {
        // The popup is anchored to the interest row, and picking an item only copies its title
        // into the value text; nothing reaches the server until Update is tapped.
        PopupMenu popup = new PopupMenu(context, lnrIntrestedIn);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.menu_popuo_intrestedin, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                txtIntrestedInValue.setText(item.getTitle());
                return true;
            }
        });
        popup.show();//showing popup menu

        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void openPopUpQualification() {

        // Same pattern as the interest popup, anchored to the qualification row and writing into
        // the qualification text.
        PopupMenu popup = new PopupMenu(context, lnr_qualification);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.menu_popuo_qualification, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                txtQualificationValue.setText(item.getTitle());
                return true;
            }
        });
        popup.show();//showing popup menu

        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
    }


    /**
     * Runs on the Timer's thread, and each tick starts a new checkUser task, so every 5-second
     * tick issues at most one account check.
     */
    class UserCheckTimerTask extends TimerTask {
        public void run() {
            System.out.println("Hello World!");
            new checkUser().execute();
        }
    }

    /**
     * Chooses and sends the account check in doInBackground and receives the reply itself as the
     * API listener; onPostExecute only logs, since all reactions happen in onSuccess.
     */
    class checkUser extends AsyncTask<String, String, String> implements APIResponseListener {

        @Override
        protected String doInBackground(String... strings) {
            // A user type of "school", in any case, checks the school id together with the event
            // id. Any other non-empty type checks the staff id.
            String type = Preferences.getInstance(getActivity()).getUserType(getActivity());
            System.out.println("userrrr::::::  " + Preferences.getInstance(getActivity()).getUserType(getActivity()));
            // An empty user type sends no request, so that tick does nothing.
            if (type.isEmpty()) {
                System.out.println("user type is empty::::::::::::::::::::");
            } else if (type != null) {
                if (type.equalsIgnoreCase("school")) {
                    APIHandler.getInstance().checkSchoolUser(Preferences.getInstance(getActivity()).getSchoolId(getActivity()), Preferences.getInstance(getActivity()).getSchoolEventId(getActivity()), this);
                } else {
                    APIHandler.getInstance().checkStaffUser(Preferences.getInstance(getActivity()).getStaffId(getActivity()), this);
                }
            } else {
                System.out.println("user type is nullll::::::::::::::::::::");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println("post eecyteeeeeeeeeeeeeeeeeeeee  rrrrrrrrrrrrrrrrrrrrr");
        }

        /**
         * For either check, status "0" means the account no longer exists: all preferences are
         * cleared, MainActivity is started with FLAG_ACTIVITY_NEW_TASK and the host activity is
         * finished. Any other status, or an unsuccessful response, leaves the session as it is.
         */
        @Override
        public void onSuccess(Call<?> call, Response<?> response, String tag) {
            if (response.isSuccessful()) {
                switch (tag) {
                    case "checkSchoolUser":
                        CheckIfSchoolExist_Response mCheckIfSchoolExist_Response = (CheckIfSchoolExist_Response) response.body();
                        if (mCheckIfSchoolExist_Response.getResponse().getStatus().equalsIgnoreCase("0")) {
                            Preferences.getInstance(getActivity()).clearPreferences();
                            Intent mIntent = new Intent(getActivity(), MainActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                            getActivity().finish();

                        }
                        break;
                    // Handled the same way as the school check, but the status comes from the
                    // staff response type.
                    case "checkStaffUser":
                        CheckIfStaffExist_Response mCheckIfStaffExist_Response = (CheckIfStaffExist_Response) response.body();
                        if (mCheckIfStaffExist_Response.getResponse().getStatus().equalsIgnoreCase("0")) {
                            Preferences.getInstance(getActivity()).clearPreferences();
                            Intent mIntent = new Intent(getActivity(), MainActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                            getActivity().finish();
                        }
                        break;
                }
            }
        }

        /**
         * A failed check is only printed; the timer keeps running, so the next tick tries again
         * until onPause cancels it.
         */
        @Override
        public void onFailure(Call<?> call, Throwable t, String tag) {
            t.printStackTrace();
        }
    }
}
