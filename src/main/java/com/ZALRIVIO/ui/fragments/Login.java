/*
 * Collects a username and password and sends them to either the school or the staff login request,
 * depending on which of two tabs was last tapped. The isFromSchool field is shared between the tab
 * clicks and the submit click. The reply arrives in onSuccess, keyed by request name. On status
 * "1", onSuccess stores the user type and id in Preferences, opens the matching activity and
 * finishes the host. onCreateView has to run before onViewCreated, because the typefaces it loads
 * are applied there by setFont.
 */
package com.ZALRIVIO.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ZALRIVIO.R;
import com.ZALRIVIO.beans.LoginSchool_Resposne;
import com.ZALRIVIO.beans.LoginStaff_Resposne;
import com.ZALRIVIO.databinding.FragmentLoginBinding;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.MainActivity;
import com.ZALRIVIO.ui.School_EventList_Activity;
import com.ZALRIVIO.ui.Staff_Value_Dashboard;
import com.ZALRIVIO.ui.base.BaseFragment;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class Login extends BaseFragment implements View.OnClickListener,APIResponseListener {
    private Context context;
    private FragmentLoginBinding binding;
    /**
     * Chooses which login request the submit button sends, and so which case in onSuccess handles
     * the reply. It starts true, so the school login is the default until the staff tab is tapped.
     */
    private boolean isFromSchool = true;
    Typeface face_inputValues;
    Typeface face_outputValues_bold;
    Typeface face_outputValues_light;
    Typeface face_outputValues_regular;
    Typeface face_outputValues_thin;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false. The fragment framework attaches the root
        // returned below.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        // Holds the host activity, which onClick and onOptionsItemSelected later cast to
        // MainActivity.
        context=getActivity();

        // Each font's asset path comes from a string resource. The faces are loaded here so that
        // setFont, called later from onViewCreated, has them ready.
        face_outputValues_bold = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Bold));
        face_outputValues_light = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Light));
        face_outputValues_regular = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Regular));
        face_outputValues_thin = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Thin));
        face_inputValues = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.ebrimabd));


        return binding.getRoot();

    }

    /**
     * Only the bold face and the input face are applied. Calling this before onCreateView has run
     * would set null typefaces.
     */
    private void setFont()
    {
        binding.txtSchool.setTypeface(face_outputValues_bold);
        binding.txtStaff.setTypeface(face_outputValues_bold);
        binding.etPassword.setTypeface(face_inputValues);
        binding.etUsername.setTypeface(face_inputValues);
        binding.btnSubmitLogin.setTypeface(face_outputValues_bold);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setToolbarValues();
        binding.btnSubmitLogin.setOnClickListener(this);
        binding.txtSchool.setOnClickListener(this);
        binding.txtStaff.setOnClickListener(this);
        binding.showHidePassword.setOnClickListener(this);
        // The password starts masked, which matches isAlreadyTextPassword starting as false.
        binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setFont();
    }

    /**
     * The title is set only when the host is MainActivity. Any other host keeps its toolbar
     * unchanged.
     */
    private void setToolbarValues() {
        if (context instanceof MainActivity) {
            ((MainActivity) context).setToolbarTitle("Login", false, R.mipmap.ic_launcher, true, false, R.mipmap.ic_launcher);
        }
    }

    /**
     * Fields are checked in order, username first, so only the first empty one is reported. For
     * example, with both fields empty the user sees only the username toast and the result is
     * false. A value of only spaces is not empty, so it passes.
     */
    public boolean validateLogin() {
        if (binding.etUsername.getText().toString().isEmpty()) {
            showToast("Please enter the username for loggging in.", Toast.LENGTH_SHORT);
            return false;
        } else if (binding.etPassword.getText().toString().isEmpty()) {
            showToast("Please enter the password.", Toast.LENGTH_SHORT);
            return false;

        } else {
            return true;
        }
    }

    /**
     * True while the password is shown as plain text. Each tap on showHidePassword flips it.
     */
    boolean isAlreadyTextPassword = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_login:
                HashMap<String, String> params = new HashMap<>();
                if (validateLogin()) {
                    // The dialog opens before the request. Both onSuccess and onFailure close it,
                    // whatever the outcome.
                    showProgressDialog();
                    ((MainActivity) context).hideKeyboard();
                    // The credentials are sent under the keys "user_name" and "password",
                    // untrimmed.
                    params.put("user_name", binding.etUsername.getText().toString());
                    params.put("password", binding.etPassword.getText().toString());
                    // This fragment is passed as the listener, so the reply comes back to
                    // onSuccess or onFailure.
                    if (isFromSchool)
                        APIHandler.getInstance().login_school(params, this);
                    else
                        APIHandler.getInstance().login_staff(params, this);
                }
                break;

            case R.id.showHidePassword:
                // When the password is visible, this reverts it to masked dots with the un_eye
                // icon. Otherwise HideReturnsTransformationMethod shows the typed characters and
                // the eye icon appears.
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
                // Switching tabs empties both fields, so credentials typed for one mode are not
                // submitted under the other. The selected tab gets the black background and the
                // other the gray.
                binding.etUsername.setText("");
                binding.etPassword.setText("");
                isFromSchool = true;
                binding.txtSchool.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corner_black_login));
                binding.txtStaff.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corner_gray_login));
                break;

            case R.id.txt_staff:
                binding.etUsername.setText("");
                binding.etPassword.setText("");
                isFromSchool = false;
                binding.txtSchool.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corner_gray_login));
                binding.txtStaff.setBackground(getResources().getDrawable(R.drawable.btn_rounded_corner_black_login));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is forwarded to the activity's back handling. The method returns
        // false either way.
        if (item.getItemId() == android.R.id.home) {
            ((MainActivity) context).onBackPressed();
        }
        return false;
    }


    @Override
    public void onSuccess(Call<?> call, Response<?> response, String requestName) {
        // The dialog is closed first, so it disappears even when the response is unsuccessful or
        // an exception is thrown below.
        hideProgressDialog();
        try {
            if (response.isSuccessful()) {
                // Only the request names "school_login?" and "staff_login?" are handled. Any other
                // name, or an unsuccessful response, does nothing.
                switch (requestName) {

                    case "school_login?":
                        LoginSchool_Resposne loginSchool_resposne = (LoginSchool_Resposne) response.body();
                        // A status of "1", in any case, counts as success. The user type is
                        // stored, then the id of the first school record, then the event list
                        // opens. Finishing the host keeps Back from returning to this login
                        // screen.
                        if (loginSchool_resposne.getResponse().getStatus().equalsIgnoreCase("1")) {
                            Preferences.getInstance(context).storeUserType(context,"school");
                            Preferences.getInstance(context).storeSchoolId(context,loginSchool_resposne.getResponse().getSchoolData().get(0).getId());
                            startActivity(new Intent(getActivity(), School_EventList_Activity.class));
                            getActivity().finish();
                        } else {
                            showToast("Username or password are incorrect", Toast.LENGTH_SHORT);
                        }
                        break;

                    case "staff_login?":
                        LoginStaff_Resposne loginStaff_resposne = (LoginStaff_Resposne) response.body();
                        // Same as the school case, but it stores "staff" and the first staff
                        // record's id, and opens Staff_Value_Dashboard.
                        if (loginStaff_resposne.getResponse().getStatus().equalsIgnoreCase("1")) {

                            Preferences.getInstance(context).storeUserType(context,"staff");
                            Preferences.getInstance(context).storeStaffId(context,loginStaff_resposne.getResponse().getStaffData().get(0).getId());

                            startActivity(new Intent(getActivity(), Staff_Value_Dashboard.class));
                            getActivity().finish();

                        } else {
                            showToast("Username or password are incorrect.", Toast.LENGTH_SHORT);
                        }
                        break;

                }
            }
        } catch (Exception e) {
            // An exception thrown above is only printed, and the user sees no message. Examples
            // are a null body or an empty data list reached by get(0).
            e.printStackTrace();


        }
    }

    @Override
    public void onFailure(Call<?> call, Throwable t, String requestName) {
        // Every failure shows the same connectivity toast, whatever the Throwable was.
        hideProgressDialog();
        t.printStackTrace();

        showToast("No internet connection", Toast.LENGTH_SHORT);

    }
}
