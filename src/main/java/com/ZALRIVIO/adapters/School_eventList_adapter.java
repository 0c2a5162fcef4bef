/*
 * Shows a RecyclerView of school events from the list given to the constructor, one row each with
 * title, date and city. Tapping a row saves that event's id in Preferences and then starts
 * School_Values_DashBoard, so the id is stored before the next screen begins. Row fonts come from
 * typefaces loaded once in the constructor and applied as each ViewHolder is built.
 */
package com.ZALRIVIO.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALRIVIO.R;
import com.ZALRIVIO.beans.SchoolEvent_List;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.School_Values_DashBoard;

import java.util.List;

public class School_eventList_adapter extends RecyclerView.Adapter<School_eventList_adapter.ViewHolder> {

    Context context;
    List<SchoolEvent_List.ResponseBean.EventsListBean> eventList;

    Typeface face_outputValues_bold, face_outputValues_light, face_outputValues_regular, face_outputValues_thin, face_inputValues;


    /**
     * The typefaces must be loaded here, before any ViewHolder exists, because the inner
     * ViewHolder reads them from this adapter. Every new adapter instance loads all five asset
     * fonts again.
     */
    public School_eventList_adapter(Context context, List<SchoolEvent_List.ResponseBean.EventsListBean> eventsList) {
        this.context = context;
        this.eventList = eventsList;

        face_outputValues_bold = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Bold));
        face_outputValues_light = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Light));
        face_outputValues_regular = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Regular));
        face_outputValues_thin = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.YanoneKaffeesatz_Thin));
        face_inputValues = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.ebrimabd));


        setFont();

    }

    @Override
    public School_eventList_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_eventlist_school, parent, false);
        return new School_eventList_adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(School_eventList_adapter.ViewHolder holder, final int position) {


        // The title gets an "Event Name: " prefix, while date and city are shown exactly as
        // received.
        holder.txtEventname.setText("Event Name: " + eventList.get(position).getTitle());
        holder.txtDate.setText(eventList.get(position).getDate());
        holder.txtCity.setText(eventList.get(position).getCity());


        // The listener keeps the position from bind time and looks up the event at that position
        // only when the tap happens.
        holder.mRelFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, School_Values_DashBoard.class);
                // The id is stored before startActivity, so the value is already in Preferences
                // when the dashboard is launched.
                Preferences.getInstance(context).storeSchoolEventId(context, eventList.get(position).getId());
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, and a null list throws here.
        return eventList.size();
    }


    private void setFont() {


    }

    /**
     * The ViewHolder is a non-static inner class so that it can read the adapter's typefaces. Only
     * the bold one is used, on all three text views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtEventname;
        public TextView txtDate;
        public TextView txtCity;
        RelativeLayout mRelFull;





        public ViewHolder(View view) {
            super(view);
            this.txtEventname = view.findViewById(R.id.txt_eventname);
            this.txtDate = view.findViewById(R.id.txt_date);
            this.txtCity = view.findViewById(R.id.txt_city);
            this.mRelFull = view.findViewById(R.id.rel_view_fill_item);


            txtEventname.setTypeface(face_outputValues_bold);
            txtDate.setTypeface(face_outputValues_bold);
            txtCity.setTypeface(face_outputValues_bold);


        }
    }

}
