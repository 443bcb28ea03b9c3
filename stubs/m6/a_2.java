// Stand-in for Google's vision CameraSource (not served here): runs the platform camera, shows its
// preview on the given surface and hands each preview frame to the detector.
package m6;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class a_2 {
    public Context a;
    /** Requested preview width and height. */
    public int f = 1024;
    public int g = 768;
    /** Auto focus. */
    public boolean h;
    /** The frame processor. */
    public a_3 k;
    private Camera camera;

    public a_2(Object unused) {
    }

    /** Starts the camera with its preview on holder; a running camera is left as it is. */
    public a_2 a(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return this;
        }
        Camera opened = Camera.open();
        Camera.Parameters parameters = opened.getParameters();
        parameters.setPreviewSize(f, g);
        parameters.setPreviewFormat(ImageFormat.NV21);
        if (h) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        opened.setParameters(parameters);
        opened.setPreviewDisplay(holder);
        Camera.Size size = opened.getParameters().getPreviewSize();
        opened.setPreviewCallback((data, cam) -> k.a(data, size.width, size.height));
        opened.startPreview();
        camera = opened;
        return this;
    }

    /** Stops and releases the camera. */
    public void b() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Hands preview frames to the detector. */
    public class a_3 {
        private final b_2<?> detector;

        public a_3(b_2<?> detector) {
            this.detector = detector;
        }

        public void a(byte[] frame, int width, int height) {
            detector.receiveFrame(frame, width, height);
        }
    }
}
