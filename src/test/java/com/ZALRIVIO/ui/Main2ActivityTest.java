/*
 * Checks the plain scan screen. Its layout starts with a button that, when pressed, replaces the
 * content with a ZXingScannerView. A decoded result then shows in a framework AlertDialog titled
 * Scan Result. The second test reads the scanner's camera through StaffScanTest.camera to show
 * that it is released on pause and opened again on resume.
 */
package com.ZALRIVIO.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.ZALRIVIO.AppTestBase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plain scan screen. */
public class Main2ActivityTest extends AppTestBase {

    @Test
    public void buttonOpensTheCameraAndADecodedCodeShowsInTheDialog() {
        Main2Activity screen = launch(Main2Activity.class, new Intent(app, Main2Activity.class));
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The button is reached by position, as the first child of the content's first child.
        Button scan = (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("SCAN QR CODE", scan.getText().toString());
        scan.performClick();
        assertTrue(content.getChildAt(0) instanceof ZXingScannerView);

        // handleResult is called directly with a QR result, as the scanner calls it after
        // decoding; the dialog is the framework AlertDialog, so it is read through
        // ShadowAlertDialog.
        screen.handleResult(new Result("AB1007", null, null, BarcodeFormat.QR_CODE));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Scan Result", shadowOf(dialog).getTitle().toString());
        assertEquals("AB1007", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void theCameraStartsAgainWhenTheScreenResumes() {
        ActivityController<Main2Activity> screen = Robolectric.buildActivity(Main2Activity.class, new Intent(app, Main2Activity.class)).setup();
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        ZXingScannerView camera = (ZXingScannerView) content.getChildAt(0);
        // The camera is not there right after the click, so waitFor runs the looper until it is.
        waitFor("the camera", () -> StaffScanTest.camera(camera) != null);
        screen.pause();
        // Pausing must release the camera at once, with no waiting.
        assertNull(StaffScanTest.camera(camera));
        screen.resume();
        waitFor("the camera again", () -> StaffScanTest.camera(camera) != null);
    }
}
