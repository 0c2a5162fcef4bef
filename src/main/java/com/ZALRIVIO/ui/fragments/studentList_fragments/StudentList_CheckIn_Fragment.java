/*
 * Shows one user's record, looked up by the URN passed in the fragment arguments, and lets staff
 * switch that user between checked in and not checked in. onCreateView reads the arguments,
 * requests the user's details, and onSuccess fills the view and wires the button to an uncheck or
 * check request depending on the returned scanned flag. After either change succeeds, the stored
 * list position is saved and StudentList_Activity is started again with the same list and flags.
 * While the fragment is resumed, a Timer starts a checkUser task every 5 seconds; when the
 * logged-in school or staff account comes back with status "0", preferences are cleared and the
 * app returns to MainActivity.
 */
package com.ZALRIVIO.ui.fragments.studentList_fragments;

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
import android.widget.ImageView;
import android.widget.Toast;

import com.ZALRIVIO.R;
import com.ZALRIVIO.beans.CheckIfSchoolExist_Response;
import com.ZALRIVIO.beans.CheckIfStaffExist_Response;
import com.ZALRIVIO.beans.ScanQrCodeStaff_Response;
import com.ZALRIVIO.beans.Staff_CheckIn_Response;
import com.ZALRIVIO.beans.UncheckedByStaff_Response;
import com.ZALRIVIO.databinding.FragmentCheckinBinding;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.MainActivity;
import com.ZALRIVIO.ui.StudentList_Activity;
import com.ZALRIVIO.ui.base.BaseFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class StudentList_CheckIn_Fragment extends BaseFragment implements APIResponseListener {
    boolean isValueCheckIn = false;
    ImageView mImgView;
    Typeface face_inputValues;
    Typeface face_outputValues_bold;
    Typeface face_outputValues_regular;
    Typeface face_outputValues_light;
    Typeface face_outputValues_thin;
    /**
     * List position taken from the "postion" argument; it is stored in preferences after a
     * successful check or uncheck, so opening item 3 stores 3.
     */
    int mSelectedItemPosition;
    private String UrnNumber;
    private Context context;
    /**
     * Static flag that onCreateView sets to true; nothing in this class sets it back to false.
     */
    public static boolean ischeckedinOpen = false;
    /**
     * Static copy of the loaded user's scanned state, set in onSuccess; the button listener reads
     * it when clicked, not when the listener is created.
     */
    public static boolean isAlreadyCheckdIn = false;
    private FragmentCheckinBinding binding;
    /**
     * Replaced by the "mListFUll" argument and handed back unchanged to StudentList_Activity after
     * a successful change.
     */
    private ArrayList mListSentToActiivty = new ArrayList<>();
    /**
     * Copied from the "IsFromSearcStaff" argument and forwarded as the same extra when the list
     * screen is restarted.
     */
    private String isFromStffSearch;
    /**
     * A cancelled java.util.Timer can't schedule new tasks, so onResume builds a fresh one each
     * time instead of reusing this field.
     */
    private Timer timer;

    /**
     * This method is call for onResume of fragment
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each resume makes and schedules a new Timer, which onPause cancels. The first check runs
        // at once, with no delay.
        timer = new Timer();
        // checks every 5 seconds whether the logged-in user still exists
        timer.schedule (new UserCheckTimerTask(), 0, 5000); //5 seconds in millis

    }

    /**
     * Runs on the Timer's own background thread; each tick starts a separate checkUser task, so
     * one request is sent per 5-second period.
     */
    class UserCheckTimerTask extends TimerTask {
        public void run() {
            System.out.println("Hello World!");
            new checkUser().execute();
        }
    }

    /**
     * Acts both as the background task and as the listener for the request it sends, so the
     * account check's replies come back here, not to the fragment's onSuccess.
     */
    class checkUser extends AsyncTask<String, String, String>  implements APIResponseListener {
        @Override
        protected String doInBackground(String... strings) {
            String userType = Preferences.getInstance(getActivity()).getUserType(getActivity());
            System.out.println("userrrr::::::  "+Preferences.getInstance(getActivity()).getUserType(getActivity()));
            // With no stored user type, no request is sent on this tick, and the next tick checks
            // again.
            if (userType.isEmpty()) {
                System.out.println("user type is empty::::::::::::::::::::");
            } else if (userType != null) {
                // The type is compared without case; "school" uses the stored school id and school
                // event id, and any other non-empty type uses the stored staff id.
                if (userType.equalsIgnoreCase("school")) {
                    APIHandler.getInstance().checkSchoolUser(Preferences.getInstance(getActivity()).getSchoolId(getActivity()), Preferences.getInstance(getActivity()).getSchoolEventId(getActivity()), this);
                } else {
                    APIHandler.getInstance().checkStaffUser(Preferences.getInstance(getActivity()).getStaffId(getActivity()), this);
                }
            }
            else
            {
                System.out.println("user type is nullll::::::::::::::::::::");
            }
            // The result isn't used; onPostExecute ignores its argument.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            System.out.println("post eecyteeeeeeeeeeeeeeeeeeeee  rrrrrrrrrrrrrrrrrrrrr");
        }

        @Override
        public void onSuccess(Call<?> call, Response<?> response, String apiName) {
            // Replies without a successful HTTP status are dropped, so only an explicit status "0"
            // in the body ends the session.
            if (response.isSuccessful()) {
                switch (apiName) {
                    case "checkSchoolUser":

                        final CheckIfSchoolExist_Response chk = (CheckIfSchoolExist_Response) response.body();

                        // Status "0" wipes all stored preferences and opens MainActivity, so the
                        // next tick finds an empty user type and sends nothing.
                        if (chk.getResponse().getStatus().equalsIgnoreCase("0")) {
                            Preferences.getInstance(getActivity()).clearPreferences();
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // Finishing the host pauses this fragment, and onPause then cancels
                            // the timer.
                            getActivity().finish();
                        }

                        break;
                    // Same handling as the school branch, but for the staff check's reply type.
                    case "checkStaffUser":
                        CheckIfStaffExist_Response chkStaffExist = (CheckIfStaffExist_Response) response.body();
                        if (chkStaffExist.getResponse().getStatus().equalsIgnoreCase("0")) {
                            Preferences.getInstance(getActivity()).clearPreferences();
                            Intent intent1 = new Intent(getActivity(), MainActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent1);
                            getActivity().finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onFailure(Call<?> call, Throwable t, String apiName) {
            // Failures are only logged; the next timer tick sends the check again.
            t.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_checkin, container, false);
        // Must be set before hitCheckInService, which reads the staff id through this context.
        context = getActivity();
            // Must run before the URN test below, because it is the only place UrnNumber is
            // assigned.
            getBundleData();
            ischeckedinOpen = true;
      setHasOptionsMenu(true);
            // Hides the host activity's count views through its static fields while this screen is
            // shown.
            StudentList_Activity.txt_checkInCount.setVisibility(View.GONE);
            StudentList_Activity.txt_totalStudentCount.setVisibility(View.GONE);

            // Without a URN no request is sent and the name, email and barcode fields stay empty.
            if (UrnNumber != null) {
                hitCheckInService();
            }
            // The typefaces have to exist before setFont applies them.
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
            mImgView = binding.getRoot().findViewById(R.id.img_scan_codes);
        return binding.getRoot();
    }

    private void setFont() {
        binding.btnCheckIn.setTypeface(face_outputValues_bold);
        binding.urnNum.setTypeface(face_outputValues_thin);
        binding.email.setTypeface(face_outputValues_bold);
        binding.contactNum.setTypeface(face_outputValues_thin);
        binding.name.setTypeface(face_outputValues_bold);
    }

    private void getBundleData() {
        // Only an argument bundle that contains "Urn_Num" fills the four fields; otherwise
        // UrnNumber and isFromStffSearch stay null, the position stays 0 and the list stays empty.
        if (getArguments() != null && getArguments().getString("Urn_Num") != null) {
            UrnNumber = getArguments().getString("Urn_Num");
            mSelectedItemPosition = getArguments().getInt("postion");
            mListSentToActiivty = getArguments().getParcelableArrayList("mListFUll");
            isFromStffSearch= getArguments().getString("IsFromSearcStaff");
        }
    }

    /**
     * Opens the progress dialog, which only onSuccess or onFailure closes, then sends user_id set
     * to the URN and staff_id from preferences.
     */
    private void hitCheckInService() {
        showProgressDialog();
        HashMap<String,String> param = new HashMap<>();
        param.put("user_id",UrnNumber);
        param.put("staff_id", Preferences.getInstance(context).getStaffId(context));
        APIHandler.getInstance().StaffCheckIN(param,this);
    }

    @Override
    public  void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        setToolbarValues();
    }

    private void setToolbarValues() {
        // The toolbar is set only when the host is StudentList_Activity; other hosts keep their
        // own toolbar.
        if(context instanceof StudentList_Activity)
        {
            ((StudentList_Activity) context).setToolbarTitle("Check In", false, R.drawable.mtoolbar_icon, false, false,
                    R.drawable.mtoolbar_icon, false, R.drawable.home);

        }
    }

    @Override
    public void onSuccess(Call<?> call, Response<?> response, String apiName) {
        // The dialog is hidden before any branch, so it closes for every reply, including ones no
        // case matches.
        hideProgressDialog();
            try {
                if (response.isSuccessful()) {
                    switch (apiName) {
                        // Every field shown comes from the first entry of the returned user data.
                        case "getUserDetails?":

                            final Staff_CheckIn_Response staffResponse = (Staff_CheckIn_Response) response.body();
                            if(staffResponse.getResponse().getStatus().equalsIgnoreCase("1"))
                            {
                                binding.name.setText(staffResponse.getResponse().getUserData().get(0).getFirst_name()+" "+ staffResponse.getResponse().getUserData().get(0).getLast_name());
                                binding.contactNum.setText(staffResponse.getResponse().getUserData().get(0).getConNum());
                                binding.email.setText(staffResponse.getResponse().getUserData().get(0).getE_mail());
                                System.out.println("IMAGE URL:    "+  staffResponse.getResponse().getUserData().get(0).getBarcode_image());
                                binding.urnNum.setText("URN No.| "+staffResponse.getResponse().getUserData().get(0).getUser_id());
                                Glide.with(context).load(staffResponse.getResponse().getUserData().get(0).getBarcode_image()).error(R.drawable.scan_img).into(mImgView);
                                // A scanned value of "y" in any case means already checked in:
                                // green icon, and a click sends an uncheck; anything else shows
                                // the white icon, and a click sends a check-in.
                                if(staffResponse.getResponse().getUserData().get(0).getScanned().equalsIgnoreCase("y"))
                                {
                                    isAlreadyCheckdIn = true;
                                    binding.btnCheckIn.setEnabled(true);
                                    binding.btnCheckIn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_in_green, 0, 0, 0);
                                }
                                else
                                {
                                    isAlreadyCheckdIn = false;
                                    binding.btnCheckIn.setEnabled(true);
                                    binding.btnCheckIn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_in_white, 0, 0, 0);
                                }
                                // A new listener replaces the old one on each load; it captures
                                // this reply, so clicks use this user's user_id.
                                binding.btnCheckIn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isAlreadyCheckdIn) {

                                            hitUnCheckStudent(staffResponse.getResponse().getUserData().get(0).getUser_id());

                                        } else {
                                            hitSaveUrnServiceToChangeCheckInValue(staffResponse.getResponse().getUserData().get(0).getUser_id());
                                        }

                                    }
                                });
                            }
                            else
                            {
                                // Any status other than "1" shows the server's message and leaves
                                // the button without a new listener.
                                showToast(staffResponse.getResponse().getMessage().toString(),Toast.LENGTH_SHORT);
                            }
                            break;
                        // On status "1" the position is saved and the list activity restarts with
                        // the same list and search flag; "ISFrom" is copied from the host's own
                        // intent.
                        case "addStaffScan?":
                            final ScanQrCodeStaff_Response scanResponse = (ScanQrCodeStaff_Response) response.body();
                            if(scanResponse.getResponse().getStatus().equalsIgnoreCase("1"))
                            {
                                showToast("Student checked succesfully",Toast.LENGTH_SHORT);
                                Preferences.getInstance(context).storeLastCheckInPosStaff(context,mSelectedItemPosition);
                                Intent studentListIntent = new Intent(getActivity(), StudentList_Activity.class);
                                studentListIntent.putExtra("IsFromSearcStaff", isFromStffSearch);
                                studentListIntent.putExtra("ISFrom", getActivity().getIntent().getStringExtra("ISFrom"));
                                studentListIntent.putParcelableArrayListExtra("mListFUll", mListSentToActiivty);
                                startActivity(studentListIntent);
                                // Finishing here pauses this fragment, which stops the timer;
                                // isRemoving in onPause stays false, so the host isn't restarted a
                                // second time.
                                getActivity().finish();
                            }
                            else
                            {
                                showToast(scanResponse.getResponse().getMessage(),Toast.LENGTH_SHORT);
                            }

                            break;
                        // Same flow as a successful check-in, only with a different toast.
                        case "UncheckedBystaff?":
                            final UncheckedByStaff_Response uncheckResponse = (UncheckedByStaff_Response) response.body();
                            if(uncheckResponse.getResponse().getStatus().equalsIgnoreCase("1"))
                            {
                                showToast("Student unchecked succesfully",Toast.LENGTH_SHORT);
                                Preferences.getInstance(context).storeLastCheckInPosStaff(context,mSelectedItemPosition);
                                Intent studentListIntent = new Intent(getActivity(), StudentList_Activity.class);
                                studentListIntent.putExtra("IsFromSearcStaff", isFromStffSearch);
                                studentListIntent.putExtra("ISFrom", getActivity().getIntent().getStringExtra("ISFrom"));
                                studentListIntent.putParcelableArrayListExtra("mListFUll", mListSentToActiivty);
                                startActivity(studentListIntent);
                                getActivity().finish();
                            }
                            else
                            {
                                showToast(uncheckResponse.getResponse().getMessage(),Toast.LENGTH_SHORT);
                            }
                             break;

                        default:
                            break;
                    }

                }
            }
            catch(Exception e)
            {
                // Any exception in reading a reply, such as a missing field, is printed and the
                // screen stays as it was.
                e.printStackTrace();
            }
        }


    /**
     * Sends the URN under the key "urn_no", whereas the check-in request uses "user_id".
     */
    private void hitUnCheckStudent(String urnno) {
        showProgressDialog();
        HashMap<String,String> param= new HashMap<>();
        param.put("urn_no",urnno);
        param.put("staff_id",Preferences.getInstance(context).getStaffId(context));
        APIHandler.getInstance().UncheckstudentByStaff(param,this);
    }

    @Override
    public void onFailure(Call<?> call, Throwable t, String apiName) {
        // A failed request only closes the dialog and logs; the button and flags stay unchanged,
        // so the user can press again.
        hideProgressDialog();
        t.printStackTrace();
    }

    /**
     * Leaving this screen (Back) finishes the host activity and starts it again with its own
     * intent. Other pauses, such as leaving the app or the restart after a check-in, don't.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops the polling before any finishing below, so no account check starts while the
        // activity is torn down.
        timer.cancel();
        if (isRemoving()) {
            getActivity().finish();
            startActivity(getActivity().getIntent());
        }
    }

    /**
     * Sends the user id and the stored staff id to mark the user as checked in; onSuccess closes
     * the dialog it opens.
     */
    private void hitSaveUrnServiceToChangeCheckInValue(String user_id) {
        showProgressDialog();
        HashMap<String,String> param= new HashMap<>();
        param.put("user_id",user_id);
        param.put("staff_id",Preferences.getInstance(context).getStaffId(context));
        APIHandler.getInstance().scanStaff(param,this);
    }

}
