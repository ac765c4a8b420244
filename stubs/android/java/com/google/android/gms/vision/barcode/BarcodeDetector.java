/*
 * Stand-in for play-services-vision's BarcodeDetector: the real one needs Google Play services (which
 * downloads its decoder). Decoding is handed to ZXing (com.google.zxing:core, served, real): each frame
 * bitmap becomes an RGBLuminanceSource, a HybridBinarizer and a MultiFormatReader with the TRY_HARDER
 * hint; the one code found (if any) is the single item of the frame's detections, keyed 0. Every
 * format ZXing reads is tried (setBarcodeFormats only takes Barcode.ALL_FORMATS here).
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public final class BarcodeDetector extends Detector<Barcode> {

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    private BarcodeDetector() {
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    @Override
    public SparseArray<Barcode> detect(Bitmap frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        if (frame == null || frame.getWidth() <= 0 || frame.getHeight() <= 0) {
            return found;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(binary, hints);
            if (result != null && result.getText() != null) {
                found.put(0, new Barcode(result.getText()));
            }
        } catch (ReaderException notFound) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        return found;
    }

    /** Builds a {@link BarcodeDetector}. */
    public static final class Builder {
        public Builder(Context context) {
            if (context == null) {
                throw new NullPointerException("context must not be null");
            }
        }

        /** Formats to look for; this stand-in takes only {@link Barcode#ALL_FORMATS}. */
        public Builder setBarcodeFormats(int formats) {
            if (formats != Barcode.ALL_FORMATS) {
                throw new IllegalArgumentException(
                        "this stand-in decodes every format: only Barcode.ALL_FORMATS is taken");
            }
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
