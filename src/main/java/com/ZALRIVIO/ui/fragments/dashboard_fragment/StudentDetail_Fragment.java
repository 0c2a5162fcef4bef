/*
 * Shows one student's details, taken from the fragment arguments. These hold a parcelable list
 * under "user_detail", and "isFromQrCode" says which of two bean types that list holds. The first
 * element fills the fields. The Next button passes the student id and passport country on to
 * StudentRegistartionForm_Fragment through DashBoardActivity. While the fragment is resumed, a
 * Timer starts a checkUser task every five seconds. That task asks the API whether the stored
 * school or staff user still exists, and on status "0" it clears Preferences and returns to
 * MainActivity.
 */
package com.ZALRIVIO.ui.fragments.dashboard_fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ZALRIVIO.R;
import com.ZALRIVIO.beans.CheckIfSchoolExist_Response;
import com.ZALRIVIO.beans.CheckIfStaffExist_Response;
import com.ZALRIVIO.beans.ExportDataStaff_Response;
import com.ZALRIVIO.beans.ScanQrCodeSchool_Response;
import com.ZALRIVIO.beans.ScanUrn_School_Response;
import com.ZALRIVIO.beans.SessionCloseSchool_Response;
import com.ZALRIVIO.databinding.FragmentStudentDetailBinding;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.DashBoardActivity;
import com.ZALRIVIO.ui.MainActivity;
import com.ZALRIVIO.ui.QrScanner_actiivty;
import com.ZALRIVIO.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class StudentDetail_Fragment extends BaseFragment implements View.OnClickListener,APIResponseListener {

    private FragmentStudentDetailBinding binding;
    private Context context;
    /**
     * Only one of the two lists is filled for a given instance, as mIsFromQrCode records. The
     * other stays null.
     */
    private ArrayList<ScanUrn_School_Response.ResponseBean.UserDataBean> mUserData;
    private ArrayList<ScanQrCodeSchool_Response.ResponseBean.UserDataBean> mUserData_qrCode;
    /**
     * mIsFromQrCode is "1" for the QR list and "0" otherwise. It stays null when the arguments
     * lack "user_detail". mUserId is the P_Id of the first list element.
     */
    String mIsFromQrCode, mUserId;
    Typeface face_inputValues;
    Typeface face_outputValues_bold;
    Typeface face_outputValues_light;
    Typeface face_outputValues_regular;
    Typeface face_outputValues_thin;
    /**
     * Created in onResume and cancelled in onPause. A cancelled Timer cannot schedule again, so
     * every resume builds a new one.
     */
    private Timer timer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_student_detail, container, false);
        context = getActivity();
        // This must come before setValues, which reads mIsFromQrCode and the lists that this call
        // fills.
        getBundleValues();
        setValues();
        setHasOptionsMenu(true);

        face_outputValues_bold = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Bold));
        face_outputValues_light = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Light));
        face_outputValues_regular = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Regular));
        face_outputValues_thin = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Thin));
        face_inputValues = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.ebrimabd));
        // Runs after the binding is inflated and all five faces are loaded, because it needs both.
        setFont();
        return binding.getRoot();
    }

    private void setFont()

    {
        binding.txt.setTypeface(face_outputValues_bold);
        binding.etName.setTypeface(face_inputValues);
        binding.etGender.setTypeface(face_inputValues);
        binding.etContact.setTypeface(face_inputValues);
        binding.etEmail.setTypeface(face_inputValues);
        binding.etLocation.setTypeface(face_inputValues);
        binding.btnNext.setTypeface(face_outputValues_bold);

    }

    /**
     * "1" fills from the QR list, "0" from the other list, and any other non-null value empties
     * the fields. Only element 0 is shown. A gender of "f" in any case shows "Female", and
     * anything else, such as "m" or "", shows "Male". The header joins location and event date
     * with a dash, so "Hall" and "Mon" show as "Hall-Mon".
     */
    private void setValues() {
        if (mIsFromQrCode.equalsIgnoreCase("1")) {
            if (mUserData_qrCode != null) {
                binding.etName.setText(mUserData_qrCode.get(0).getFirstName());
                if (mUserData_qrCode.get(0).getGender().equalsIgnoreCase("f")) {
                    binding.etGender.setText("Female");
                } else {
                    binding.etGender.setText("Male");
                }
                binding.txt.setText(mUserData_qrCode.get(0).getLocation()+"-"+mUserData_qrCode.get(0).getEvent_date());
                binding.etContact.setText(mUserData_qrCode.get(0).getConNum());
                binding.etEmail.setText(mUserData_qrCode.get(0).getE_mail());
                // The location field shows the country of passport, not getLocation, which appears
                // only in the header.
                binding.etLocation.setText(mUserData_qrCode.get(0).getCountry_of_passport());

            }
        } else if (mIsFromQrCode.equalsIgnoreCase("0")) {
            if (mUserData != null) {
                binding.etName.setText(mUserData.get(0).getFirstName());
                if (mUserData.get(0).getGender().equalsIgnoreCase("f")) {
                    binding.etGender.setText("Female");
                } else {
                    binding.etGender.setText("Male");
                }
                binding.txt.setText(mUserData.get(0).getLocation()+"-"+mUserData.get(0).getEvent_date());
                binding.etContact.setText(mUserData.get(0).getConNum());
                binding.etEmail.setText(mUserData.get(0).getE_mail());
                binding.etLocation.setText(mUserData.get(0).getCountry_of_passport());
            }
        } else {
            binding.etName.setText("");
            binding.etGender.setText("");
            binding.etContact.setText("");
            binding.etEmail.setText("");
            binding.etLocation.setText("");


        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setToolbarValues();
        setHasOptionsMenu(true);
        binding.btnNext.setOnClickListener(this);
    }

    private void getBundleValues() {
        // Arguments are read only when "user_detail" is present. When "isFromQrCode" is absent,
        // the list is read as the non-QR bean type and the mode becomes "0".
        if (getArguments() != null && getArguments().containsKey("user_detail")) {
            if (getArguments().getString("isFromQrCode") != null) {
                mIsFromQrCode = getArguments().getString("isFromQrCode");
                if (getArguments().getString("isFromQrCode").equalsIgnoreCase("1")) {
                    mUserData_qrCode = getArguments().getParcelableArrayList("user_detail");
                    // The list must have at least one element, because get(0) is read here to set
                    // mUserId.
                    mUserId = mUserData_qrCode.get(0).getP_Id();
                } else {
                    mUserData = getArguments().getParcelableArrayList("user_detail");
                    mUserId = mUserData.get(0).getP_Id();
                }
            } else {
                mIsFromQrCode = "0";
                mUserData = getArguments().getParcelableArrayList("user_detail");
                mUserId = mUserData.get(0).getP_Id();
            }

        }
    }

    private void setToolbarValues() {
        // Only a DashBoardActivity host gets the title and icons.
        if (context instanceof DashBoardActivity) {
            ((DashBoardActivity) context).setToolbarTitle("Student Details", false, R.mipmap.ic_launcher, false, true, R.drawable.graduate, false, R.drawable.home);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The next fragment receives the keys "userID_Deatil" and "Location". "Location"
                // is filled from the country of passport, taken from the same list that setValues
                // displayed.
                Bundle bundle = new Bundle();
                // mIsFromQrCode tells which of the two lists holds the student.
                if (mIsFromQrCode.equalsIgnoreCase("1"))
                {
                    bundle.putString("userID_Deatil", mUserId);
                    bundle.putString("Location", mUserData_qrCode.get(0).getCountry_of_passport());
                }
                else
                {
                    bundle.putString("userID_Deatil", mUserId);
                    bundle.putString("Location", mUserData.get(0).getCountry_of_passport());

                }
                // DashBoardActivity shows the form, with the form class's simple name as the tag.
                StudentRegistartionForm_Fragment studentRegistartionForm_fragment = new StudentRegistartionForm_Fragment();
                studentRegistartionForm_fragment.setArguments(bundle);
                ((DashBoardActivity) context).showFragment(studentRegistartionForm_fragment, StudentRegistartionForm_Fragment.class.getSimpleName());
                break;

        }

    }

    @Override
    public void onSuccess(Call<?> call, Response<?> response, String requestName) {
        hideProgressDialog();
        try {
            if (response.isSuccessful()) {
                switch (requestName) {
                    // The status changes nothing here: both branches toast the server message,
                    // open the QR scanner and finish the host.
                    case "school_session_close?":
                        SessionCloseSchool_Response sessionCloseSchool_response = (SessionCloseSchool_Response) response.body();
                        if (sessionCloseSchool_response.getResponse().getStatus().equalsIgnoreCase("1")) {
                            showToast(sessionCloseSchool_response.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);
                            startActivity(new Intent(getActivity(), QrScanner_actiivty.class));
                            getActivity().finish();
                        } else {
                            showToast(sessionCloseSchool_response.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);
                            startActivity(new Intent(getActivity(), QrScanner_actiivty.class));
                            getActivity().finish();

                        }
                        break;

                    // Like the session-close case, every status toasts the message, opens the QR
                    // scanner and finishes the host.
                    case "ExportDataByStaff?":
                        ExportDataStaff_Response exportDataStaff_response = (ExportDataStaff_Response) response.body();
                        if (exportDataStaff_response.getResponse().getStatus().equalsIgnoreCase("1")) {
                            showToast(exportDataStaff_response.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);
                            startActivity(new Intent(getActivity(), QrScanner_actiivty.class));
                            getActivity().finish();
                        } else {
                            showToast(exportDataStaff_response.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);
                            startActivity(new Intent(getActivity(), QrScanner_actiivty.class));
                            getActivity().finish();

                        }
                        break;


                }
            }
        } catch (Exception e) {
            // A cast failure or a null body or message is caught and only printed.
            e.printStackTrace();

        }
    }

    @Override
    public void onFailure(Call<?> call, Throwable t, String requestName) {
        // The dialog is closed, but the user gets no message about the failure.
        hideProgressDialog();
        t.printStackTrace();
    }
    /**
     * Sends the staff id stored at staff login, with this fragment as the listener. The progress
     * dialog stays open until onSuccess or onFailure closes it.
     */
    private void hitExportApi() {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", Preferences.getInstance(context).getStaffId(context));
        showProgressDialog();
        APIHandler.getInstance().StaffExportData(params, this);
    }

    /**
     * Same pattern as hitExportApi, but it sends the stored school id to the session-close
     * request.
     */
    private void hitEndSessionApi() {
        HashMap<String, String> params = new HashMap<>();
        params.put("school_id", Preferences.getInstance(context).getSchoolId(context));
        showProgressDialog();
        APIHandler.getInstance().SchoolSessionClose(params, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh Timer is needed on every resume, because onPause cancels the previous one for
        // good.
        timer = new Timer();
        // check the logged-in user immediately and then every 5 seconds, until onPause cancels it
        timer.schedule(new UserCheckTimerTask(), 0l, 1000 * 5);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops future ticks only. A tick already running can still start one more
        // checkUser.
        timer.cancel();
    }

    /**
     * Runs on the Timer's own thread, and each tick starts a new, independent checkUser task.
     */
    class UserCheckTimerTask extends TimerTask {
        public void run() {
            System.out.println("Hello World!");
            new checkUser().execute();
        }
    }


    /**
     * Acts as its own API listener. doInBackground only starts the request, and the result comes
     * back to this task's onSuccess or onFailure.
     */
    class checkUser extends AsyncTask<String, String, String> implements APIResponseListener {


        public checkUser() {
        }

        @Override
        protected String doInBackground(String... args) {
            // The user type saved at login, "school" or "staff", decides which check is sent. An
            // empty type sends nothing.
            String userType=Preferences.getInstance(getActivity()).getUserType(getActivity());
            System.out.println("userrrr::::::  "+Preferences.getInstance(getActivity()).getUserType(getActivity()));
            if (userType.isEmpty())
            {
                System.out.println("user type is empty::::::::::::::::::::");
            }
            else if (null != userType)
            {
                // "school", in any case, selects the school check. Any other non-empty type is
                // treated as staff.
                if (userType.equalsIgnoreCase("school"))
                {
                    // The school check sends both the school id and the stored event id. The
                    // staff check sends only the staff id.
                    APIHandler.getInstance().checkSchoolUser(Preferences.getInstance(getActivity()).getSchoolId(getActivity()),Preferences.getInstance(getActivity()).getSchoolEventId(getActivity()),this);
                }
                else
                    {
                    APIHandler.getInstance().checkStaffUser(Preferences.getInstance(getActivity()).getStaffId(getActivity()),this);
                }
            }else
                {
                System.out.println("user type is nullll::::::::::::::::::::");
            }

            // No result is passed on, and onPostExecute only logs.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            System.out.println("post eecyteeeeeeeeeeeeeeeeeeeee  rrrrrrrrrrrrrrrrrrrrr");

        }

        @Override
        public void onSuccess(Call<?> call, Response<?> response, String requestName) {

            // Only a successful response whose status is "0" logs the user out. Any other status,
            // or an unsuccessful response, leaves the session alone, and the next tick checks
            // again.
            if (response.isSuccessful()) {
                switch (requestName) {

                    case "checkSchoolUser":
                        CheckIfSchoolExist_Response checkIfSchoolExist_response=(CheckIfSchoolExist_Response)response.body();
                        if (checkIfSchoolExist_response.getResponse().getStatus().equalsIgnoreCase("0"))
                        {
                            // Preferences are cleared before MainActivity opens, so it starts
                            // without the stored user type and ids. The host screen closes.
                            Preferences.getInstance(getActivity()).clearPreferences();
                            Intent i = new Intent(getActivity(),MainActivity.class);
                            // The new-task flag is set on the intent before MainActivity is
                            // started.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            getActivity().finish();
                        }
                        break;

                    case "checkStaffUser":
                        CheckIfStaffExist_Response checkIfStaffExist_response=(CheckIfStaffExist_Response)response.body();
                        // Mirrors the school branch for staff: status "0" clears Preferences,
                        // reopens MainActivity and finishes the host.
                        if (checkIfStaffExist_response.getResponse().getStatus().equalsIgnoreCase("0"))
                        {
                            Preferences.getInstance(getActivity()).clearPreferences();
                            Intent i = new Intent(getActivity(),MainActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            getActivity().finish();
                        }
                        break;
                }
            }

        }

        @Override
        public void onFailure(Call<?> call, Throwable t, String requestName) {
            // A failed check is only printed, with no logout. The next timer tick retries.
            t.printStackTrace();

        }
    }
}
