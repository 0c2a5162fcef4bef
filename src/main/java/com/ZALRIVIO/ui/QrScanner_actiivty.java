/*
 * Screen where a logged-in school or staff user checks a student in, either by scanning a QR code
 * with the camera or by typing an alphanumeric URN. Both inputs read the stored user type and ids
 * from Preferences and send a request through APIHandler with this activity as the listener.
 * onSuccess then branches on the response tag and its status string to show a dialog or toast,
 * open a dashboard, or relaunch this activity with extras that make onCreate show a 3-second
 * success layout. Scanning swaps the content view for a ZXingScannerView, and isQrScanned tells
 * onResume and onPause whether that camera must be restarted or stopped. While the screen is in
 * the foreground, a Timer fires UserCheckTimerTask every 5 seconds, and its checkUser task logs
 * the user out if the server no longer recognises the account.
 */
package com.ZALRIVIO.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZALRIVIO.R;
import com.ZALRIVIO.beans.CheckIfSchoolExist_Response;
import com.ZALRIVIO.beans.CheckIfStaffExist_Response;
import com.ZALRIVIO.beans.ExportDataStaff_Response;
import com.ZALRIVIO.beans.SaveUrn_Response;
import com.ZALRIVIO.beans.ScanQrCodeSchool_Response;
import com.ZALRIVIO.beans.ScanQrCodeStaff_Response;
import com.ZALRIVIO.beans.ScanUrn_School_Response;
import com.ZALRIVIO.beans.ScanUrn_Staff_Response;
import com.ZALRIVIO.beans.SessionCloseSchool_Response;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.base.BaseActivity;
import com.google.zxing.Result;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own scanner result handler, click listener and API listener, so callbacks from the
 * camera, the three clickable views and each request this activity sends all land on the methods
 * below.
 */
public class QrScanner_actiivty extends BaseActivity implements ZXingScannerView.ResultHandler, View.OnClickListener, APIResponseListener {
    /**
     * Built anew by QrScanner each time the camera is opened; it stays null until the scan button
     * or a retry dialog opens the camera.
     */
    private ZXingScannerView mScannerView;
    /**
     * Loaded from font assets in onCreate before setFont reads them.
     */
    Typeface face_outputValues_bold, face_outputValues_light, face_outputValues_regular, face_outputValues_thin, face_inputValues;
    private Toolbar mToolbar;
    private ImageView mIconToolbar, mImg_urnSubmit, mIcon_Hometoolbar;
    private TextView mToolbarTitle, mtxt_or, txt_scan;
    private Button mImg_qrCode;
    private Context context;
    /**
     * Source of the URN for every URN request; each hit method reads its text again rather than
     * caching it.
     */
    private EditText mEt_urn;
    /**
     * Set true right before each QrScanner call from the scan button or a retry dialog, so while
     * it is true mScannerView exists; a URN submit sets it false again.
     */
    private Boolean isQrScanned = false;
    /**
     * mLayout_qrCodeSucces is the success screen and mLayout_QrCode the scan/URN screen; after a
     * relaunch from a successful scan, onCreate shows one and hides the other.
     */
    RelativeLayout mLayout_qrCodeSucces, mLayout_QrCode;
    Handler handler;
    /**
     * Chooses the home icon's target in onClick; it is true only when the launching intent carries
     * ISFrom equal to "School", ignoring case.
     */
    boolean isFromSchool = false;
    private String blockCharacterSet = "~#^|$%&*!";
    /**
     * Recreated in every onResume because a java.util.Timer that onPause has cancelled cannot
     * schedule new tasks.
     */
    private Timer timer;

    @Override
    protected void onResume() {
        // The timer below runs the user check at once and then every 5000 ms, until onPause
        // cancels it.
        super.onResume();

        // periodically checks whether the logged-in user still exists
        timer = new Timer();
        // The task runs on the Timer's background thread, not the UI thread, and the delay of 0
        // starts the first check as soon as the screen resumes.
        timer.schedule(new UserCheckTimerTask(), 0, 5000);
        // The camera stopped in onPause starts again.
        if (isQrScanned) {
            mScannerView.startCamera();
        }
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before intializeView, whose findViewById calls would otherwise
        // find nothing.
        setContentView(R.layout.activity_qr_scanner_actiivty);

        intializeView();

        // All five faces are built before setFont, which dereferences them; the asset paths come
        // from string resources.
        face_outputValues_bold = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Bold));

        face_outputValues_light = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Light));

        face_outputValues_regular = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Regular));

        face_outputValues_thin = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Thin));

        face_inputValues = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.ebrimabd));

        // context is this activity and is passed to every Preferences call below, so it is
        // assigned before any click or scan can fire.
        context = this;

        handler = new Handler();

        setFont();
        // The toolbar becomes the action bar here, so getSupportActionBar in setToolbarTitle is
        // not null and the icon settings take effect.
        setSupportActionBar(mToolbar);

        // "showSuccesLayout" is set only when this activity relaunches itself after a successful
        // scan. The success layout shows for 3 seconds on a worker thread, so the UI thread is not
        // blocked. The views and startActivity are then touched through
        // runOnUiThread.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("showSuccesLayout") != null) {
                mLayout_qrCodeSucces.setVisibility(View.VISIBLE);
                mLayout_QrCode.setVisibility(View.GONE);
                new Thread() {
                    public void run() {
                        try {
                            sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {

                                // School scans pass user_detail, so after the pause they go on
                                // to DashBoardActivity. Staff scans pass none, so they fall back
                                // to the scanner layout for the next student.
                                if (getIntent().getParcelableArrayListExtra("user_detail") != null) {

                                    Intent i = new Intent(QrScanner_actiivty.this, DashBoardActivity.class);
                                    // School scans always put "1" here; the value is forwarded
                                    // unchanged to DashBoardActivity as "1" or "0".
                                    if (getIntent().getStringExtra("isFromQrCode").equalsIgnoreCase("1")) {

                                        i.putExtra("isFromQrCode", "1");

                                    } else {

                                        i.putExtra("isFromQrCode", "0");

                                    }
                                    // The user list from the relaunch intent is handed on as-is to
                                    // DashBoardActivity.
                                    i.putParcelableArrayListExtra("user_detail", getIntent().getParcelableArrayListExtra("user_detail"));
                                    startActivity(i);
                                    // finish keeps the success screen off the back stack.
                                    finish();

                                } else {

                                    // Returns to the scanner layout for the next entry; the camera
                                    // view is not reopened here.
                                    mLayout_qrCodeSucces.setVisibility(View.GONE);
                                    mLayout_QrCode.setVisibility(View.VISIBLE);
                                }


                            }
                        });
                    }
                }.start();


            }
            if (getIntent().getStringExtra("ISFrom") != null) {
                // ISFrom is read on the success screen too: a school's relaunch passes it on, so
                // its home icon leads to School_Values_DashBoard.
                if (getIntent().getStringExtra("ISFrom").equalsIgnoreCase("School")) {
                    isFromSchool = true;
                } else {
                    isFromSchool = false;
                }

            }

        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // With these arguments the toolbar stays visible with the title "SCAN STUDENT" and no
        // navigation icon. The side icon is hidden, so R.drawable.graduate is not shown, and the
        // home icon is shown with R.drawable.home.
        setToolbarTitle("SCAN STUDENT", false, R.drawable.overflow, false, false, R.drawable.graduate, true, R.drawable.home);
    }


    /**
     * Needs the views from intializeView and the typefaces from onCreate, so it runs after both.
     */
    private void setFont() {

        mEt_urn.setTypeface(face_inputValues);
        txt_scan.setTypeface(face_outputValues_bold);
        mtxt_or.setTypeface(face_outputValues_bold);
    }

    /**
     * Binds views from the current content view; only the scan button, the URN submit icon and the
     * home icon get a click listener, which is this activity.
     */
    private void intializeView() {


        mToolbar = findViewById(R.id.toolbar);
        mToolbarTitle = mToolbar.findViewById(R.id.toolbar_title);
        mIconToolbar = mToolbar.findViewById(R.id.icon_toolbar);
        mIcon_Hometoolbar = mToolbar.findViewById(R.id.icon_Hometoolbar);
        mIcon_Hometoolbar.setOnClickListener(this);

        mLayout_qrCodeSucces = findViewById(R.id.qrcode_success);
        mLayout_QrCode = findViewById(R.id.rel_qrCode);
        mEt_urn = findViewById(R.id.et_urn);
        mImg_qrCode = findViewById(R.id.img_qrcode);
        mImg_urnSubmit = findViewById(R.id.icon_urn_submit);

        mImg_qrCode.setOnClickListener(this);
        mImg_urnSubmit.setOnClickListener(this);
        txt_scan = findViewById(R.id.txt_scan);
        mtxt_or = findViewById(R.id.txt_or);

    }

    /**
     * Configures the toolbar in one call. hideToolbar overrides every other flag, and the icon
     * options apply only when an action bar is set; otherwise only the title and visibility
     * change.
     */
    public void setToolbarTitle(String title, boolean showNavigationIcon, int navigationIconRes, boolean hideToolbar, boolean showIcon, int iconRes, boolean showHomeIcon, int homeIconRes) {

        if (!hideToolbar) {

            mToolbar.setVisibility(View.VISIBLE);
            mToolbarTitle.setText(title);

            if (getSupportActionBar() != null) {


                if (showNavigationIcon) {

                    mToolbar.setNavigationIcon(ContextCompat.getDrawable(this, navigationIconRes));
                    getSupportActionBar().setDisplayShowHomeEnabled(true);

                } else {

                    mToolbar.setNavigationIcon(null);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);

                }

                // iconRes is used only when showIcon is true, so callers may pass any drawable
                // when hiding the icon.
                if (showIcon) {
                    mIconToolbar.setVisibility(View.VISIBLE);
                    mIconToolbar.setImageResource(iconRes);
                } else {
                    mIconToolbar.setVisibility(View.GONE);
                }

                if (showHomeIcon) {
                    mIcon_Hometoolbar.setVisibility(View.VISIBLE);
                    mIcon_Hometoolbar.setImageResource(homeIconRes);
                } else {
                    mIcon_Hometoolbar.setVisibility(View.GONE);
                }
            }

        } else {

            mToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Replacing the content view with the camera view detaches the layout from intializeView. The
     * result paths bring it back by starting this activity again. The result handler is set before
     * startCamera so the first decode is delivered here. A camera view shown before releases its
     * camera first.
     */
    public void QrScanner(View view) {
        if (mScannerView != null) {
            mScannerView.stopCamera();
        }
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        // timer.cancel stops later ticks; a check that is already running still completes and can
        // still log the user out.
        super.onPause();
        timer.cancel();
        // Releases the camera while the screen is in the background; onResume starts it again
        // under the same flag.
        if (isQrScanned) {
            mScannerView.stopCamera();
        }
    }

    /**
     * Called by ZXingScannerView with each decoded code; the raw text is sent as the user_id with
     * no format check, unlike the URN field.
     */
    @Override
    public void handleResult(Result result) {
        hitQrScan(result.getText());
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>    texttttttttttttttttttttttttttt             " + result.getText());
    }

    /**
     * The scan is routed by the stored user type. A type that is neither
     * "school" nor "staff" sends no request and shows no progress dialog.
     */
    private void hitQrScan(String text) {
        if (Preferences.getInstance(context).getUserType(context).equalsIgnoreCase("school")) {
            hitQrScanSchool(text);
        } else if (Preferences.getInstance(context).getUserType(context).equalsIgnoreCase("staff")) {
            hitQrScanStaff(text);
        }

    }

    /**
     * Sends school_id, the scanned text as user_id, and the stored event_id; the progress dialog
     * shown here is closed in onSuccess or onFailure.
     */
    private void hitQrScanSchool(String text) {
        HashMap<String, String> map = new HashMap<>();
        map.put("school_id", Preferences.getInstance(context).getSchoolId(context));
        map.put("user_id", text);
        map.put("event_id", Preferences.getInstance(context).getSchoolEventId(context));

        Log.e("school_id", "-------" + Preferences.getInstance(context).getSchoolId(context));
        Log.e("UserId", "-----" + text);
        Log.e("event_id", "-----" + Preferences.getInstance(context).getSchoolEventId(context));
        // The scanned text is stored in Preferences as the user id before the request goes out, so
        // it is kept even if the request fails.
        Preferences.getInstance(context).storeUserId(context, text);
        showProgressDialog();

        APIHandler.getInstance().scanSchool(map, this);

    }

    /**
     * Staff scans send only staff_id and the scanned text; unlike the school request, there is no
     * event_id.
     */
    private void hitQrScanStaff(String text) {


        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", Preferences.getInstance(context).getStaffId(context));
        map.put("user_id", text);
        showProgressDialog();
        showOutput(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>.hitttttttt" + text);
        Preferences.getInstance(context).storeUserId(context, text);
        APIHandler.getInstance().scanStaff(map, this);

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.img_qrcode:

                hideKeyboard();
                // Set before QrScanner so that an onPause coming next stops the camera that is
                // about to open.
                isQrScanned = true;
                QrScanner(mImg_qrCode);

                break;

            case R.id.icon_urn_submit:

                hideKeyboard();
                // Cleared because a URN submit does not use the camera, so onResume will not try
                // to restart it.
                isQrScanned = false;

                /*for special character check*/
                Pattern pattern = Pattern.compile("[a-zA-Z0-9]*");
                // The pattern accepts only letters and digits, and also the empty string. For
                // example, "AB12" passes, "AB-12" fails with a toast, and "" passes here but is
                // caught by the isEmpty check below.
                Matcher m = pattern.matcher(mEt_urn.getText().toString());

                if (!m.matches()) {

                    showToast("Please enter correct URN", Toast.LENGTH_SHORT);
                    System.out.println("string " + "'" + mEt_urn.getText().toString() + "'" + " contains special character");

                } else {
                    System.out.println("string " + "'" + mEt_urn.getText().toString() + "'" + " doesn't contains special character");

                    if (!mEt_urn.getText().toString().isEmpty()) {
                        // A user type other than school or staff sends nothing and gives no
                        // feedback.
                        if (Preferences.getInstance(context).getUserType(context).equalsIgnoreCase("school")) {

                            hitScanUrnSchool();

                        } else if (Preferences.getInstance(context).getUserType(context).equalsIgnoreCase("staff")) {

                            hitScanUrnStaff();
                        }


                    } else {

                        showToast("Please enter the URN", Toast.LENGTH_SHORT);
                    }
                }

                break;
            case R.id.icon_Hometoolbar:
                hideKeyboard();
                // isFromSchool leads to School_Values_DashBoard; every other case, including a
                // relaunch without ISFrom, goes to Staff_Value_Dashboard. finish removes this
                // screen from the back stack.
                if (isFromSchool) {
                    Intent toDash = new Intent(this, School_Values_DashBoard.class);
                    startActivity(toDash);
                    finish();
                } else {
                    Intent toDash = new Intent(this, Staff_Value_Dashboard.class);
                    startActivity(toDash);
                    finish();
                }
                break;
        }

    }

    /**
     * Sends the typed URN as url_number with school_id and event_id; like a QR scan's text, the
     * URN is also stored as the user id.
     */
    private void hitScanUrnSchool() {

        HashMap<String, String> map = new HashMap<>();
        map.put("url_number", mEt_urn.getText().toString());
        map.put("school_id", Preferences.getInstance(context).getSchoolId(context));
        map.put("event_id", Preferences.getInstance(context).getSchoolEventId(context));
        Preferences.getInstance(context).storeUserId(context, mEt_urn.getText().toString());

        Log.d("URNNUmber", "----" + "-----" + mEt_urn.getText().toString());
        Log.d("SchoolId", "-------" + Preferences.getInstance(context).getSchoolId(context));
        showProgressDialog();

        APIHandler.getInstance().ScanUrnSchool(map, this);

    }

    /**
     * Staff URN lookup sends only url_number and staff_id, with no event_id.
     */
    private void hitScanUrnStaff() {

        HashMap<String, String> map = new HashMap<>();
        map.put("url_number", mEt_urn.getText().toString());
        map.put("staff_id", Preferences.getInstance(context).getStaffId(context));
        Preferences.getInstance(context).storeUserId(context, mEt_urn.getText().toString());
        showProgressDialog();
        APIHandler.getInstance().ScanUrnStaff(map, this);
    }


    private void hitSubmitUrnValue() {

        HashMap<String, String> map = new HashMap<>();
        map.put("url_number", mEt_urn.getText().toString());
        Preferences.getInstance(context).storeUserId(context, mEt_urn.getText().toString());
        showProgressDialog();

        APIHandler.getInstance().save_urn(map, this);

    }

    @Override
    public void onSuccess(Call<?> call, Response<?> response, String tag) {

        hideProgressDialog();

        // Any exception while reading a body, such as a null body or a cast to the wrong response
        // class, is caught below and only printed, so the user sees no message.
        try {

            if (response.isSuccessful()) {

                // The tag selects which response class the body is cast to; a tag not listed here
                // does nothing beyond closing the dialog.
                switch (tag) {

                    case "getUniqueReferenceresult?":


                        SaveUrn_Response saveUrnResponse = (SaveUrn_Response) response.body();

                        // Status is compared as a string: "1" opens DashBoardActivity with the
                        // user list, and anything else shows the server message.
                        if (saveUrnResponse.getResponse().getStatus().equalsIgnoreCase("1")) {

                            Intent toDash = new Intent(QrScanner_actiivty.this, DashBoardActivity.class);
                            Bundle b = new Bundle();
                            b.putParcelableArrayList("user_detail", saveUrnResponse.getResponse().getUserData());
                            toDash.putExtras(b);
                            startActivity(toDash);
                            finish();
                        } else {

                            showToast(saveUrnResponse.getResponse().getMessage(), Toast.LENGTH_SHORT);
                        }

                        break;
                    case "addStaffScan?":

                        ScanQrCodeStaff_Response staffScanResponse = (ScanQrCodeStaff_Response) response.body();
                        System.out.println(">>>>>>>>>>>>>>>>>>  STATUSSSSSSSSSSSSSSS  " + staffScanResponse.getResponse().getStatus().toString());
                        // Status "1" relaunches this activity with showSuccesLayout set and no
                        // user_detail, so onCreate shows the success layout for 3 seconds and then
                        // returns to the scanner layout. ISFrom is not passed, so isFromSchool is
                        // false in the new instance.
                        if (staffScanResponse.getResponse().getStatus().equalsIgnoreCase("1")) {

                            Intent toQrNew = new Intent(QrScanner_actiivty.this, QrScanner_actiivty.class);
                            toQrNew.putExtra("showSuccesLayout", "1");
                            toQrNew.putExtra("isFromQrCode", "0");
                            startActivity(toQrNew);
                            finish();
                        } else if (staffScanResponse.getResponse().getStatus().equalsIgnoreCase("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(QrScanner_actiivty.this);
                            builder.setTitle("User doesn't exist.");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    isQrScanned = true;
                                    QrScanner(mImg_qrCode);
                                }
                            });
                            builder.show();
                        } else if (staffScanResponse.getResponse().getStatus().equalsIgnoreCase("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(QrScanner_actiivty.this);
                            builder.setTitle("Student already scanned");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    isQrScanned = true;
                                    QrScanner(mImg_qrCode);
                                }
                            });
                            builder.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(QrScanner_actiivty.this);
                            builder.setTitle(staffScanResponse.getResponse().getMessage());
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent(QrScanner_actiivty.this, QrScanner_actiivty.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            builder.show();
                        }
                        break;
                    case "addSchoolScan?":

                        ScanQrCodeSchool_Response schoolScanResponse = (ScanQrCodeSchool_Response) response.body();
                        System.out.println(">>>>>>>>>>>>>>>>>>  STATUSSSSSSSSSSSSSSS  " + schoolScanResponse.getResponse().getStatus().toString());

                        // Status "1" relaunches with user_detail, isFromQrCode "1" and ISFrom
                        // "School"; onCreate then shows the success layout and, after 3 seconds,
                        // moves to DashBoardActivity.
                        if (schoolScanResponse.getResponse().getStatus().equalsIgnoreCase("1")) {

                            Intent toQrNew = new Intent(QrScanner_actiivty.this, QrScanner_actiivty.class);
                            toQrNew.putExtra("showSuccesLayout", "1");
                            toQrNew.putExtra("isFromQrCode", "1");
                            toQrNew.putExtra("ISFrom", "School");
                            toQrNew.putParcelableArrayListExtra("user_detail", schoolScanResponse.getResponse().getUserData());
                            startActivity(toQrNew);
                            finish();
                        } else if (schoolScanResponse.getResponse().getStatus().equalsIgnoreCase("0")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(QrScanner_actiivty.this);
                            builder.setTitle("User doesn't exist.");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    isQrScanned = true;
                                    QrScanner(mImg_qrCode);
                                }
                            });
                            builder.show();

                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(QrScanner_actiivty.this);
                            builder.setTitle(schoolScanResponse.getResponse().getMessage());
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.show();
                        }
                        break;
                    case "getUniqueReferenceresultSchool?":

                        ScanUrn_School_Response schoolUrnResponse = (ScanUrn_School_Response) response.body();

                        // URN statuses: "0" shows a toast, "1" opens DashBoardActivity with
                        // isFromQrCode "0" and the user list, and any other value shows the server
                        // message.
                        if (schoolUrnResponse.getResponse().getStatus().equalsIgnoreCase("0")) {

                            showToast("Please enter correct URN", Toast.LENGTH_SHORT);

                        } else if (schoolUrnResponse.getResponse().getStatus().equalsIgnoreCase("1")) {

                            Log.e("ResponseScanUrn", "--------" + response.body());

                            Intent i = new Intent(this, DashBoardActivity.class);
                            Bundle b2 = new Bundle();
                            b2.putString("isFromQrCode", "0");
                            b2.putParcelableArrayList("user_detail", schoolUrnResponse.getResponse().getUserData());
                            i.putExtras(b2);
                            startActivity(i);
                            finish();

                        } else {

                            showToast(schoolUrnResponse.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);

                        }

                        break;

                    case "getUniqueReferenceresultStaff?":

                        ScanUrn_Staff_Response staffUrnResponse = (ScanUrn_Staff_Response) response.body();

                        // Staff URN replies keep this screen open except status "1", whose OK
                        // opens Staff_Value_Dashboard without finishing this activity, so this
                        // screen stays on the back stack. Status "2" and any unlisted status show
                        // the same checked-in message.
                        if (staffUrnResponse.getResponse().getStatus().equalsIgnoreCase("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(QrScanner_actiivty.this);
                            builder.setTitle("Please enter correct URN");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.show();
                        } else if (staffUrnResponse.getResponse().getStatus().equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(QrScanner_actiivty.this);
                            builder.setTitle("Student checked successfully");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(QrScanner_actiivty.this, Staff_Value_Dashboard.class);
                                    startActivity(intent);
                                }
                            });
                            builder.show();
                        }
                        else if (staffUrnResponse.getResponse().getStatus().equalsIgnoreCase("2")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(QrScanner_actiivty.this);
                            builder.setTitle("Student already checked-in");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(QrScanner_actiivty.this);
                            builder.setTitle("Student already checked-in");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.show();
                        }

                        break;

                    case "ExportDataByStaff?":

                        // Both the export reply and the session-close reply below show the server
                        // message whatever the status.
                        ExportDataStaff_Response exportResponse = (ExportDataStaff_Response) response.body();

                        if (exportResponse.getResponse().getStatus().equalsIgnoreCase("1")) {

                            showToast(exportResponse.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);

                        } else {

                            showToast(exportResponse.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);

                        }


                        break;
                    case "school_session_close?":

                        SessionCloseSchool_Response sessionCloseResponse = (SessionCloseSchool_Response) response.body();

                        if (sessionCloseResponse.getResponse().getStatus().equalsIgnoreCase("1")) {

                            showToast(sessionCloseResponse.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);

                        } else {

                            showToast(sessionCloseResponse.getResponse().getMessage().toString(), Toast.LENGTH_SHORT);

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

        // Only the dialog is closed and the error printed; the user gets no message and can submit
        // again.
        hideProgressDialog();
        t.printStackTrace();
    }

    private void hitExportApi() {

        HashMap<String, String> map = new HashMap<>();

        map.put("staff_id", Preferences.getInstance(context).getStaffId(context));
        showProgressDialog();
        APIHandler.getInstance().StaffExportData(map, this);

    }

    private void hitEndSessionApi() {

        HashMap<String, String> map = new HashMap<>();
        map.put("school_id", Preferences.getInstance(context).getSchoolId(context));
        showProgressDialog();
        APIHandler.getInstance().SchoolSessionClose(map, this);
    }

    /**
     * Runs one account check per Timer tick. The request goes out from doInBackground, and its
     * reply comes to this task's own onSuccess and onFailure rather than the activity's.
     */
    class checkUser extends AsyncTask<String, String, String> implements APIResponseListener {

        public checkUser() {
        }

        @Override
        protected String doInBackground(String... params) {
            // School users are checked with the school id and event id; every other non-empty type
            // is checked as staff with the staff id.
            String userType = Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext());
            System.out.println("userrrr::::::  " + Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext()));
            if (userType.isEmpty()) {
                System.out.println("user type is empty::::::::::::::::::::");
            } else if (userType != null) {
                if (userType.equalsIgnoreCase("school")) {
                    APIHandler.getInstance().checkSchoolUser(Preferences.getInstance(getApplicationContext()).getSchoolId(getApplicationContext()), Preferences.getInstance(getApplicationContext()).getSchoolEventId(getApplicationContext()), this);
                } else {
                    APIHandler.getInstance().checkStaffUser(Preferences.getInstance(getApplicationContext()).getStaffId(getApplicationContext()), this);
                }
            } else {
                System.out.println("user type is nullll::::::::::::::::::::");
            }
            // The result is always null, and onPostExecute only logs.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("post eecyteeeeeeeeeeeeeeeeeeeee  rrrrrrrrrrrrrrrrrrrrr");
        }

        @Override
        public void onSuccess(Call<?> call, Response<?> response, String tag) {
            if (response.isSuccessful()) {
                switch (tag) {
                    case "checkSchoolUser":
                        CheckIfSchoolExist_Response schoolCheckResponse = (CheckIfSchoolExist_Response) response.body();
                        // Status "0" means the stored account is no longer recognised. Preferences
                        // are cleared, MainActivity is started and this screen closes, so the user
                        // has to sign in again.
                        if (schoolCheckResponse.getResponse().getStatus().equalsIgnoreCase("0")) {
                            Preferences.getInstance(getApplicationContext()).clearPreferences();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is set because the intent is started from the
                            // application context, and Android requires it for an activity
                            // launched outside an activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // As checkUser is an inner class, finish here closes the enclosing
                            // QrScanner_actiivty.
                            finish();
                        }
                        break;
                    case "checkStaffUser":
                        CheckIfStaffExist_Response staffCheckResponse = (CheckIfStaffExist_Response) response.body();
                        // The same logout applies to staff accounts when the staff check returns
                        // "0"; any other status keeps the session.
                        if (staffCheckResponse.getResponse().getStatus().equalsIgnoreCase("0")) {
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
            // A failed check is only printed, and the next tick tries again.
            t.printStackTrace();
        }
    }

    /**
     * Timer task that the Timer runs on its own thread every 5 seconds while the screen is
     * resumed.
     */
    class UserCheckTimerTask extends TimerTask {
        public void run() {
            System.out.println("Hello World!");
            // A new checkUser is built on each tick because an AsyncTask instance can be executed
            // only once.
            new checkUser().execute();
        }
    }
}
