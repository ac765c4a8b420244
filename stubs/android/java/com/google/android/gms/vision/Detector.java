/*
 * Stand-in for play-services-vision's Detector: the real one needs Google Play services (its
 * detectors are downloaded by Play services). Written from ScannerActivity's use:
 * setProcessor(Processor), Detector.Processor (receiveDetections; release, which this stand-in
 * never calls) and Detector.Detections.getDetectedItems(). Frames come from the stand-in CameraSource through
 * receiveFrame; a subclass says what it finds in a frame (detect).
 */
package com.google.android.gms.vision;

import android.graphics.Bitmap;
import android.util.SparseArray;

public abstract class Detector<T> {

    /** Receives what the detector found in each frame, on the camera's processing thread. */
    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    /** What was found in one frame: items keyed by an id. */
    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }

    private volatile Processor<T> processor;

    /** The items found in {@code frame} (empty when none). */
    public abstract SparseArray<T> detect(Bitmap frame);

    /** Sets the processor that receives the detections. */
    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Runs detection on one camera frame and hands the result to the processor, if one is set. */
    public void receiveFrame(Bitmap frame) {
        SparseArray<T> items = detect(frame);
        Processor<T> target = processor;
        if (target != null) {
            target.receiveDetections(new Detections<>(items));
        }
    }
}
