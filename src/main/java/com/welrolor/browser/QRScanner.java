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

import c6.h2_2;
import c6.z3_2;

import java.io.IOException;
import app.util.Checks;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Scans QR codes from the camera and keeps the value of a single detected code.
 */
public final class QRScanner extends AppCompatActivity {

    // Request code for the camera permission.
    public final int PERMISSION_REQUEST_CODE = 1001;

    public n6.b_2 barcodeDetector;

    public m6.a_2 cameraSource;

    /**
     * Stays empty until a frame holds exactly one barcode.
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
        h2_2 options = new h2_2();
        options.q = 0;
        this.barcodeDetector = new n6.b_2(new z3_2(this, options), null);
        m6.a_2 cameraSource2 = new m6.a_2(null);
        cameraSource2.a = this;
        // Requested preview size 1920x1080, as in the builder chain named below.
        cameraSource2.f = 1920;
        cameraSource2.g = 1080;
        cameraSource2.h = true;
        cameraSource2.k = cameraSource2.new a_3(this.barcodeDetector);
        Checks.checkExpression(cameraSource2, "Builder(this, barcodeDetector)\n            .setRequestedPreviewSize(1920, 1080)\n            .setAutoFocusEnabled(true) //you should add this feature\n            .build()");
        this.cameraSource = cameraSource2;
        ((SurfaceView) findViewById(R.id.cameraSurfaceView)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Checks.checkParameter(holder, "holder");
                // surfaceCreated makes the same call, so it runs again on each size or format
                // change.
                try {
                    m6.a_2 source = QRScanner.this.cameraSource;
                    if (source == null) {
                        Checks.throwUninitialized("cameraSource");
                        throw null;
                    }
                    source.a(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Checks.checkParameter(holder, "holder");
                try {
                    m6.a_2 source = QRScanner.this.cameraSource;
                    if (source == null) {
                        Checks.throwUninitialized("cameraSource");
                        throw null;
                    }
                    source.a(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Checks.checkParameter(holder, "holder");
                m6.a_2 source = QRScanner.this.cameraSource;
                if (source == null) {
                    Checks.throwUninitialized("cameraSource");
                    throw null;
                }
                // cameraSource is assigned before this callback is added, so the null branch is
                // not reached from startCamera.
                source.b();
            }
        });
        m6.b_2 detector = this.barcodeDetector;
        if (detector == null) {
            Checks.throwUninitialized("barcodeDetector");
            throw null;
        }
        m6.b_2.b_3 processor = new m6.b_2.b_3<n6.a_2>() {
            @Override
            public void a() {
                Toast.makeText(QRScanner.this.getApplicationContext(), "Scanner has been closed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void b(m6.b_2.a_2<n6.a_2> detections) {
                SparseArray<n6.a_2> barcodes = detections.a;
                // Zero or several barcodes in one frame leave scannedValue unchanged.
                if (barcodes.size() == 1) {
                    QRScanner qRScanner = QRScanner.this;
                    String str = barcodes.valueAt(0).r;
                    Checks.checkExpression(str, "barcodes.valueAt(0).rawValue");
                    // Written before posting, so the UI-thread task sees the new value.
                    qRScanner.scannedValue = str;
                    QRScanner qRScanner2 = QRScanner.this;
                    // Posted to the UI thread because view work must run there.
                    qRScanner2.runOnUiThread(() -> {
                        qRScanner2.cameraSource.b();
                        Toast.makeText(qRScanner2, "value- " + qRScanner2.scannedValue, Toast.LENGTH_SHORT).show();
                        qRScanner2.finish();
                    });
                    return;
                }
                Toast.makeText(QRScanner.this, "value- else", Toast.LENGTH_SHORT);
            }
        };
        // Swap in the new processor, releasing any previous one.
        synchronized (detector.a) {
            m6.b_2.b_3 previous = detector.b;
            if (previous != null) {
                previous.a();
            }
            detector.b = processor;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        m6.a_2 cameraSource2 = this.cameraSource;
        // The camera is only set up once the permission has been granted.
        if (cameraSource2 != null) {
            cameraSource2.b();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Checks.checkParameter(permissions, "permissions");
        Checks.checkParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty results; the camera then stays off until the
        // screen is opened again.
        if (requestCode == this.PERMISSION_REQUEST_CODE && grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
