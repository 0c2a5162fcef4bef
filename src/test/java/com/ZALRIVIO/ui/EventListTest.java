/*
 * Logs in as school 1 with no event chosen, opens the event list and waits for the three seed
 * events to be bound. It checks the second row's name, date and city, then taps it and checks that
 * the event id 2 is stored and the school dashboard is asked for.
 */
package com.ZALRIVIO.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ZALRIVIO.AppTestBase;
import com.ZALRIVIO.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The school's event list. */
public class EventListTest extends AppTestBase {

    @Test
    public void schoolPicksAnEventAndReachesItsDashboard() {
        loginAsSchool("1", "");
        School_EventList_Activity list = launch(School_EventList_Activity.class, new Intent());
        final RecyclerView events = list.findViewById(R.id.recycler_eventList);
        // The rows arrive from the stub asynchronously, so the looper runs until exactly three are
        // bound.
        waitFor("the events", () -> events.getChildCount() == 3);
        assertEquals("Event Name: Open Day", text(events.getChildAt(0), R.id.txt_eventname));
        View second = events.getChildAt(1);
        assertEquals("Event Name: Science Fair", text(second, R.id.txt_eventname));
        assertEquals("2025-04-02", text(second, R.id.txt_date));
        assertEquals("Manchester", text(second, R.id.txt_city));
        second.performClick();
        assertEquals("2", prefs().getSchoolEventId(app));
        open(School_Values_DashBoard.class);
    }
}
