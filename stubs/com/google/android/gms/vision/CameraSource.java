// Stand-in for Google's vision CameraSource, whose detectors need Play services' native module:
// runs the platform camera, shows its
// preview on the given surface and hands each preview frame to the detector.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
    public Context context;
    /** Requested preview width and height. */
    public int requestedPreviewWidth = 1024;
    public int requestedPreviewHeight = 768;
    /** Auto focus. */
    public boolean autoFocusEnabled;
    /** The frame processor. */
    public FrameProcessor frameProcessor;
    private Camera camera;

    public CameraSource(Object unused) {
    }

    /** Starts the camera with its preview on holder; a running camera is left as it is. */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return this;
        }
        Camera opened = Camera.open();
        Camera.Parameters parameters = opened.getParameters();
        // Asks for exactly the requested size, while the library's CameraSource picks the
        // supported preview size nearest to it.
        parameters.setPreviewSize(requestedPreviewWidth, requestedPreviewHeight);
        parameters.setPreviewFormat(ImageFormat.NV21);
        if (autoFocusEnabled) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        opened.setParameters(parameters);
        opened.setPreviewDisplay(holder);
        Camera.Size size = opened.getParameters().getPreviewSize();
        // Each frame goes to the detector on the preview callback; the library's CameraSource
        // passes frames to its own thread and drops frames while one is being processed.
        opened.setPreviewCallback((data, cam) -> frameProcessor.processFrame(data, size.width, size.height));
        opened.startPreview();
        camera = opened;
        return this;
    }

    /** Stops and releases the camera. */
    public void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Hands preview frames to the detector. */
    public class FrameProcessor {
        private final Detector<?> detector;

        public FrameProcessor(Detector<?> detector) {
            this.detector = detector;
        }

        public void processFrame(byte[] frame, int width, int height) {
            detector.receiveFrame(frame, width, height);
        }
    }
}
