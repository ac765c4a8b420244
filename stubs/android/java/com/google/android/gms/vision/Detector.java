/*
 * Stand-in for play-services-vision's Detector: the real one needs Google Play services (its
 * detectors are downloaded by Play services). Written from ScannerActivity's use:
 * setProcessor(Processor), Detector.Processor (receiveDetections / release) and
 * Detector.Detections.getDetectedItems(). Frames come from the stand-in CameraSource through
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
        private final boolean detectorIsOperational;

        public Detections(SparseArray<T> detectedItems, boolean detectorIsOperational) {
            this.detectedItems = detectedItems;
            this.detectorIsOperational = detectorIsOperational;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }

        public boolean detectorIsOperational() {
            return detectorIsOperational;
        }
    }

    private final Object lock = new Object();
    private Processor<T> processor;

    /** The items found in {@code frame} (empty when none). */
    public abstract SparseArray<T> detect(Bitmap frame);

    /** Whether the detector can work. */
    public boolean isOperational() {
        return true;
    }

    /** Sets (replaces) the processor that receives the detections. */
    public void setProcessor(Processor<T> processor) {
        synchronized (lock) {
            if (this.processor != null && this.processor != processor) {
                this.processor.release();
            }
            this.processor = processor;
        }
    }

    /** Releases the processor; frames received after this are dropped. */
    public void release() {
        Processor<T> old;
        synchronized (lock) {
            old = processor;
            processor = null;
        }
        if (old != null) {
            old.release();
        }
    }

    /** Runs detection on one camera frame and hands the result to the processor, if one is set. */
    public void receiveFrame(Bitmap frame) {
        SparseArray<T> items = detect(frame);
        Processor<T> target;
        synchronized (lock) {
            target = processor;
        }
        if (target != null) {
            target.receiveDetections(new Detections<>(items, isOperational()));
        }
    }
}
