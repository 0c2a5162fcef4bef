/*
 * Tests the staff member's student list: check-in counts, check marks, paging on scroll, search,
 * and failed page requests. The helpers count the adapter's items rather than laid-out views,
 * reach a row by adapter position by scrolling to it, and read which check mark a row shows.
 * searchWatchers counts the search box's listeners through TextView's private mListeners field, so
 * an extra watcher would show up as more than one search per keystroke. The first page holds 10 of
 * 14 students, and scrolling to the end asks for the rest.
 */
package com.ZALRIVIO.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ZALRIVIO.AppTestBase;
import com.ZALRIVIO.R;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import eventserver.EventServer;

import static com.ZALRIVIO.ui.StaffScanTest.checkIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The staff member's student list and its home icon. */
public class StaffStudentListTest extends AppTestBase {

    /** Staff 1 logged in: the dashboard's list button opens the list, which loads its first page. */
    StudentList_Activity openList() {
        loginAsStaff("1");
        Staff_Value_Dashboard dashboard = launch(Staff_Value_Dashboard.class, new Intent(app, Staff_Value_Dashboard.class));
        dashboard.findViewById(R.id.btn_StudentList).performClick();
        StudentList_Activity list = open(StudentList_Activity.class);
        waitFor("the first page", () -> rowCount(list) > 0);
        return list;
    }

    static RecyclerView rows(StudentList_Activity list) {
        return list.findViewById(R.id.reclrview_list);
    }

    static int rowCount(StudentList_Activity list) {
        RecyclerView rows = rows(list);
        // The adapter is set only once the first reply arrives, so until then the count is 0.
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    /** The row at that position as laid out on screen, scrolled to as the user would. */
    static View row(StudentList_Activity list, int position) {
        RecyclerView rows = rows(list);
        // Scrolled to again while missing: a reply that replaces the adapter lays the list out
        // from the top again.
        waitFor("row " + position, () -> {
            if (rows.findViewHolderForAdapterPosition(position) != null) {
                return true;
            }
            rows.scrollToPosition(position);
            return false;
        });
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** "green" or "white": which check mark the row shows. */
    static String mark(StudentList_Activity list, int position) {
        View row = row(list, position);
        boolean green = row.findViewById(R.id.img_chckIn_green).getVisibility() == View.VISIBLE;
        boolean white = row.findViewById(R.id.img_chckIn_white).getVisibility() == View.VISIBLE;
        // Exactly one of the two marks must show; neither or both fails.
        assertTrue("one mark", green != white);
        return green ? "green" : "white";
    }

    /** The search box's watchers that are the app's own. */
    static int searchWatchers(StudentList_Activity list) throws Exception {
        // mListeners is private in TextView, so it is read by reflection; only watchers whose
        // class is in the app's package are counted, which leaves out the framework's own.
        Field listeners = TextView.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        int own = 0;
        for (Object watcher : (List<TextWatcher>) listeners.get(list.findViewById(R.id.mSearchView_List))) {
            own += watcher.getClass().getName().startsWith("com.ZALRIVIO") ? 1 : 0;
        }
        return own;
    }

    /** Scrolls up and down again, so the list asks for its next page. */
    private static void scrollDownAgain(StudentList_Activity list) {
        // Scrolling up then down brings the list back to its end, which makes it ask for the next
        // page.
        rows(list).scrollBy(0, -5000);
        rows(list).scrollBy(0, 5000);
        // A fixed 1 s wait, since a failed request leaves no rows to wait for.
        final long end = System.currentTimeMillis() + 1000;
        waitFor("the reply", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void listShowsCountsMarksPagesOnScrollAndSearches() throws Exception {
        checkIn("1", "AB1002");
        checkIn("2", "AB1003");
        StudentList_Activity list = openList();
        // Only staff 1's check-in counts: AB1003 was checked in by staff 2, so the count is 1, not
        // 2.
        assertEquals("Checked In: 1", text(list, R.id.txt_checkInCount));
        // 14 students in all, while the first page shows 10 of them.
        assertEquals("Total Student: 14", text(list, R.id.txt_totalCount));
        assertEquals(10, rowCount(list));
        assertEquals("Omar Haddad", text(row(list, 1), R.id.txt_personName));
        // Row 1, Omar Haddad, is AB1002, checked in by staff 1, so it is green; row 2 stays white.
        assertEquals("green", mark(list, 1));
        assertEquals("white", mark(list, 2));

        // Scrolling to the bottom loads the remaining 4 students: 10 + 4 = 14.
        rows(list).scrollBy(0, 5000);
        waitFor("the next rows", () -> rowCount(list) == 14);
        assertEquals("one search per keystroke", 1, searchWatchers(list));

        ((TextView) list.findViewById(R.id.mSearchView_List)).setText("silva");
        waitFor("the search result", () -> rowCount(list) == 1);
        assertEquals("Lucas Silva", text(row(list, 0), R.id.txt_personName));
    }

    private static String text(StudentList_Activity list, int id) {
        return text(list.findViewById(android.R.id.content), id);
    }

    @Test
    public void pagingGoesOnAfterAPageFailsOrTheServerErrs() throws Exception {
        StudentList_Activity list = openList();
        int port = SERVER.port();
        // The server is stopped to make the page request fail, and restarted on the same port in
        // finally so the rest of the run keeps a server.
        SERVER.stop();
        try {
            scrollDownAgain(list); // no server: the request fails
        } finally {
            SERVER = EventServer.start(port, DATA);
        }
        File checkins = new File(DATA, "checkins.json");
        // The real check-ins are kept so they can be put back once the error page has been asked
        // for.
        String saved = new String(Files.readAllBytes(checkins.toPath()), StandardCharsets.UTF_8);
        onStub("checkins.json", "{"); // the server errs: HTTP 500, no body
        scrollDownAgain(list);
        onStub("checkins.json", saved);
        // Keeps scrolling until all 14 rows are loaded, which shows paging works again after both
        // failures.
        waitFor("the next rows", () -> {
            if (rowCount(list) == 14) {
                return true;
            }
            rows(list).scrollBy(0, -5000);
            rows(list).scrollBy(0, 5000);
            return false;
        });
    }

    @Test
    public void searchWithNoMatchSaysSoAndClearingItListsEveryoneWithTheirMarks() throws Exception {
        // AB1014 is the last student, so after the search is cleared row 13 is green and row 12
        // white.
        checkIn("1", "AB1014");
        StudentList_Activity list = openList();
        TextView search = list.findViewById(R.id.mSearchView_List);
        search.setText("nobody");
        waitFor("no students", () -> list.findViewById(R.id.txt_noValues).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows(list).getVisibility());
        search.setText("");
        // Clearing the query shows the list again with all 14 students, not just the first page.
        waitFor("every student", () -> rows(list).getVisibility() == View.VISIBLE && rowCount(list) == 14);
        assertEquals("green", mark(list, 13));
        assertEquals("white", mark(list, 12));
    }

    @Test
    public void homeIconLeadsToTheStaffDashboard() {
        StudentList_Activity list = openList();
        // The home icon starts the staff dashboard and finishes the list.
        list.findViewById(R.id.icon_Hometoolbar).performClick();
        startedActivity(Staff_Value_Dashboard.class);
        assertTrue(list.isFinishing());
    }
}
