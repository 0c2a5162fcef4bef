/*
 * Shows the logged-in staff member's student list, fetched from the server when the view is
 * created, and offers a toolbar action chosen by user type: export data for staff, close the
 * session for a school. Each request goes through APIHandler with this fragment as its listener,
 * after a progress dialog is shown. The reply comes back through onSuccess or onFailure, which
 * hide that dialog. onSuccess picks its branch by request code. It either attaches a RecyclerView
 * adapter or opens QrScanner_actiivty. Staff id, school id and user type all come from
 * Preferences, read through the context field.
 */
package com.ZALRIVIO.ui.fragments.dashboard_fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ZALRIVIO.R;
import com.ZALRIVIO.adapters.StudentList_Adapter;
import com.ZALRIVIO.beans.ExportDataStaff_Response;
import com.ZALRIVIO.beans.SessionCloseSchool_Response;
import com.ZALRIVIO.beans.StudentList_Staff_Response;
import com.ZALRIVIO.databinding.FragmentStudentListBinding;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.QrScanner_actiivty;
import com.ZALRIVIO.ui.base.BaseFragment;

import java.util.HashMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Response;

public class StudentList_Fragment extends BaseFragment implements APIResponseListener {

    private FragmentStudentListBinding binding;
    /**
     * Set to the host activity in onCreateView; every preference read, the toolbar title and the
     * home-button back press go through it.
     */
    private Context context;
    private ZXingScannerView mScannerView;
    private MenuItem mMenu_export, mMenu_endSession;

    public StudentList_Fragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_student_list, container, false);
        // Assigned before hitGetListApi because that request reads staff_id from Preferences
        // through this context.
        context = getActivity();
        setHasOptionsMenu(true);
        hitGetListApi();
        intializeView();
        return binding.getRoot();
    }

    private void intializeView() {
        // Only the layout manager is set here; the adapter is attached in onSuccess once list data
        // arrives.
        binding.reclrviewList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void hitGetListApi() {
        // The dialog shown here is hidden in onSuccess or onFailure, whichever the handler calls
        // for this request.
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", Preferences.getInstance(context).getStaffId(context));
        APIHandler.getInstance().StudentListStaff(map, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setToolbarValues();
        setHasOptionsMenu(true);
    }

    private void setToolbarValues() {
        // The title is set only when the host is QrScanner_actiivty; under any other activity the
        // toolbar is left as it is.
        if (context instanceof QrScanner_actiivty)
            ((QrScanner_actiivty) context).setToolbarTitle("Student List", false, R.mipmap.ic_launcher
                    , false, true, R.mipmap.ic_launcher, false, R.drawable.home);
    }

    @Override
    public void onSuccess(Call<?> call, Response<?> response, String requestCode) {
        hideProgressDialog();
        try {
            // A non-successful HTTP response matches no branch and shows no toast. An exception
            // from a cast or a null field lands in the catch below and is only printed.
            if (response.isSuccessful()) {
                switch (requestCode) {

                    // Status "1" attaches a new adapter built from the returned user data. Any
                    // other status only shows the server message, so the list keeps whatever
                    // adapter it had.
                    case "ViewStudentlistByStaffAndroid":
                        StudentList_Staff_Response user_response = (StudentList_Staff_Response) response.body();
                        if (user_response.getResponse().getStatus().equalsIgnoreCase("1")) {
                            showToast(user_response.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);
                            binding.reclrviewList.setAdapter(new StudentList_Adapter(context, user_response.getResponse().getUserData()));
                        } else {
                            showToast(user_response.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);
                        }
                        break;

                    // The switch matches the request code string exactly, trailing question mark
                    // included. Both status branches toast the message and open
                    // QrScanner_actiivty, so the status changes only the text shown.
                    case "ExportDataByStaff?":
                        ExportDataStaff_Response obj_ExportDataStaff_response = (ExportDataStaff_Response) response.body();
                        if (obj_ExportDataStaff_response.getResponse().getStatus().equalsIgnoreCase("1")) {
                            showToast(obj_ExportDataStaff_response.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);
                            startActivity(new Intent(getActivity(), QrScanner_actiivty.class));
                        } else {
                            showToast(obj_ExportDataStaff_response.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);
                            startActivity(new Intent(getActivity(), QrScanner_actiivty.class));
                        }
                        break;

                    // Like the export case, success and failure both show the message and then
                    // open QrScanner_actiivty.
                    case "school_session_close?":
                        SessionCloseSchool_Response obj_SessionCloseSchool_response = (SessionCloseSchool_Response) response.body();
                        if (obj_SessionCloseSchool_response.getResponse().getStatus().equalsIgnoreCase("1")) {
                            showToast(obj_SessionCloseSchool_response.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);
                            startActivity(new Intent(getActivity(), QrScanner_actiivty.class));
                        } else {
                            showToast(obj_SessionCloseSchool_response.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);
                            startActivity(new Intent(getActivity(), QrScanner_actiivty.class));
                        }
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<?> call, Throwable t, String requestCode) {
        // Hides the dialog and prints the error; the user gets no message on a failed call.
        hideProgressDialog();
        t.printStackTrace();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The user type picks the menu: "staff" gets the export item and "school" the end-session
        // item. Any other type inflates no menu, and neither item field is set.
        if (Preferences.getInstance(context).getUserType(context).equalsIgnoreCase("staff")) {
            inflater.inflate(R.menu.menu_toolbar_staff, menu);
            mMenu_export = menu.findItem(R.id.export_subitem);
        } else if (Preferences.getInstance(context).getUserType(context).equalsIgnoreCase("school")) {
            inflater.inflate(R.menu.menu_toolbar_school, menu);
            mMenu_endSession = menu.findItem(R.id.endSession_subitem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Export and end-session each start a request whose result returns through onSuccess
            // under its own request code.
            case R.id.export_subitem:
                hitExportApi();
                break;
            case R.id.endSession_subitem:
                hitEndSessionApi();
                break;
            case android.R.id.home:
                ((QrScanner_actiivty) context).onBackPressed();
                break;
            default:
                break;
        }
        return false;
    }

    private void hitExportApi() {
        HashMap<String, String> map = new HashMap<>();
        // The body is the same staff_id map as the list request, built the same way from
        // Preferences.
        map.put("staff_id", Preferences.getInstance(context).getStaffId(context));
        showProgressDialog();
        APIHandler.getInstance().StaffExportData(map, this);


    }

    private void hitEndSessionApi() {
        HashMap<String, String> map = new HashMap<>();
        // Sends school_id instead of staff_id; the reply is handled by the session-close case in
        // onSuccess.
        map.put("school_id", Preferences.getInstance(context).getSchoolId(context));
        showProgressDialog();
        APIHandler.getInstance().SchoolSessionClose(map, this);

    }


}
