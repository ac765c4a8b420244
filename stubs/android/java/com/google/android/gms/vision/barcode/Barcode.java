/*
 * Stand-in for play-services-vision's Barcode: the real one needs Google Play services. Written from
 * ScannerActivity, which reads the public field rawValue and passes ALL_FORMATS to
 * BarcodeDetector.Builder.setBarcodeFormats.
 */
package com.google.android.gms.vision.barcode;

/** One barcode found in a frame. */
public class Barcode {

    /** Any format (the only value setBarcodeFormats takes in this stand-in). */
    public static final int ALL_FORMATS = 0;

    /** The encoded value, as text. */
    public String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }
}
