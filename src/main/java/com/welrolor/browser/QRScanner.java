/*
 * Reads a barcode with the camera and closes once a single code is seen. onCreate either requests
 * the CAMERA permission or, when it is already granted, calls startCamera; a later grant reaches
 * startCamera through onRequestPermissionsResult. startCamera builds the barcode detector and a
 * CameraSource around it, ties the camera's start and stop to the preview surface's callbacks, and
 * installs a processor that stores the value, stops the camera, shows the value in a toast and
 * finishes the activity. onDestroy stops the camera only if startCamera has created it.
 */
package com.welrolor.browser;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.browser.callbacks.CloseClickListener;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.gms.vision.barcode.BarcodeDetectorOptions;
import com.google.android.gms.vision.barcode.NativeBarcodeDetector;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;

public final class QRScanner extends AppCompatActivity {

    // Request code for the camera permission.
    public final int PERMISSION_REQUEST_CODE = 1001;

    /**
     * Set by startCamera, so it stays null until the permission is granted.
     */
    public BarcodeDetector barcodeDetector;

    public CameraSource cameraSource;

    /**
     * Holds the last raw value read; it starts empty and only the detection processor changes it.
     */
    public String scannedValue = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qrscanner);
        // The camera starts here only when the permission is granted; otherwise startCamera waits
        // for onRequestPermissionsResult with the request code above.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, this.PERMISSION_REQUEST_CODE);
        } else {
            startCamera();
        }
        ((ImageButton) findViewById(R.id.close)).setOnClickListener(new CloseClickListener(this));
    }

    public final void startCamera() {
        BarcodeDetectorOptions options = new BarcodeDetectorOptions();
        options.barcodeFormats = 0;
        this.barcodeDetector = new BarcodeDetector(new NativeBarcodeDetector(this, options), null);
        // The source is set up by direct field writes; its frameProcessor wraps barcodeDetector,
        // so the detector must be created first, as it is above.
        CameraSource builtSource = new CameraSource(null);
        builtSource.context = this;
        // Requested preview size of 1920 by 1080 pixels.
        builtSource.requestedPreviewWidth = 1920;
        builtSource.requestedPreviewHeight = 1080;
        builtSource.autoFocusEnabled = true;
        builtSource.frameProcessor = builtSource.new FrameProcessor(this.barcodeDetector);
        Intrinsics.checkNotNullExpressionValue(builtSource, "Builder(this, barcodeDetector)\n            .setRequestedPreviewSize(1920, 1080)\n            .setAutoFocusEnabled(true) //you should add this feature\n            .build()");
        this.cameraSource = builtSource;
        ((SurfaceView) findViewById(R.id.cameraSurfaceView)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Intrinsics.checkNotNullParameter(holder, "holder");
                try {
                    CameraSource source = QRScanner.this.cameraSource;
                    if (source == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cameraSource");
                        throw null;
                    }
                    source.start(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Intrinsics.checkNotNullParameter(holder, "holder");
                try {
                    CameraSource source = QRScanner.this.cameraSource;
                    if (source == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cameraSource");
                        throw null;
                    }
                    source.start(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Intrinsics.checkNotNullParameter(holder, "holder");
                CameraSource source = QRScanner.this.cameraSource;
                if (source == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cameraSource");
                    throw null;
                }
                source.stop();
            }
        });
        Detector detector = this.barcodeDetector;
        if (detector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("barcodeDetector");
            throw null;
        }
        Detector.Processor processor = new Detector.Processor<Barcode>() {
            @Override
            public void release() {
                Toast.makeText(QRScanner.this.getApplicationContext(), "Scanner has been closed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                SparseArray<Barcode> barcodes = detections.detectedItems;
                // Only a frame with exactly one barcode is accepted; frames with none or with
                // several take the other path.
                if (barcodes.size() == 1) {
                    QRScanner scanner = QRScanner.this;
                    String rawValue = barcodes.valueAt(0).rawValue;
                    Intrinsics.checkNotNullExpressionValue(rawValue, "barcodes.valueAt(0).rawValue");
                    scanner.scannedValue = rawValue;
                    // The stop, toast and finish run through runOnUiThread, whatever thread
                    // delivers detections; the runnable reads scannedValue when it runs, so a
                    // later frame can replace the value first.
                    scanner.runOnUiThread(() -> {
                        scanner.cameraSource.stop();
                        Toast.makeText(scanner, "value- " + scanner.scannedValue, Toast.LENGTH_SHORT).show();
                        scanner.finish();
                    });
                    return;
                }
                Toast.makeText(QRScanner.this, "value- else", Toast.LENGTH_SHORT);
            }
        };
        // Swap in the new processor, releasing any previous one.
        synchronized (detector.processorLock) {
            Detector.Processor previous = detector.processor;
            if (previous != null) {
                previous.release();
            }
            detector.processor = processor;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CameraSource source = this.cameraSource;
        // The camera is only set up once the permission has been granted.
        if (source != null) {
            source.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, and an empty result array as when the request is
        // interrupted, are ignored.
        if (requestCode == this.PERMISSION_REQUEST_CODE && grantResults.length != 0) {
            // Only one permission was requested, so the first result decides.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
