/*
 * Exercises staff check-in through the scanner screen against the local server, whose
 * checkins.json records every accepted check-in. Scans are faked by clicking the QR icon, which
 * puts a ZXingScannerView in the content frame, then handing handleResult a decoded Result; typed
 * URNs go through the URN box and its submit icon. The private mCamera field, read by reflection,
 * tells whether a scanner view holds or has released its camera. titleOnceShown remembers the last
 * alert in seen, so back-to-back messages each wait for a new dialog; checkIn posts to the server
 * to set up a student already checked in.
 */
package com.ZALRIVIO.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ZALRIVIO.AppTestBase;
import com.ZALRIVIO.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Staff QR scan and URN entry, and the scanner's home icon: a staff member checks students in on the scan screen. */
public class StaffScanTest extends AppTestBase {

    /** Staff 1 logged in: the dashboard's scan button opens the scanner. */
    private QrScanner_actiivty openScanner() {
        loginAsStaff("1");
        // The explicit intent starts the dashboard as staff 1; its scan button is the only route
        // to the scanner these tests use.
        Staff_Value_Dashboard dashboard = launch(Staff_Value_Dashboard.class, new Intent(app, Staff_Value_Dashboard.class));
        dashboard.findViewById(R.id.btn_scanStudent).performClick();
        return open(QrScanner_actiivty.class);
    }

    /** Opens the camera view and hands it a decoded QR code, as the camera would. */
    private static void scan(QrScanner_actiivty scanner, String code) {
        // The QR icon replaces the screen's content with the camera view, which cameraView then
        // finds as the content frame's first child.
        scanner.findViewById(R.id.img_qrcode).performClick();
        assertTrue(cameraView(scanner) instanceof ZXingScannerView);
        // A result with no raw bytes or points is enough for the screen, which reads only the
        // decoded text.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
    }

    private static View cameraView(QrScanner_actiivty scanner) {
        return ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The camera a scanner view holds, null once it is released. */
    static Object camera(View scannerView) {
        try {
            // mCamera is declared on BarcodeScannerView, the parent of ZXingScannerView, so the
            // field is looked up there, not on the subclass.
            Field camera = BarcodeScannerView.class.getDeclaredField("mCamera");
            camera.setAccessible(true);
            return camera.get(scannerView);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test rather than reading as a released camera.
            throw new AssertionError(e);
        }
    }

    /**
     * The last alert titleOnceShown returned; null until the first one.
     */
    private android.app.Dialog seen;

    /** The title of the next support AlertDialog the screen shows (progress dialogs aside). */
    private String titleOnceShown() {
        // All three checks are needed: an alert and not a progress dialog, a new one and not the
        // last one read, and on screen.
        waitFor("a dialog", () -> latestDialog() instanceof AlertDialog && latestDialog() != seen && latestDialog().isShowing());
        seen = latestDialog();
        return dialogTitle();
    }

    /** Records a check-in on the server, as another device of that staff member would. */
    static void checkIn(String staffId, String urn) throws Exception {
        // Posts straight to the server's staff-scan endpoint, bypassing the app, so the student is
        // already checked in when the test starts.
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + SERVER.port()
                + "/event/index.php/mobile/addStaffScan").openConnection();
        post.setDoOutput(true);
        // setDoOutput makes HttpURLConnection send a POST; the body is form-encoded staff_id and
        // user_id.
        post.getOutputStream().write(("staff_id=" + staffId + "&user_id=" + urn).getBytes("UTF-8"));
        // The reply must carry "status":"1"; an error status makes getInputStream throw, which
        // also fails the setup.
        assertTrue(new String(readAll(post.getInputStream()), "UTF-8").contains("\"status\":\"1\""));
    }

    private static byte[] readAll(java.io.InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Reads one byte at a time until read returns -1 at end of stream.
        for (int b; (b = in.read()) >= 0; ) out.write(b);
        return out.toByteArray();
    }

    static String checkins() throws Exception {
        return new String(Files.readAllBytes(new File(DATA, "checkins.json").toPath()), "UTF-8");
    }

    @Test
    public void knownCodeIsCheckedInThenTheScannerShowsAgain() throws Exception {
        // AB1003 is known, so the screen shows its success layout and, after a delay, the scan
        // layout again.
        scan(openScanner(), "AB1003");
        QrScanner_actiivty success = open(QrScanner_actiivty.class);
        View done = success.findViewById(R.id.qrcode_success), scanLayout = success.findViewById(R.id.rel_qrCode);
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals(View.GONE, scanLayout.getVisibility());
        // The scan layout returns on its own after about 3 s, with no tap.
        waitFor("the scanner layout after 3 s", () -> scanLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, done.getVisibility());
        assertTrue(checkins().contains("\"user_id\": \"AB1003\""));
    }

    @Test
    public void unknownCodeSaysSoAndOkReopensTheCamera() throws Exception {
        QrScanner_actiivty scanner = openScanner();
        scan(scanner, "ZZ9999");
        View camera = cameraView(scanner);
        assertEquals("User doesn't exist.", titleOnceShown());
        // Waits until the camera is open before OK, so the release checked below is real.
        waitFor("the camera", () -> camera(camera) != null);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(cameraView(scanner) instanceof ZXingScannerView);
        // OK puts a new scanner view in place, and the first view's camera is released so the new
        // view can take it.
        assertTrue(cameraView(scanner) != camera);
        assertNull("the first view's camera is released for the new one", camera(camera));
        // An unknown code is never written to the server.
        assertFalse(checkins().contains("ZZ9999"));
    }

    @Test
    public void secondScanOfTheSameStudentShowsTheServersMessageAndOkRestartsTheScanner() throws Exception {
        // Staff 1 already checked AB1004 in, so the server's refusal message becomes the alert
        // title.
        checkIn("1", "AB1004");
        QrScanner_actiivty scanner = openScanner();
        scan(scanner, "AB1004");
        assertEquals("Student already checked-in", titleOnceShown());
        press(DialogInterface.BUTTON_POSITIVE);
        // OK finishes this scanner and starts a new one.
        assertTrue(scanner.isFinishing());
        startedActivity(QrScanner_actiivty.class);
    }

    @Test
    public void leavingTheAppWhileScanningAndComingBackStartsTheCameraAgain() {
        loginAsStaff("1");
        ActivityController<QrScanner_actiivty> screen = Robolectric.buildActivity(QrScanner_actiivty.class, new Intent()).setup();
        screen.get().findViewById(R.id.img_qrcode).performClick();
        View camera = cameraView(screen.get());
        waitFor("the camera", () -> camera(camera) != null);
        // Pausing releases the camera; resuming opens it again on the same view.
        screen.pause();
        assertNull(camera(camera));
        screen.resume();
        waitFor("the camera again", () -> camera(camera) != null);
    }

    private static void submitUrn(QrScanner_actiivty scanner, String urn) {
        ((EditText) scanner.findViewById(R.id.et_urn)).setText(urn);
        scanner.findViewById(R.id.icon_urn_submit).performClick();
    }

    @Test
    public void urnEntryChecksInOnceAndOkOpensTheDashboard() throws Exception {
        QrScanner_actiivty scanner = openScanner();
        submitUrn(scanner, "AB9999");
        // AB9999 passes the format check but is not a student, so the server's answer comes as an
        // alert.
        assertEquals("Please enter correct URN", titleOnceShown());
        press(DialogInterface.BUTTON_POSITIVE);
        submitUrn(scanner, "AB1005");
        assertEquals("Student checked successfully", titleOnceShown());
        assertTrue(checkins().contains("AB1005"));
        press(DialogInterface.BUTTON_POSITIVE);
        // OK after a check-in opens the staff dashboard; the same scanner then submits AB1005
        // again, and the server reports it as already checked in.
        startedActivity(Staff_Value_Dashboard.class);
        submitUrn(scanner, "AB1005");
        assertEquals("Student already checked-in", titleOnceShown());
    }

    @Test
    public void urnWithSpecialCharactersOrNoUrnIsRefusedBeforeAsking() throws Exception {
        QrScanner_actiivty scanner = openScanner();
        submitUrn(scanner, "AB1005#");
        // A URN with a special character, or an empty one, is refused with a toast; no dialog
        // appears and checkins.json still holds only "[]\n".
        assertEquals("Please enter correct URN", ShadowToast.getTextOfLatestToast());
        submitUrn(scanner, "");
        assertEquals("Please enter the URN", ShadowToast.getTextOfLatestToast());
        assertEquals(null, latestDialog());
        assertEquals("[]\n", checkins());
    }

    @Test
    public void homeIconLeadsToTheStaffDashboard() {
        QrScanner_actiivty scanner = openScanner();
        // The home icon starts the staff dashboard and finishes the scanner.
        scanner.findViewById(R.id.icon_Hometoolbar).performClick();
        startedActivity(Staff_Value_Dashboard.class);
        assertTrue(scanner.isFinishing());
    }
}
