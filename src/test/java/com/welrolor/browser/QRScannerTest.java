/*
 * Tests the QR scanner screen as the browser opens it. The camera permission is granted or
 * refused, and the camera preview starts once its surface exists. Synthetic preview frames are
 * then fed to the camera's callback. A readable code must be stored, shown in a toast and close
 * the screen, while an empty frame changes nothing. The scanner's camera is read by reflection so
 * its shadow can drive the preview and report release.
 */
package com.welrolor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QRScannerTest {
    private ActivityController<QRScanner> controller;
    private QRScanner scanner;

    @Before
    public void setUp() {
        Pages.resetAppState();
        BrowserActivity browser = Pages.browser();
        // The scanner is built from the very intent the browser's QR button started for a result,
        // so it receives whatever the browser sends.
        browser.findViewById(R.id.qrCode).performClick();
        Intent intent = shadowOf(browser).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(QRScanner.class, intent).setup();
        scanner = controller.get();
    }

    /** The user allows the camera and the preview surface appears. */
    private Camera grantAndShowPreview() {
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // 0 is PERMISSION_GRANTED; the permission is granted on the application first so any later
        // check by the screen agrees with this result.
        scanner.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) scanner.findViewById(R.id.cameraSurfaceView)).getFakeSurfaceHolder();
        // Calling surfaceCreated on every registered callback is how the preview surface appears
        // here, and the camera preview starts from it.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return ReflectionHelpers.getField(scanner.cameraSource, "camera");
    }

    /** An NV21 preview frame of the camera's preview size; a QR code of text on it when text is given. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luma plane followed by interleaved chroma at quarter size; for a
        // 640 by 480 preview that is 307200 plus 153600, so 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // Luma 255 makes the frame white and chroma 128 leaves it uncolored, so only the code's
        // dark modules differ.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        if (text != null) {
            // The 400 by 400 code is drawn into the luma plane at an offset of 100 pixels on each
            // axis, so the preview must be at least 500 pixels in each direction for every module
            // to land inside its own row.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        frame[(y + 100) * size.width + x + 100] = 0;
                    }
                }
            }
        }
        return frame;
    }

    @Test
    public void aFrameWithOneCodeShowsItsValueAndCloses() throws Exception {
        Camera camera = grantAndShowPreview();
        ShadowCamera shadowCamera = shadowOf(camera);
        assertTrue(shadowCamera.isPreviewing());

        shadowCamera.invokePreviewCallback(frame(camera, "https://example.org/qr"));

        assertEquals("https://example.org/qr", scanner.scannedValue);
        assertEquals("value- https://example.org/qr", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        assertTrue(shadowCamera.isReleased());
    }

    @Test
    public void aFrameWithoutACodeChangesNothing() throws Exception {
        Camera camera = grantAndShowPreview();
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        // The empty string shows no value was stored, and the screen stays open for further
        // frames.
        assertEquals("", scanner.scannedValue);
        assertFalse(scanner.isFinishing());

        // Taking the screen down to destroy must still release the camera even though no code was
        // read.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void aDeniedPermissionSaysSoAndCloseFinishes() {
        // -1 is PERMISSION_DENIED; no camera source is created, and the close button still
        // finishes the screen.
        scanner.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(null, scanner.cameraSource);

        scanner.findViewById(R.id.close).performClick();
        assertTrue(scanner.isFinishing());
    }
}
