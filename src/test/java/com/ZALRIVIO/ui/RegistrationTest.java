/*
 * Walks a school user, school 1 at event 2, from the scanner to the registration form. A submitted
 * URN or a decoded QR code leads to DashBoardActivity with the student's details. next presses its
 * Next button and waits, through SchoolStudentListTest.loaded, for the form's saved answers. The
 * tests pick values with pick, press the register button and read what the stub stored with
 * answersOnStub. savedAnswers seeds earlier answers, so the form opens for an update.
 */
package com.ZALRIVIO.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ZALRIVIO.AppTestBase;
import com.ZALRIVIO.R;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static com.ZALRIVIO.ui.SchoolStudentListTest.answersOnStub;
import static com.ZALRIVIO.ui.SchoolStudentListTest.loaded;
import static com.ZALRIVIO.ui.SchoolStudentListTest.pick;
import static com.ZALRIVIO.ui.SchoolStudentListTest.savedAnswers;
import static com.ZALRIVIO.ui.SchoolStudentListTest.shown;
import static com.ZALRIVIO.ui.SchoolStudentListTest.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The registration form, reached through the student details' Next. */
public class RegistrationTest extends AppTestBase {

    private static QrScanner_actiivty scanner() {
        // The scanner is launched straight away with ISFrom=School instead of going through the
        // dashboard.
        return launch(QrScanner_actiivty.class, new Intent().putExtra("ISFrom", "School"));
    }

    /** Next on the student's details; returns the registration form once its saved answers came. */
    private static View next(DashBoardActivity dashboard) {
        // Next swaps the fragment, so shown is called again after the click to get the form's view
        // rather than the details.
        shown(dashboard).findViewById(R.id.btn_next).performClick();
        View form = shown(dashboard);
        loaded();
        return form;
    }

    @Test
    public void newStudentRegistersAndOkOpensTheSchoolDashboard() throws Exception {
        loginAsSchool("1", "2");
        SchoolScanTest.submitUrn(scanner(), "AB1005");
        View form = next(open(DashBoardActivity.class));
        assertEquals("REGISTER", text(form, R.id.btn_register));
        // An unset list shows a prompt; the saved row below stores the empty string for the one
        // left untouched, not the prompt.
        assertEquals("Select Qualification", text(form, R.id.txt_qualification_value));
        form.findViewById(R.id.lnr_qualification).performClick();
        pick("Diploma");
        assertEquals("Diploma", text(form, R.id.txt_qualification_value));
        ((EditText) form.findViewById(R.id.et_notes)).setText("Wants a campus tour");
        form.findViewById(R.id.btn_register).performClick();
        waitForAlert();
        assertEquals("Success", dialogTitle());
        assertEquals("Thank you for joining.", dialogMessage());
        List<Map<String, String>> saved = answersOnStub();
        assertEquals(1, saved.size());
        assertEquals("AB1005", saved.get(0).get("user_id"));
        assertEquals("2", saved.get(0).get("event_id"));
        assertEquals("Diploma", saved.get(0).get("highest_academic_qualification"));
        assertEquals("the untouched prompt is not an answer", "", saved.get(0).get("fields_of_studies_interested_in"));
        assertEquals("Wants a campus tour", saved.get(0).get("notes"));
        // No country was entered in the form, yet the saved row holds France.
        assertEquals("France", saved.get(0).get("country_of_passport"));
        // OK on the success dialog leads to the school dashboard.
        press(DialogInterface.BUTTON_POSITIVE);
        open(School_Values_DashBoard.class);
    }

    @Test
    public void aSaveTheServerRefusesShowsItsMessage() throws Exception {
        loginAsSchool("1", "2");
        SchoolScanTest.submitUrn(scanner(), "AB1005");
        View form = next(open(DashBoardActivity.class));
        String students = new String(Files.readAllBytes(new File(DATA, "students.json").toPath()), StandardCharsets.UTF_8);
        // Removing every line that holds "AB1005", with its newline, after the form has loaded
        // makes the save itself be refused.
        onStub("students.json", students.replaceAll("(?m)^.*\"AB1005\".*\n", "")); // removed on the server meanwhile
        form.findViewById(R.id.btn_register).performClick();
        waitForAlert();
        assertEquals("User doesn't exist.", dialogMessage());
        // A refused save stores no answers.
        assertTrue(answersOnStub().isEmpty());
    }

    @Test
    public void savedAnswersShowAsUpdateAndAreReplaced() throws Exception {
        savedAnswers();
        loginAsSchool("1", "2");
        QrScanner_actiivty scanner = scanner();
        scanner.findViewById(R.id.img_qrcode).performClick();
        SchoolScanTest.decode(scanner, "AB1005");
        // Here a decoded QR code leads on instead of a URN: the decode starts a new scanner in its
        // success state, and the details screen follows it.
        open(QrScanner_actiivty.class);
        View form = next(open(DashBoardActivity.class));
        // Saved answers turn the button into UPDATE and fill the fields.
        assertEquals("UPDATE", text(form, R.id.btn_register));
        assertEquals("Doctorate", text(form, R.id.txt_qualification_value));
        assertEquals("Arts", text(form, R.id.txt_intrestedIn_value));
        assertEquals("Old note", text(form, R.id.et_notes));
        form.findViewById(R.id.lnr_intrestedIn).performClick();
        pick("Law");
        assertEquals("Law", text(form, R.id.txt_intrestedIn_value));
        form.findViewById(R.id.btn_register).performClick();
        waitForAlert();
        assertEquals("Student record updated successfully", dialogMessage());
        List<Map<String, String>> saved = answersOnStub();
        assertEquals(1, saved.size());
        assertEquals("Doctorate", saved.get(0).get("highest_academic_qualification"));
        assertEquals("Law", saved.get(0).get("fields_of_studies_interested_in"));
        // Fields left alone keep their saved values, only the changed interest is replaced, and
        // the stub still holds a single row.
        assertEquals("Old note", saved.get(0).get("notes"));
        assertEquals("France", saved.get(0).get("country_of_passport"));
    }
}
