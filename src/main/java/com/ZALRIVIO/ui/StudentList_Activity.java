/*
 * Shows a student list for a school login or a staff login and keeps it in step with the server.
 * onCreate picks a path from intent extras. A list already in "mListFUll" is shown at once.
 * "ISFrom" School loads the school list, and "ISFrom" Staff loads the staff list, then asks again
 * on scroll with a limit 10 larger each time. Requests made with this activity as listener come
 * back to onSuccess, which switches on the reply tag to fill or update the RecyclerView adapter,
 * set the toolbar counters and add search-box watchers that send search requests. While the
 * activity is resumed, a Timer starts a background check every 5 seconds; if the server reports
 * the login gone, the check clears preferences and opens MainActivity.
 */
package com.ZALRIVIO.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZALRIVIO.R;
import com.ZALRIVIO.adapters.StudentList_Adapter;
import com.ZALRIVIO.beans.CheckIfSchoolExist_Response;
import com.ZALRIVIO.beans.CheckIfStaffExist_Response;
import com.ZALRIVIO.beans.ExportDataStaff_Response;
import com.ZALRIVIO.beans.SearchStudent_School_Response;
import com.ZALRIVIO.beans.SearchStudent_Staff_Response;
import com.ZALRIVIO.beans.SessionCloseSchool_Response;
import com.ZALRIVIO.beans.StudentListSchool_Response;
import com.ZALRIVIO.beans.StudentList_Staff_Response;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.base.BaseActivity;
import com.ZALRIVIO.ui.fragments.studentList_fragments.StudentList_CheckIn_Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own APIResponseListener for the list, search, export and session-close
 * requests. The scroll listeners pass inline listeners instead, so their replies never reach the
 * activity's onSuccess and never touch the progress dialog.
 */
public class StudentList_Activity extends BaseActivity implements APIResponseListener {
    /**
     * First visible adapter position, read from mLinearLayoutManager on each scroll event and
     * added to mVisibleItemCount in the paging test.
     */
    int mPastVisiblesItems;
    /**
     * Shared by reclrviewList and both scroll listeners, which ask it for the item count and the
     * first visible position.
     */
    LinearLayoutManager mLinearLayoutManager;
    private String mPosition;

    private RecyclerView reclrviewList;
    private Toolbar mToolbar;
    private ImageView mIconToolbar, mIcon_Hometoolbar;

    private TextView mToolbarTitle;
    /**
     * Message shown in place of the list when a reply has a status other than "1"; each branch
     * sets it to the opposite visibility of reclrviewList.
     */
    TextView mtxt_noValues;
    /**
     * Each adapter is made on the first successful reply of its kind and set on the RecyclerView
     * only then. Later replies of the same kind update it in place through the matching updatList
     * method, without calling setAdapter again.
     */
    private StudentList_Adapter adapter_staff, adapter_school, adapter_schoolSearch, adapterStaff_Search;
    /**
     * Set to this activity in onCreate and passed to Preferences and to the adapters.
     */
    private Context context;
    /**
     * First names are appended on each staff or school list reply and names from earlier replies
     * are kept, so a reply of 20 rows after one of 10 leaves 30 names.
     */
    private ArrayList<String> mUserName = new ArrayList<>();
    /**
     * Keyed by row index as a string, and every value is the same whole first inner list of the
     * reply. A reply with 3 rows puts keys "0", "1" and "2", all mapped to one list. Keys from a
     * longer earlier reply stay when a shorter one arrives.
     */
    private HashMap<String, List<StudentList_Staff_Response.ResponseBean.UserDataBean>> mListValues = new HashMap<>();
    /**
     * School counterpart of mListValues: the key is the row index, and every value is the whole
     * user-data list of the school reply.
     */
    private HashMap<String, List<StudentListSchool_Response.ResponseBean.UserDataBean>> mListValues_school = new HashMap<>();
    /**
     * Set on each status "1" staff list reply to a one-element list holding that reply's nested
     * user data; onSaveInstanceState saves it once it is set.
     */
    List mlist_staff;
    /**
     * Search box. Its watchers send a search request on each edit, and setFont gives it the input
     * typeface.
     */
    private AutoCompleteTextView mtxt_AutoComplte;

    /**
     * Starts true, so the staff-branch scroll listener asks for nothing until the first load in
     * onSuccess sets it false. A list handed over in the intent counts as loaded.
     */
    private boolean loading = true;
    /**
     * True once the search box has its staff search watcher, so later pages add no other.
     */
    private boolean isSearchWatched = false;
    /**
     * offset and limit feed only the first staff request in hitGetListApiFromStaff, so that
     * request asks for 10 rows starting at 0.
     */
    private int offset = 0;
    private int limit = 10;
    /**
     * Page target for scroll requests. It is raised by 10 before each request and sent as the
     * limit with offset 0, so the first scroll request asks for 20 rows from the start and the
     * next for 30. It also stands in for the visible-item count in the paging test.
     */
    int count = 10;
    /**
     * Size of the first inner list of the latest staff reply.
     */
    int mStudentListSize = 0;
    /**
     * Set to count, not to the number of rows on screen, before each paging test. With count 10,
     * first visible position 0 and 10 items, 10 + 0 >= 10 sends a request.
     */
    int mVisibleItemCount;
    int mTotalItemCount;

    /**
     * Typefaces loaded from assets in onCreate; setFont puts face_inputValues on the search box.
     */
    Typeface face_outputValues_bold, face_outputValues_light, face_outputValues_regular, face_outputValues_thin,
            face_inputValues;
    /**
     * Checked-in and total counts from the last status "1" staff list reply handled by the
     * activity's onSuccess. They stay "" until then, and both scroll listeners write them into the
     * toolbar on each scroll event.
     */
    String CheckedIncount = "", totalStudent = "";
    boolean isFromSchool = false;

    /**
     * Static, so they hold the views found by the most recently created instance in intializeView;
     * other classes can reach the counters without a reference to the activity.
     */
    public static TextView txt_checkInCount, txt_totalStudentCount;
    /**
     * Search rows handed over in the intent when IsFromSearcStaff is "true".
     */
    List<SearchStudent_Staff_Response.ResponseBean.UserDataBean> mList_FromCheckin;
    /**
     * Plain staff rows handed over in the intent. onCreate wraps them as the single inner list
     * because the staff adapter constructor takes a list of lists.
     */
    List<StudentList_Staff_Response.ResponseBean.UserDataBean> mList_FromCheckinNoSearc;
    /**
     * Filled only by onRestoreInstanceState, from the list saved as "mListSearched_Staff".
     */
    List mList_StaffSearch;
    /**
     * Made anew in each onResume, because a cancelled Timer cannot schedule tasks again.
     */
    private Timer timer;

    @Override
    protected void onResume() {
        super.onResume();
        // Both static flags are reset to false on each return to the foreground, before the check
        // timer starts.
        StudentList_CheckIn_Fragment.ischeckedinOpen = false;
        StudentList_Adapter.isSomeFragmentOpen = false;
        timer = new Timer();
        // checks the user right away and then every 5 seconds, until onPause cancels it
        timer.schedule(new UserCheckTimerTask(), 0, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops later runs of the user check. A run already under way still finishes, and a reply
        // that comes after the pause can still clear preferences and close the activity.
        timer.cancel();
    }

    @Override
    public void onBackPressed() {
        // Uses the platform fragment manager. With nothing on its back stack the activity
        // finishes; otherwise only the top fragment is popped and the activity stays.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
            finish();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so the inline listeners and the request methods can use the activity as
        // context.
        context = this;
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>ON creat" + savedInstanceState);
        setContentView(R.layout.fragment_student_list);
        // Views must be found first: setSupportActionBar needs mToolbar, and setToolbarTitle sets
        // icons only once an action bar is set.
        intializeView();
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Shows the toolbar with the title "Student List" and no navigation icon, with both the
        // graduate icon and the home icon visible.
        setToolbarTitle("Student List", false, R.mipmap.ic_launcher, false, true, R.drawable.graduate, true, R.drawable.home);

        face_outputValues_bold = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Bold));
        face_outputValues_light = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Light));
        face_outputValues_regular = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Regular));
        face_outputValues_thin = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.YanoneKaffeesatz_Thin));
        face_inputValues = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.ebrimabd));
        // Runs after the typefaces are loaded, since setFont reads face_inputValues.
        setFont();
        // A list passed in the intent skips the first request and is shown as is. The intent must
        // then also carry IsFromSearcStaff, because equalsIgnoreCase is called on it with no null
        // check.
        if (getIntent().getParcelableArrayListExtra("mListFUll") != null) {
            loading = false;
            reclrviewList.setNestedScrollingEnabled(true);
            if (getIntent().getStringExtra("IsFromSearcStaff").equalsIgnoreCase("true")) {
                mList_FromCheckin = getIntent().getParcelableArrayListExtra("mListFUll");
                // Search rows go to the four-argument adapter with the "isFromStaffSearch" mode
                // string.
                reclrviewList.setAdapter(new StudentList_Adapter(context, mList_FromCheckin, true, "isFromStaffSearch"));
            } else {
                mList_FromCheckinNoSearc = getIntent().getParcelableArrayListExtra("mListFUll");
                List<List<StudentList_Staff_Response.ResponseBean.UserDataBean>> list = new ArrayList<>();
                list.add(mList_FromCheckinNoSearc);
                reclrviewList.setAdapter(new StudentList_Adapter(context, list));
            }

            // Scrolling up, or any scroll while a request is pending, sends nothing. The scroll
            // event of the first layout (dy 0) does send one, so the list shows the server's
            // current marks.
            reclrviewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                // Each scroll event first rewrites the toolbar counters from CheckedIncount and
                // totalStudent, then runs the paging test against count.
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    mVisibleItemCount = count;
                    txt_checkInCount.setText("Checked In: " + CheckedIncount);
                    txt_totalStudentCount.setText("Total Student: " + totalStudent);
                    mTotalItemCount = mLinearLayoutManager.getItemCount();
                    mPastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (!loading && dy >= 0 && (mVisibleItemCount + mPastVisiblesItems >= mTotalItemCount)) {
                        loading = true;
                        // Raised before the request, so the reply covers 10 more rows than the
                        // last request asked for; with count 10, the first request sends limit 20.
                        count = count + 10;
                        final HashMap<String, String> map = new HashMap<>();
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>   limit+>>>>>>>>>.." + count + ">>>>>>>>>>offset   " + mTotalItemCount);
                        System.out.println("ON SCROLlll+ >>>>>>>>>>>>>>>>>>>>>>>>>>   " + CheckedIncount);
                        Log.e("ON SCROL", "-----" + CheckedIncount);
                        map.put("limit", "" + count);
                        // Offset stays 0, so each request fetches the list again from the first
                        // row up to the new limit rather than only the next page.
                        map.put("offset", "" + 0);
                        // Uses the staff id saved in Preferences, whichever path put the list on
                        // screen.
                        map.put("staff_id", Preferences.getInstance(context).getStaffId(context));
                        System.out.println("Stafff id>>>>>>>>>>>>>>>>>>>>>>>>>          " + Preferences.getInstance(context).getStaffId(context));
                        APIHandler.getInstance().StudentListStaff(map, new APIResponseListener() {
                            @Override
                            public void onSuccess(Call<?> callApi, Response<?> reponse, String TAG) {

                                final StudentList_Staff_Response mBeans = (StudentList_Staff_Response) reponse.body();
                                // The list is shown and the empty message hidden before the body
                                // is checked, so even a reply without a body leaves the list
                                // visible.
                                reclrviewList.setVisibility(View.VISIBLE);
                                mtxt_noValues.setVisibility(View.GONE);

                                // A staff response nests rows one level deep. Only the first inner
                                // list, get(0), is read for names and size. An error reply has no
                                // body and changes nothing.
                                if (mBeans != null && mBeans.getResponse().getUserData() != null) {
                                    if (mBeans.getResponse().getUserData().size() > 0 && mBeans.getResponse().getUserData().get(0).size() > 0) {

                                        // Taken from the first inner list only.
                                        mStudentListSize = mBeans.getResponse().getUserData().get(0).size();
                                        for (int i = 0; i < mBeans.getResponse().getUserData().get(0).size(); i++) {
                                            mUserName.add(mBeans.getResponse().getUserData().get(0).get(i).getFirst_name());
                                            mListValues.put("" + i, mBeans.getResponse().getUserData().get(0));
                                        }

                                    }

                                    // In this path adapter_staff starts null, so the first reply
                                    // builds a staff adapter, and that adapter replaces the one
                                    // made from the intent list.
                                    if (adapter_staff == null) {
                                        adapter_staff = new StudentList_Adapter(context, mBeans.getResponse().getUserData());
                                        reclrviewList.setAdapter(adapter_staff);
                                    } else {
                                        adapter_staff.updatListStaff(mBeans.getResponse().getUserData());
                                    }
                                }
                                // Cleared after every reply, with or without data, so the next
                                // scroll that meets the test can ask again.
                                loading = false;
                                if (!isSearchWatched) {
                                    isSearchWatched = true;
                                    mtxt_AutoComplte.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {

                                            // Each edit, the empty text included, sends a staff
                                            // search; the activity's onSuccess shows its reply.
                                            hitSearchStudent_Staff(s.toString());
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<?> callApi, Throwable error, String TAG) {

                                error.printStackTrace();
                                // Cleared on failure too, so a failed request does not stop
                                // paging; the next scroll that meets the test asks again with
                                // count 10 higher.
                                loading = false;
                            }
                        });
                    }
                }
            });

        } else {
            // With no list in the intent, ISFrom chooses the first request. When ISFrom is
            // missing, or is neither "School" nor "Staff", nothing is loaded and no scroll
            // listener is added.
            if (getIntent().getStringExtra("ISFrom") != null) {


                if (getIntent().getStringExtra("ISFrom").equalsIgnoreCase("School")) {
                    isFromSchool = true;
                    // The school list loads once, with no scroll paging; searching goes through
                    // the watcher added in onSuccess.
                    hitGetListApiFromSchool();

                } else {
                    if (getIntent().getStringExtra("ISFrom").equalsIgnoreCase("Staff")) {
                        isFromSchool = false;
                        // loading is still true here, so scroll events before the first reply send
                        // nothing.
                        hitGetListApiFromStaff();

                        reclrviewList.setNestedScrollingEnabled(true);
                        reclrviewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);

                                // Paging is considered only while scrolling down and while no
                                // request is pending. loading is set true here and back to false
                                // when the reply or the failure comes.
                                if (dy > 0) { //check for scroll down
                                    // Same paging test as the intent path: count stands for the
                                    // visible rows, so a request goes out once count plus the
                                    // first visible position reaches the item count. After a first
                                    // reply of 10 rows, count 10 and first visible position 1 give
                                    // 11 >= 10.
                                    mVisibleItemCount = count;
                                    mTotalItemCount = mLinearLayoutManager.getItemCount();
                                    mPastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                                    txt_checkInCount.setText("Checked In: " + CheckedIncount);
                                    txt_totalStudentCount.setText("Total Student: " + totalStudent);
                                    if (!loading) {
                                        if (mVisibleItemCount + mPastVisiblesItems >= mTotalItemCount) {
                                            loading = true;
                                            // The first scroll request here sends limit 20, the
                                            // next 30, each with offset 0.
                                            count = count + 10;
                                            final HashMap<String, String> map = new HashMap<>();
                                            System.out.println("ON SCROLlll+ >>>>>>>>>>>>>>>>>>>>>>>>>>   " + CheckedIncount);
                                            Log.e("ON SCROL", "-----" + CheckedIncount);
                                            System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>   limit+>>>>>>>>>.." + count + ">>>>>>>>>>offset   " + mTotalItemCount);

                                            map.put("limit", "" + count);
                                            map.put("offset", "" + 0);
                                            map.put("staff_id", Preferences.getInstance(context).getStaffId(context));
                                            System.out.println("Stafff id>>>>>>>>>>>>>>>>>>>>>>>>>          " + Preferences.getInstance(context).getStaffId(context));
                                            APIHandler.getInstance().StudentListStaff(map, new APIResponseListener() {
                                                @Override
                                                public void onSuccess(Call<?> callApi, Response<?> reponse, String TAG) {

                                                    // Scroll replies update only the list and the name
                                                    // maps; the checked-in and total counts keep the
                                                    // values from the first reply.
                                                    final StudentList_Staff_Response mBeans = (StudentList_Staff_Response) reponse.body();
                                                    reclrviewList.setVisibility(View.VISIBLE);
                                                    mtxt_noValues.setVisibility(View.GONE);

                                                    if (mBeans != null && mBeans.getResponse().getUserData() != null) {
                                                        if (mBeans.getResponse().getUserData().size() > 0 && mBeans.getResponse().getUserData().get(0).size() > 0) {

                                                            mStudentListSize = mBeans.getResponse().getUserData().get(0).size();
                                                            for (int i = 0; i < mBeans.getResponse().getUserData().get(0).size(); i++) {
                                                                mUserName.add(mBeans.getResponse().getUserData().get(0).get(i).getFirst_name());
                                                                mListValues.put("" + i, mBeans.getResponse().getUserData().get(0));
                                                            }

                                                        }

                                                        // Unless the first reply failed or had a status
                                                        // other than "1", adapter_staff already exists here,
                                                        // so the list is updated in place.
                                                        if (adapter_staff == null) {
                                                            adapter_staff = new StudentList_Adapter(context, mBeans.getResponse().getUserData());
                                                            reclrviewList.setAdapter(adapter_staff);
                                                        } else {
                                                            adapter_staff.updatListStaff(mBeans.getResponse().getUserData());
                                                        }
                                                    }
                                                    loading = false;
                                                    if (!isSearchWatched) {
                                                        isSearchWatched = true;
                                                        mtxt_AutoComplte.addTextChangedListener(new TextWatcher() {
                                                            @Override
                                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                            }

                                                            @Override
                                                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                            }

                                                            @Override
                                                            public void afterTextChanged(Editable s) {

                                                                hitSearchStudent_Staff(s.toString());
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<?> callApi, Throwable error, String TAG) {

                                                    error.printStackTrace();
                                                    // Cleared so a failed page request does not block
                                                    // later scrolling.
                                                    loading = false;
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>ON SAVE INSTANCE STATE" + outState);
        // Saved only once a staff list reply has set mlist_staff; school and search replies add
        // nothing to the saved state.
        if (mlist_staff != null) {
            outState.putParcelableArrayList("mListSearched_Staff", (ArrayList<? extends Parcelable>)
                    mlist_staff);

        }


    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>ON RESTORE INSTANCE STATE" + savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.
                getParcelableArrayList("mListSearched_Staff") != null) {
            // The restored list goes to mList_StaffSearch, not back to mlist_staff.
            mList_StaffSearch = savedInstanceState.
                    getParcelableArrayList("mListSearched_Staff");
        }
    }

    private void setFont() {
        mtxt_AutoComplte.setTypeface(face_inputValues);
    }

    private void hitGetListApiFromSchool() {

        // The dialog is shown before sending; onSuccess or onFailure hides it.
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        // School id and event id both come from Preferences; the reply is handled in onSuccess
        // under the school list case.
        map.put("school_id", Preferences.getInstance(context).getSchoolId(context));
        map.put("event_id", Preferences.getInstance(context).getSchoolEventId(context));
        APIHandler.getInstance().StudentListSchool(map, this);
    }

    /**
     * hideToolbar true hides the whole toolbar and ignores every other argument. Icon settings apply
     * only when a support action bar is set, so setSupportActionBar must run before this.
     */
    public void setToolbarTitle(String title, boolean showNavigationIcon, int
            navigationIconRes, boolean hideToolbar, boolean showIcon, int iconRes,
                                boolean showHomeIcon, int homeIconRes) {

        if (!hideToolbar) {
            mToolbar.setVisibility(View.VISIBLE);
            mToolbarTitle.setText(title);
            // Icons are set only when an action bar exists; without one, only the title and the
            // toolbar's visibility change.
            if (getSupportActionBar() != null) {
                // Home display is enabled in both branches; only the navigation icon differs.
                if (showNavigationIcon) {
                    mToolbar.setNavigationIcon(ContextCompat.getDrawable(this, navigationIconRes));
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                } else {
                    mToolbar.setNavigationIcon(null);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                }
                if (showIcon) {
                    mIconToolbar.setVisibility(View.VISIBLE);
                    mIconToolbar.setImageResource(iconRes);
                } else {
                    // GONE also removes the icon's space from the toolbar layout.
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

    private void intializeView() {

        reclrviewList = findViewById(R.id.reclrview_list);
        // The same manager is read by both scroll listeners for the item count and the first
        // visible position.
        mLinearLayoutManager = new LinearLayoutManager(this);

        reclrviewList.setLayoutManager(mLinearLayoutManager);
        mToolbar = findViewById(R.id.toolbar);
        mtxt_AutoComplte = findViewById(R.id.mSearchView_List);
        mIconToolbar = mToolbar.findViewById(R.id.icon_toolbar);
        mIcon_Hometoolbar = mToolbar.findViewById(R.id.icon_Hometoolbar);
        // The counters, icons and title live inside the toolbar layout, so they are looked up on
        // mToolbar.
        txt_checkInCount = mToolbar.findViewById(R.id.txt_checkInCount);
        txt_totalStudentCount = mToolbar.findViewById(R.id.txt_totalCount);
        mToolbarTitle = mToolbar.findViewById(R.id.toolbar_title);
        // The home icon needs ISFrom in the intent, since equalsIgnoreCase is called on it
        // directly. "School" opens the school dashboard and any other value opens the staff
        // dashboard. finish then closes this activity so Back does not return to it.
        mIcon_Hometoolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getIntent().getStringExtra("ISFrom").equalsIgnoreCase("School")) {
                    Intent intent = new Intent(StudentList_Activity.this, School_Values_DashBoard.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(StudentList_Activity.this, Staff_Value_Dashboard.class);
                    startActivity(intent);
                    finish();

                }
            }
        });
        mtxt_noValues = findViewById(R.id.txt_noValues);

    }

    private void hitGetListApiFromStaff() {

        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        // Uses the fixed fields, limit 10 and offset 0, so the first request asks for the first 10
        // rows.
        map.put("limit", "" + limit);
        map.put("offset", "" + offset);
        map.put("staff_id", Preferences.getInstance(context).getStaffId(context));
        System.out.println(">>>>>>>>>>>>>>>>>>>>.   Stff id    " + Preferences.getInstance(context).getUserId(context));
        // The reply is handled in onSuccess under "ViewStudentlistByStaffAndroid".
        APIHandler.getInstance().StudentListStaff(map, this);

    }

    @Override
    public void onSuccess(Call<?> call, Response<?> response, String tag) {
        // Hidden before anything else, so every reply closes the dialog, even an unsuccessful one
        // or one whose handling throws.
        hideProgressDialog();
        Log.e("Response", "++++++++++++" + response);
        // Any exception while handling a reply, such as from a null body or a null status, is
        // caught below and printed, and the rest of that case is skipped.
        try {
            // A non-2xx reply is dropped with no message and no change to the list.
            if (response.isSuccessful()) {
                // Tags must match exactly, trailing "?" included; any other tag falls to default
                // and is ignored.
                switch (tag) {


                    case "ViewStudentlistByStaffAndroid":
                        StudentList_Staff_Response mBeans = (StudentList_Staff_Response) response.body();
                        // Status "1" means rows came back; any other status hides the list and
                        // shows the empty message.
                        if (mBeans.getResponse().getStatus().equalsIgnoreCase("1")) {
                            reclrviewList.setVisibility(View.VISIBLE);
                            mtxt_noValues.setVisibility(View.GONE);
                            // A new one-element list on each reply, so only the latest reply is
                            // kept for saving.
                            mlist_staff = new ArrayList<>();
                            mlist_staff.add(mBeans.getResponse().getUserData());
                            // Stored in fields so that later scroll events can rewrite the toolbar
                            // counters.
                            CheckedIncount = mBeans.getResponse().getCheckinStudent();
                            totalStudent = mBeans.getResponse().getTotalstudent();
                            Log.e("CheckedStudent", "staffListStudent--------" + CheckedIncount);
                            txt_checkInCount.setText("Checked In: " + CheckedIncount);
                            txt_totalStudentCount.setText("Total Student: " + totalStudent);
                            if (adapter_staff == null) {
                                adapter_staff = new StudentList_Adapter(context, mBeans.getResponse().getUserData());
                                reclrviewList.setAdapter(adapter_staff);
                            } else {
                                adapter_staff.updatListStaff(mBeans.getResponse().getUserData());
                            }
                            reclrviewList.setNestedScrollingEnabled(true);
                            // Needs at least one inner list. With an empty outer list, get(0)
                            // throws, the catch skips the lines below, and loading stays true.
                            mStudentListSize = mBeans.getResponse().getUserData().get(0).size();
                            for (int i = 0; i < mBeans.getResponse().getUserData().get(0).size(); i++) {
                                mUserName.add(mBeans.getResponse().getUserData().get(0).get(i).getFirst_name());
                                mListValues.put("" + i, mBeans.getResponse().getUserData().get(0));

                            }
                            System.out.println("student list siz>>>>>>>>>>>>>>>>.   " + mStudentListSize);
                            // The first point at which scroll paging can send a request on this
                            // path.
                            loading = false;
                            if (!isSearchWatched) {
                                isSearchWatched = true;
                                mtxt_AutoComplte.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Empty text also sends a search, with "" as the search
                                        // value.
                                        if (s.toString().isEmpty()) {
                                            hitSearchStudent_Staff("");
                                        } else {
                                            hitSearchStudent_Staff(s.toString());
                                        }
                                    }
                                });
                            }
                            // Clears the saved staff check position in Preferences after each
                            // successful list load.
                            Preferences.getInstance(context).clearLastCheckPosStaff();
                        } else {
                            reclrviewList.setVisibility(View.GONE);
                            mtxt_noValues.setVisibility(View.VISIBLE);

                        }


                        break;
                    case "ViewStudentlistBySchool?":
                        StudentListSchool_Response student = (StudentListSchool_Response) response.body();
                        if (student.getResponse().getStatus().equalsIgnoreCase("1")) {
                            reclrviewList.setVisibility(View.VISIBLE);
                            mtxt_noValues.setVisibility(View.GONE);
                            // School replies show only the checked-in count; INVISIBLE hides the
                            // total but keeps its space in the toolbar.
                            txt_checkInCount.setVisibility(View.VISIBLE);
                            txt_checkInCount.setText("Checked In: " + student.getResponse().getCheckedInStudent());
                            txt_totalStudentCount.setVisibility(View.INVISIBLE);
                            if (adapter_school == null) {
                                adapter_school = new StudentList_Adapter(context, student.getResponse().getUserData(), "isSchool");
                                reclrviewList.setAdapter(adapter_school);
                            } else {
                                adapter_school.updatListSchool(student.getResponse().getUserData(), "isSchool");
                            }
                            // One name and one map entry per row of this reply, keyed by the row
                            // index.
                            for (int i = 0; i < student.getResponse().getUserData().size(); i++) {
                                mUserName.add(student.getResponse().getUserData().get(i).getFirst_name());
                                mListValues_school.put("" + i, student.getResponse().getUserData());
                            }
                            // Each edit, the empty text included, sends a school search through
                            // hitSearchStudent_School.
                            mtxt_AutoComplte.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    System.out.println(">>>>>>>>>>>>>>>>>>.valeus>>>>>>>>>>>>>>>>>>>>>   " + s.toString());
                                    if (s.toString().isEmpty()) {
                                        hitSearchStudent_School("");
                                        System.out.println(".valeus>>>>>>>>>>>>>mlist empty");
                                    } else {
                                        hitSearchStudent_School(s.toString());
                                        System.out.println(".valeus>>>>>>>>>>>>>mlist not empty");
                                    }
                                }
                            });

                        } else {
                            reclrviewList.setVisibility(View.GONE);
                            mtxt_noValues.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "ExportDataByStaff?":
                        ExportDataStaff_Response exportBeans = (ExportDataStaff_Response) response.body();
                        // The status only picks between two identical branches: either way the QR
                        // scanner opens on top of this activity, which stays open.
                        if (exportBeans.getResponse().getStatus().equalsIgnoreCase("1")) {
                            startActivity(new Intent(this, QrScanner_actiivty.class));
                        } else {
                            startActivity(new Intent(this, QrScanner_actiivty.class));
                        }

                        break;
                    case "school_session_close?":
                        SessionCloseSchool_Response sessionCloseResponse = (SessionCloseSchool_Response) response.body();
                        // As with export, the QR scanner opens whatever the status.
                        if (sessionCloseResponse.getResponse().getStatus().equalsIgnoreCase("1")) {
                            startActivity(new Intent(this, QrScanner_actiivty.class));

                        } else {
                            startActivity(new Intent(this, QrScanner_actiivty.class));
                        }
                        break;
                    case "searchStudentBySchool?":
                        SearchStudent_School_Response schoolSearchResponse = (SearchStudent_School_Response) response.body();
                        // A status other than "1" hides the list and shows the empty message.
                        if (schoolSearchResponse.getResponse().getStatus().equalsIgnoreCase("1")) {

                            System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>   " + schoolSearchResponse.getResponse().getUserData());
                            mtxt_noValues.setVisibility(View.GONE);
                            reclrviewList.setVisibility(View.VISIBLE);
                            // adapter_schoolSearch is set on the RecyclerView only when it is
                            // created; later school search replies update it in place.
                            if (adapter_schoolSearch == null) {
                                adapter_schoolSearch = new StudentList_Adapter(context, schoolSearchResponse.getResponse()
                                        .getUserData(), true, "isFromStaffSearch", "isFromSchool_Search");
                                reclrviewList.setAdapter(adapter_schoolSearch);
                            } else {
                                adapter_schoolSearch.updatListSchoolSearch(schoolSearchResponse.getResponse().getUserData(),
                                        true, "isFromStaffSearch", "isFromSchool_Search");

                            }
                        } else {
                            mtxt_noValues.setVisibility(View.VISIBLE);
                            reclrviewList.setVisibility(View.GONE);

                            System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>   " + schoolSearchResponse.getResponse().getUserData());
                        }
                        break;
                    case "searchStudentByStaff?":
                        SearchStudent_Staff_Response searchStudent = (SearchStudent_Staff_Response) response.body();
                        // A status other than "1" hides the list and shows the empty message.
                        if (searchStudent.getResponse().getStatus().equalsIgnoreCase("1")) {


                            mtxt_noValues.setVisibility(View.GONE);
                            reclrviewList.setVisibility(View.VISIBLE);
                            // Built on the first staff search reply and set on the RecyclerView
                            // only then; later staff search replies go through
                            // updatListStaffSearch.
                            if (adapterStaff_Search == null) {
                                adapterStaff_Search = new StudentList_Adapter(context, searchStudent.getResponse().getUserData(),
                                        true, "isFromStaffSearch");


                                reclrviewList.setAdapter(adapterStaff_Search);
                            } else {
                                adapterStaff_Search.updatListStaffSearch(searchStudent.getResponse().getUserData(), true, "isFromStaffSearch");

                            }

                        } else {
                            searchStudent.getResponse().getUserData();
                            mtxt_noValues.setVisibility(View.VISIBLE);
                            reclrviewList.setVisibility(View.GONE);
                        }

                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void hitSearchStudent_Staff(String searchText) {
        // Sends the search text and staff id. Each edit sends its own request and shows the
        // dialog, so the list shows whichever reply onSuccess handles last.
        HashMap<String, String> map = new HashMap<>();
        map.put("search", searchText);
        map.put("staff_id", Preferences.getInstance(context).getStaffId(context));
        showProgressDialog();
        APIHandler.getInstance().SearchStudentStaff(map, this);
    }

    private void hitSearchStudent_School(String value) {
        // School id and event id come from Preferences, as for the school list request.
        HashMap<String, String> map = new HashMap<>();
        map.put("search", value);
        map.put("school_id", Preferences.getInstance(context).getSchoolId(context));
        map.put("event_id", Preferences.getInstance(context).getSchoolEventId(context));
        showProgressDialog();
        APIHandler.getInstance().SearchStudentSchool(map, this);
    }

    @Override
    public void onFailure(Call<?> call, Throwable error, String tag) {
        // Hides the dialog and only logs the error; the list, the counters and loading stay as
        // they were.
        hideProgressDialog();
        error.printStackTrace();
    }

    /**
     * Sends the staff id; onSuccess opens the QR scanner when the reply arrives.
     */
    private void hitExportApi() {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", Preferences.getInstance(context).getStaffId(context));
        showProgressDialog();
        APIHandler.getInstance().StaffExportData(map, this);
    }

    /**
     * Sends only the school id; onSuccess opens the QR scanner when the reply arrives.
     */
    private void hitEndSessionApi() {

        final HashMap<String, String> map = new HashMap<>();
        map.put("school_id", Preferences.getInstance(context).getSchoolId(context));
        showProgressDialog();
        APIHandler.getInstance().SchoolSessionClose(map, this);

    }

    /**
     * Runs on the Timer's own thread; each tick starts a new checkUser task rather than calling
     * the server itself.
     */
    class UserCheckTimerTask extends TimerTask {
        @Override
        public void run() {
            System.out.println("Hello World!");
            new checkUser().execute();
        }
    }

    /**
     * Background user check: doInBackground picks the request by the saved user type, and the
     * reply comes to this task's own onSuccess, not to the activity's.
     */
    class checkUser extends AsyncTask<String, String, String> implements APIResponseListener {
        public checkUser() {
        }

        @Override
        protected String doInBackground(String... params) {
            // An empty user type sends nothing this tick. "school" checks the school id with its
            // event id, and any other type checks the staff id.
            String strUserType = Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext());
            System.out.println("userrrr::::::  " + Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext()));
            if (strUserType.isEmpty()) {
                System.out.println("user type is empty::::::::::::::::::::");
            } else {
                if (strUserType != null) {
                    if (strUserType.equalsIgnoreCase("school")) {

                        APIHandler.getInstance().checkSchoolUser(Preferences.getInstance(getApplicationContext()).getSchoolId(getApplicationContext()),
                                Preferences.getInstance(getApplicationContext()).getSchoolEventId(getApplicationContext()), this);

                    } else {
                        APIHandler.getInstance().checkStaffUser(Preferences.getInstance(getApplicationContext()).getStaffId(getApplicationContext()), this);
                    }
                } else {
                    System.out.println("user type is nullll::::::::::::::::::::");
                }
            }
            // The result is always null and onPostExecute only logs; the outcome arrives through
            // onSuccess.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("post eecyteeeeeeeeeeeeeeeeeeeee  rrrrrrrrrrrrrrrrrrrrr");
        }

        @Override
        public void onSuccess(Call<?> callApi, Response<?> reponse, String TAG) {

            // Unsuccessful replies are ignored; the next tick, 5 seconds later, asks again.
            if (reponse.isSuccessful()) {
                switch (TAG) {
                    case "checkStaffUser":
                        CheckIfStaffExist_Response staffResp = (CheckIfStaffExist_Response) reponse.body();
                        // Status "0" means the staff login no longer exists: all preferences are
                        // cleared, MainActivity is opened and this activity closes.
                        if (staffResp.getResponse().getStatus().equalsIgnoreCase("0")) {
                            Preferences.getInstance(getApplicationContext()).clearPreferences();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            // The NEW_TASK flag is needed because the activity is started from the
                            // application context, not from an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // Closes this activity so Back does not return to it after preferences
                            // are cleared.
                            finish();
                        }
                        break;
                    case "checkSchoolUser":
                        CheckIfSchoolExist_Response resp = (CheckIfSchoolExist_Response) reponse.body();
                        // School logins get the same handling: status "0" clears preferences,
                        // opens MainActivity and closes this activity.
                        if (resp.getResponse().getStatus().equalsIgnoreCase("0")) {
                            Preferences.getInstance(getApplicationContext()).clearPreferences();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onFailure(Call<?> callApi, Throwable error, String TAG) {

            // Failures are only logged; the timer keeps asking every 5 seconds while the activity
            // is resumed.
            error.printStackTrace();
        }
    }
}
