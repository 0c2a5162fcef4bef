/*
 * Tests the school side of the scanner, QrScanner_actiivty, which scannerFromDashboard reaches
 * from the school dashboard. camera presses the scan button and returns the view that then fills
 * the content. decode hands a text to the screen as its ZXing result handler. submitUrn types into
 * the URN field and presses submit. decode and submitUrn are package-visible and used by
 * RegistrationTest too. Known codes lead to DashBoardActivity, whose shown details are read
 * through SchoolStudentListTest.shown. Unknown codes give a dialog, and unknown or malformed URNs
 * a toast.
 */
package com.ZALRIVIO.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ZALRIVIO.AppTestBase;
import com.ZALRIVIO.R;
import com.ZALRIVIO.ui.fragments.dashboard_fragment.StudentRegistartionForm_Fragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static com.ZALRIVIO.ui.SchoolStudentListTest.shown;
import static com.ZALRIVIO.ui.SchoolStudentListTest.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** School QR scan and URN entry, the student's details, and the scanner's home icon. */
public class SchoolScanTest extends AppTestBase {

    private QrScanner_actiivty scannerFromDashboard() {
        loginAsSchool("1", "2");
        // The dashboard's scan button only asks for the scanner; open builds it from that started
        // intent.
        launch(School_Values_DashBoard.class, new Intent()).findViewById(R.id.btn_scanStudent).performClick();
        return open(QrScanner_actiivty.class);
    }

    /** Presses the scan button and returns what the screen then shows. */
    private static View camera(QrScanner_actiivty scanner) {
        scanner.findViewById(R.id.img_qrcode).performClick();
        return ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The camera decodes a QR code. */
    static void decode(QrScanner_actiivty scanner, String text) {
        ((ZXingScannerView.ResultHandler) scanner).handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    static void submitUrn(QrScanner_actiivty scanner, String urn) {
        ((EditText) scanner.findViewById(R.id.et_urn)).setText(urn);
        scanner.findViewById(R.id.icon_urn_submit).performClick();
    }

    @Test
    public void scannedStudentShowsSuccessForThreeSecondsThenTheDetails() {
        QrScanner_actiivty scanner = scannerFromDashboard();
        assertTrue(camera(scanner) instanceof ZXingScannerView);
        decode(scanner, "AB1003");
        // Time of the decode, to check that the details come no sooner than 3000 ms later.
        long scannedAt = System.currentTimeMillis();
        // A decode finishes this scanner and starts a new one in its success state: the success
        // mark visible and the QR area gone.
        QrScanner_actiivty success = open(QrScanner_actiivty.class);
        assertTrue(scanner.isFinishing());
        assertEquals(View.VISIBLE, success.findViewById(R.id.qrcode_success).getVisibility());
        assertEquals(View.GONE, success.findViewById(R.id.rel_qrCode).getVisibility());
        // Home on the success screen asks for the school dashboard, and the details screen is
        // still started after the delay.
        success.findViewById(R.id.icon_Hometoolbar).performClick();
        open(School_Values_DashBoard.class);
        View details = shown(open(DashBoardActivity.class));
        assertTrue(System.currentTimeMillis() - scannedAt >= 3000);
        assertEquals("Priya Sharma", text(details, R.id.et_name));
        assertEquals("Female", text(details, R.id.et_gender));
        // The event line reads the venue, a hyphen, then the date.
        assertEquals("Exhibition Centre-2025-04-02", text(details, R.id.txt));
        assertEquals("07700 900003", text(details, R.id.et_contact));
        assertEquals("priya.sharma@example.com", text(details, R.id.et_email));
        assertEquals("India", text(details, R.id.et_location));
    }

    @Test
    public void unknownCodeSaysSoAndOkOpensTheCameraAgain() {
        QrScanner_actiivty scanner = scannerFromDashboard();
        View first = camera(scanner);
        decode(scanner, "ZZ9999");
        // waitForAlert waits for the reply dialog; here the refusal is its title.
        waitForAlert();
        assertEquals("User doesn't exist.", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        View again = ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(again instanceof ZXingScannerView);
        // OK builds a new scanner view rather than showing the first again.
        assertNotSame(first, again);
    }

    @Test
    public void knownUrnOpensTheStudentsDetails() {
        submitUrn(scannerFromDashboard(), "AB1002");
        View details = shown(open(DashBoardActivity.class));
        assertEquals("Omar Haddad", text(details, R.id.et_name));
        assertEquals("Male", text(details, R.id.et_gender));
        assertEquals("Jordan", text(details, R.id.et_location));
    }

    @Test
    public void detailsWithoutTheScanMarkShowTheStudentAndNextOpensTheForm() {
        submitUrn(scannerFromDashboard(), "AB1006");
        Intent found = startedActivity(DashBoardActivity.class);
        // The scan mark is removed from the intent the app sent, so the details screen opens as if
        // reached without a QR scan.
        found.removeExtra("isFromQrCode");
        DashBoardActivity dashboard = launch(DashBoardActivity.class, found);
        assertEquals("Kenji Tanaka", text(shown(dashboard), R.id.et_name));
        shown(dashboard).findViewById(R.id.btn_next).performClick();
        // Next only queues the fragment change; executing it puts the registration form in
        // fragment_container.
        dashboard.getFragmentManager().executePendingTransactions();
        assertTrue(dashboard.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof StudentRegistartionForm_Fragment);
    }

    @Test
    public void urnWithSpecialCharactersEmptyOrUnknownIsRefused() {
        QrScanner_actiivty scanner = scannerFromDashboard();
        // Special characters and empty input are refused without a request, each with an immediate
        // toast and no dialog.
        submitUrn(scanner, "AB#1002");
        assertEquals("Please enter correct URN", ShadowToast.getTextOfLatestToast());
        submitUrn(scanner, "");
        assertEquals("Please enter the URN", ShadowToast.getTextOfLatestToast());
        assertNull("nothing was sent", latestDialog());
        submitUrn(scanner, "AB9999");
        // The unknown URN goes to the server; its refusal is the third toast, worded like the
        // special-character one, and the scanner stays open.
        waitFor("the reply", () -> ShadowToast.shownToastCount() == 3);
        assertEquals("Please enter correct URN", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void homeIconsOfScannerAndListLeadBackToTheSchoolDashboard() {
        QrScanner_actiivty scanner = scannerFromDashboard();
        scanner.findViewById(R.id.icon_Hometoolbar).performClick();
        School_Values_DashBoard dashboard = open(School_Values_DashBoard.class);
        assertTrue(scanner.isFinishing());
        dashboard.findViewById(R.id.btn_StudentList).performClick();
        StudentList_Activity list = open(StudentList_Activity.class);
        // loaded waits for the list's first load before home is pressed.
        SchoolStudentListTest.loaded();
        list.findViewById(R.id.icon_Hometoolbar).performClick();
        open(School_Values_DashBoard.class);
        assertTrue(list.isFinishing());
    }
}
