/*
 * Stand-in for play-services-vision's CameraSource: the real one needs Google Play services and a
 * camera. This one's "camera" is a folder of image files.
 *
 * SETTING: the Java system property `pod.camera.frames` (CameraSource.FRAMES_PROPERTY) names a
 * folder. start(holder) reads its PNG / JPEG files (*.png, *.jpg, *.jpeg, any case) in file-name
 * order on a background thread, decodes each with android.graphics.BitmapFactory (files that do
 * not decode are skipped), draws it on the preview surface when the surface gives a canvas, and
 * passes it to the detector (Detector.receiveFrame), which hands its detections to its processor
 * on that same thread. Frames follow each other at 30 per second; after the last file the camera
 * stays on without new frames until stop().
 * start throws IOException when the property is unset or names no folder ("no camera"), and
 * SecurityException without the CAMERA permission. Written from ScannerActivity's calls.
 */
package com.google.android.gms.vision;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CameraSource {

    /** Name of the system property that names the frames folder. */
    public static final String FRAMES_PROPERTY = "pod.camera.frames";

    private static final String TAG = "CameraSource";

    private static final long FRAME_GAP_MILLIS = 1000 / 30;

    private final Context context;
    private final Detector<?> detector;
    private final Object lock = new Object();
    private Thread worker;
    private volatile boolean running;

    private CameraSource(Builder b) {
        this.context = b.context;
        this.detector = b.detector;
    }

    /**
     * Starts delivering frames to the detector (see the top of this file). Calling it while
     * running does nothing.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (lock) {
            if (running) {
                return this;
            }
            if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("CameraSource needs the CAMERA permission");
            }
            final List<File> frames = listFrames();
            running = true;
            worker = new Thread(() -> run(frames, surfaceHolder), "CameraSource frames");
            worker.setDaemon(true);
            worker.start();
            return this;
        }
    }

    /**
     * Stops the frames; waits (up to 2 s) for a frame being processed to finish, unless called from
     * the processing thread itself. Calling it when stopped does nothing.
     */
    public void stop() {
        Thread t;
        synchronized (lock) {
            running = false;
            t = worker;
            worker = null;
        }
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static List<File> listFrames() throws IOException {
        String folder = System.getProperty(FRAMES_PROPERTY);
        if (folder == null || folder.isEmpty()) {
            throw new IOException("No camera: system property " + FRAMES_PROPERTY + " names no frames folder");
        }
        File dir = new File(folder);
        File[] files = dir.listFiles();
        if (!dir.isDirectory() || files == null) {
            throw new IOException("No camera: frames folder " + dir + " does not exist");
        }
        List<File> frames = new ArrayList<>();
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                frames.add(f);
            }
        }
        return frames;
    }

    private void run(List<File> frames, SurfaceHolder holder) {
        for (File file : frames) {
            if (!running) {
                return;
            }
            Bitmap frame = decode(file);
            if (frame == null) {
                continue;
            }
            if (!running) {
                return;
            }
            showPreview(holder, frame);
            try {
                detector.receiveFrame(frame);
            } catch (RuntimeException e) {
                Log.e(TAG, "detector failed on frame " + file, e);
            }
            try {
                Thread.sleep(FRAME_GAP_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Decodes one frame file; null when it is no image. The stream is opened and closed here
     * (BitmapFactory.decodeFile's own close fails on a JVM host that does not open java.io).
     */
    private static Bitmap decode(File file) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "skipping frame " + file + ": " + e);
            return null;
        }
    }

    private static void showPreview(SurfaceHolder holder, Bitmap frame) {
        if (holder == null) {
            return;
        }
        try {
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                Rect dst = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                canvas.drawBitmap(frame, null, dst, null);
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        } catch (RuntimeException e) {
            // no usable surface: frames still go to the detector
        }
    }

    /** Builds a {@link CameraSource} that feeds {@code detector}. */
    public static class Builder {
        private final Context context;
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            if (detector == null) {
                throw new IllegalArgumentException("No detector supplied.");
            }
            this.context = context;
            this.detector = detector;
        }

        /** Wanted preview size in pixels; not kept, frames keep their files' size. */
        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        /** Not kept; files need no focus. */
        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }
}
