/*
 * Tests the school dashboard's export button. It shows a confirmation dialog, and on Yes sends a
 * request to the stub, whose file for it appears in the data folder's outbox. scanned, from
 * SchoolStudentListTest, seeds two scanned students for event 2 before the dashboard opens. The
 * failure test empties the stub's schools file, so the server refuses and its message comes back
 * as a toast with no outbox written.
 */
package com.ZALRIVIO.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ZALRIVIO.AppTestBase;
import com.ZALRIVIO.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.ZALRIVIO.ui.SchoolStudentListTest.scanned;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The school dashboard's export. */
public class ExportTest extends AppTestBase {

    private static School_Values_DashBoard dashboard() {
        return launch(School_Values_DashBoard.class, new Intent());
    }

    @Test
    public void yesSendsTheEventsListAndShowsSuccess() throws Exception {
        scanned("2", "AB1002", "AB1007");
        loginAsSchool("1", "2");
        School_Values_DashBoard dashboard = dashboard();
        dashboard.findViewById(R.id.btn_ExportList).performClick();
        // No comes first: dismissing the confirmation must send nothing, which the single outbox
        // file below proves.
        press(DialogInterface.BUTTON_NEGATIVE);
        dashboard.findViewById(R.id.btn_ExportList).performClick();
        assertEquals("Export List", dialogTitle());
        assertEquals("Are you sure you want to export list?", dialogMessage());
        final Dialog confirm = latestDialog();
        press(DialogInterface.BUTTON_POSITIVE);
        // The success dialog comes only after the server replies, so the test waits until the
        // latest dialog is a different one.
        waitFor("the success dialog", () -> latestDialog() != confirm);
        assertEquals("Success", dialogTitle());
        assertEquals("A copy of the student list will be sent to your registered email address.", dialogMessage());
        File[] sent = new File(DATA, "outbox").listFiles();
        assertEquals("one export, none for No", 1, sent.length);
        // The name begins with the school and event ids, school-1-event-2_ for this login; the
        // rest of it is not checked.
        assertTrue(sent[0].getName().startsWith("school-1-event-2_"));
        String list = new String(Files.readAllBytes(sent[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(list, list.contains("AB1002,Omar,Haddad") && list.contains("AB1007,Fatima,Okafor"));
    }

    @Test
    public void failureShowsTheServersMessage() throws Exception {
        onStub("schools.json", "[]"); // the school was removed from the server
        loginAsSchool("1", "2");
        dashboard().findViewById(R.id.btn_ExportList).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("a toast", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("School doesn't exist.", ShadowToast.getTextOfLatestToast());
        // A refused export leaves no outbox folder at all.
        assertFalse(new File(DATA, "outbox").exists());
    }
}
