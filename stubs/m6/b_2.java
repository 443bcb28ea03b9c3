// Stand-in for Google's vision Detector (not served here): finds items in a camera frame and hands
// them to the processor that was set.
package m6;

import android.util.SparseArray;

public abstract class b_2<T> {
    /** Guards the processor. */
    public final Object a = new Object();
    /** The processor that receives each frame's detections. */
    public b_3<T> b;

    /** The items found in an NV21 frame. */
    public abstract SparseArray<T> detect(byte[] frame, int width, int height);

    public void receiveFrame(byte[] frame, int width, int height) {
        SparseArray<T> items = detect(frame, width, height);
        synchronized (a) {
            if (b != null) {
                b.b(new a_2<>(items));
            }
        }
    }

    /** Detections: the items found in one frame. */
    public static class a_2<T> {
        public final SparseArray<T> a;

        public a_2(SparseArray<T> items) {
            this.a = items;
        }
    }

    /** Processor: a() is the release, b() receives detections. */
    public interface b_3<T> {
        void a();

        void b(a_2<T> detections);
    }
}
