/*
 * Loads the event list for the school id stored at login and shows it in a RecyclerView through
 * School_eventList_adapter. onCreate finds the view and sets its layout manager, then sends the
 * request; the progress dialog shown before the call is hidden in either callback. A status of "1"
 * with at least one event sets the adapter; any other reply leaves the list empty.
 */
package com.ZALRIVIO.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ZALRIVIO.R;
import com.ZALRIVIO.adapters.School_eventList_adapter;
import com.ZALRIVIO.beans.SchoolEvent_List;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.base.BaseActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class School_EventList_Activity extends BaseActivity implements APIResponseListener {
    private RecyclerView mRecycler_eventList;
    /**
     * Holds the request parameters. Here only school_id, which is put again on each call.
     */
    private HashMap<String, String> mMap = new HashMap<>();
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_event_list);
        mContext = this;
        initializeView();
        hitServiceToGeteventList();
    }

    private void hitServiceToGeteventList() {
        showProgressDialog();
        // The id that MainActivity stored after a school login with status "1".
        mMap.put("school_id", Preferences.getInstance(mContext).getSchoolId(mContext));
        APIHandler.getInstance().getEventList(mMap, this);
    }

    private void initializeView() {
        mRecycler_eventList = findViewById(R.id.recycler_eventList);
        // The layout manager is set before any adapter, which RecyclerView needs in order to lay
        // out its rows.
        mRecycler_eventList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onSuccess(Call<?> call, retrofit2.Response<?> response, String requestName) {
        hideProgressDialog();
        try {
            if (response.isSuccessful()) {
                switch (requestName) {
                    // Must match APIHandler's request name exactly, including the "?".
                    case "getEventListofSchool?":
                        SchoolEvent_List mResponseObject = (SchoolEvent_List) response.body();
                        if (mResponseObject.getResponse().getStatus().equalsIgnoreCase("1")) {
                            // An empty list or a status other than "1" sets no adapter and shows
                            // no message. Exceptions from the cast or from null fields are caught
                            // below.
                            if (mResponseObject.getResponse().getmEventListBean().size() > 0) {
                                mRecycler_eventList.setAdapter(new School_eventList_adapter(mContext, mResponseObject.getResponse().getmEventListBean()));
                            }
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
        // Failures are only printed; the list stays blank and no message is shown.
        t.printStackTrace();
    }
}
