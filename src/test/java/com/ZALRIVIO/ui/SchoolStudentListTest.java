/*
 * Drives the school-side student list through Robolectric against a local stub server whose JSON
 * data files the helpers rewrite before a screen is opened. The helpers seed scans and saved
 * answers, read answers.json back after an update, and poll with waitFor until a dialog closes or
 * a row count is reached, because the screens answer their requests asynchronously. Most tests log
 * in with loginAsSchool("1", "2") and open the list from the dashboard. They then check the rows,
 * the search filter, the empty state, and how the edit form loads and saves a registration.
 */
package com.ZALRIVIO.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.ZALRIVIO.AppTestBase;
import com.ZALRIVIO.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The school's student list and editing a registration from it; also holds the helpers the other school-side tests share. */
@Config(qualifiers = "h1000dp") // room for every row
public class SchoolStudentListTest extends AppTestBase {

    /** School 1's scans at an event, as school_scans.json records them. */
    static void scanned(String eventId, String... urns) throws Exception {
        // Builds one JSON object per URN, all for school 1 at the given event; with no URNs the
        // stub gets "[]".
        StringBuilder json = new StringBuilder();
        for (String urn : urns) {
            // A comma goes only before objects after the first, so scanned("2", "AB1002",
            // "AB1007") gives [{…AB1002…},{…AB1007…}].
            json.append(json.length() == 0 ? "" : ",").append("{\"school_id\":\"1\",\"event_id\":\"").append(eventId)
                    .append("\",\"user_id\":\"").append(urn).append("\"}");
        }
        onStub("school_scans.json", "[" + json + "]");
    }

    /** Chloe Martin's (AB1005) answers at school 1's event 2. */
    static void savedAnswers() throws Exception {
        // One saved registration whose values the edit test expects to see in the form:
        // qualification, interests, notes and passport country.
        onStub("answers.json", "[{\"user_id\":\"AB1005\",\"school_id\":\"1\",\"event_id\":\"2\","
                + "\"highest_academic_qualification\":\"Doctorate\",\"fields_of_studies_interested_in\":\"Arts\","
                + "\"notes\":\"Old note\",\"country_of_passport\":\"France\",\"other\":\"\"}]");
    }

    /** The answers the stub holds. */
    static List<Map<String, String>> answersOnStub() throws Exception {
        // Reads the same answers.json the server writes on update, so the test sees what was
        // really saved, decoded as UTF-8.
        String json = new String(Files.readAllBytes(new File(DATA, "answers.json").toPath()), StandardCharsets.UTF_8);
        // The anonymous TypeToken subclass keeps the generic type for Gson, so every field comes
        // back as a string and an empty answer stays "".
        return new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() { }.getType());
    }

    /** Waits until the screen's request is answered (its progress dialog is gone). */
    static void loaded() {
        // Relies on the screen having shown its progress dialog before this call; the wait ends
        // once the most recent dialog is no longer showing.
        waitFor("the reply", () -> !latestDialog().isShowing());
    }

    /**
     * Waits until the most recent dialog is a support AlertDialog, the screen's result message,
     * rather than its progress dialog.
     */
    static void waitForAlert() {
        waitFor("a dialog", () -> latestDialog() instanceof AlertDialog);
    }

    /** Picks an item of the popup menu just shown, through its menu. */
    static void pick(String title) throws Exception {
        // Robolectric's shadow keeps the last popup shown, so this call must come after the click
        // that opened it.
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(title)) {
                // performItemAction is not on the Menu interface, so it is looked up on the menu's
                // runtime class and invoked with flags 0, which runs the item's selection handling
                // as a tap would.
                menu.getClass().getMethod("performItemAction", MenuItem.class, int.class).invoke(menu, item, 0);
                return;
            }
        }
        // Titles are matched exactly and case-sensitively; a missing one fails the test instead of
        // silently picking nothing.
        throw new AssertionError("no item " + title);
    }

    /** The view of the fragment an activity shows in its container. */
    static View shown(Activity activity) {
        // Runs the fragment transaction a click committed, so the lookup finds the new fragment
        // and not none or the earlier one.
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /**
     * Logs school 1 in, clicks the dashboard's list button, and returns the list activity that
     * click started.
     */
    private StudentList_Activity listFromDashboard() {
        loginAsSchool("1", "2");
        launch(School_Values_DashBoard.class, new Intent()).findViewById(R.id.btn_StudentList).performClick();
        return open(StudentList_Activity.class);
    }

    /**
     * Counts the RecyclerView's laid-out children, so every row must fit on screen; the tall
     * h1000dp qualifier on the class gives that room.
     */
    private static RecyclerView rows(StudentList_Activity list, int count) {
        final RecyclerView rows = list.findViewById(R.id.reclrview_list);
        // The list must be visible as well as filled, because the empty state hides it.
        waitFor(count + " rows", () -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() == count);
        return rows;
    }

    @Test
    public void listShowsTheEventsScansAndTheSearchFiltersThem() throws Exception {
        onStub("school_scans.json", "[{\"school_id\":\"1\",\"event_id\":\"1\",\"user_id\":\"AB1001\"}]");
        scanned("2", "AB1002", "AB1007", "AB1011");
        StudentList_Activity list = listFromDashboard();
        RecyclerView rows = rows(list, 3);
        // Reads the counter from the decor view; it counts the three event-2 scans shown.
        assertEquals("Checked In: 3", text(list.getWindow().getDecorView(), R.id.txt_checkInCount));
        // Checks the second row's name, email and phone, then that its edit icon shows and the
        // white check mark is hidden.
        View row = rows.getChildAt(1);
        assertEquals("Fatima Okafor", text(row, R.id.txt_personName));
        assertEquals("fatima.okafor@example.com", text(row, R.id.txt_email));
        assertEquals("07700 900007", text(row, R.id.txt_phneNum));
        assertEquals(View.VISIBLE, row.findViewById(R.id.edit_list).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_chckIn_white).getVisibility());

        ((EditText) list.findViewById(R.id.mSearchView_List)).setText("chen");
        waitFor("the search", () -> rows.getChildCount() == 1 && text(rows.getChildAt(0), R.id.txt_personName).equals("Mei Chen"));
        // Tapping the row's frame swaps the edit form into the same activity's container; shown
        // then returns the form's view, and loaded waits for its data.
        rows.getChildAt(0).findViewById(R.id.img_frame).performClick();
        View form = shown(list);
        loaded();
        assertEquals("Mei Chen", text(form, R.id.txt_Name_update));
    }

    @Test
    public void noValuesWhenNoneWereScannedOrNoneMatch() throws Exception {
        // Nothing was scanned for this event, so the list hides the RecyclerView and shows the "no
        // values" text.
        StudentList_Activity empty = listFromDashboard();
        waitFor("no values", () -> empty.findViewById(R.id.txt_noValues).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.reclrview_list).getVisibility());

        scanned("2", "AB1002");
        // Launched straight with ISFrom "School", using the login stored by the first list.
        StudentList_Activity list = launch(StudentList_Activity.class, new Intent().putExtra("ISFrom", "School"));
        RecyclerView rows = rows(list, 1);
        ((EditText) list.findViewById(R.id.mSearchView_List)).setText("nobody");
        waitFor("no values", () -> list.findViewById(R.id.txt_noValues).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void editShowsTheSavedAnswersAndUpdateSavesThem() throws Exception {
        scanned("2", "AB1005");
        savedAnswers();
        StudentList_Activity list = listFromDashboard();
        rows(list, 1).getChildAt(0).findViewById(R.id.img_frame).performClick();
        View form = shown(list);
        loaded();
        assertEquals("Chloe Martin", text(form, R.id.txt_Name_update));
        assertEquals("chloe.martin@example.com", text(form, R.id.txt_email_update));
        assertEquals("07700 900005", text(form, R.id.txt_contact_update));
        assertEquals("France", text(form, R.id.txt_contury));
        assertEquals("Doctorate", text(form, R.id.txt_qualification_value));
        assertEquals("Arts", text(form, R.id.txt_intrestedIn_value));
        assertEquals("Old note", text(form, R.id.et_notes));

        // The qualification row opens a popup menu; pick chooses the new value from it.
        form.findViewById(R.id.lnr_qualification).performClick();
        pick("Master's Degree");
        ((EditText) form.findViewById(R.id.et_notes)).setText("Call back");
        form.findViewById(R.id.btn_update).performClick();
        waitForAlert();
        assertEquals("Student record updated successfully.", dialogMessage());
        // The server stored the chosen qualification and the typed note, while the interests and
        // passport country it was not given new values for stay as saved.
        Map<String, String> saved = answersOnStub().get(0);
        assertEquals("Master's Degree", saved.get("highest_academic_qualification"));
        assertEquals("Arts", saved.get("fields_of_studies_interested_in"));
        assertEquals("Call back", saved.get("notes"));
        assertEquals("France", saved.get("country_of_passport"));

        // OK on the success alert starts a fresh list, which must again show the one scanned
        // student.
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        rows(open(StudentList_Activity.class), 1);
    }

    @Test
    public void updateWithoutChoosingSavesNoPromptAndOkRestartsTheListOnce() throws Exception {
        scanned("2", "AB1005");
        loginAsSchool("1", "2");
        ActivityController<StudentList_Activity> list = Robolectric.buildActivity(StudentList_Activity.class,
                new Intent().putExtra("ISFrom", "School")).setup();
        rows(list.get(), 1).getChildAt(0).findViewById(R.id.img_frame).performClick();
        View form = shown(list.get());
        loaded();
        // With no saved answers the form shows the placeholder text, yet updating stores empty
        // strings, not "Select Qualification".
        assertEquals("Select Qualification", text(form, R.id.txt_qualification_value));
        form.findViewById(R.id.btn_update).performClick();
        waitForAlert();
        Map<String, String> saved = answersOnStub().get(0);
        assertEquals("", saved.get("highest_academic_qualification"));
        assertEquals("", saved.get("fields_of_studies_interested_in"));

        press(android.content.DialogInterface.BUTTON_POSITIVE);
        // Pausing matches what Android does to a finishing screen; startedActivity then takes the
        // one list started, and an empty queue afterwards shows that no second list was started.
        list.pause(); // Android pauses the finishing list
        startedActivity(StudentList_Activity.class);
        assertNull("no second list", shadowOf(app).getNextStartedActivity());
    }
}
