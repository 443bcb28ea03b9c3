// Stand-in for Google's vision Detector, whose detectors need Play services' native module: finds items in a camera frame and hands
// them to the processor that was set.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    /** Guards the processor. */
    public final Object processorLock = new Object();
    /** The processor that receives each frame's detections. */
    public Processor<T> processor;

    /** The items found in an NV21 frame. */
    public abstract SparseArray<T> detect(byte[] frame, int width, int height);

    public void receiveFrame(byte[] frame, int width, int height) {
        SparseArray<T> items = detect(frame, width, height);
        synchronized (processorLock) {
            // With no processor set, this stub silently drops the frame's detections, while the
            // library's Detector throws IllegalStateException.
            if (processor != null) {
                processor.receiveDetections(new Detections<>(items));
            }
        }
    }

    /** The items found in one frame. */
    public static class Detections<T> {
        public final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> items) {
            this.detectedItems = items;
        }
    }

    /** Receives each frame's detections until it is released. */
    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }
}
