/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor: the real one needs Google Play services and a
 * device. Holds the bitmap it was made from, so tests can read a marker's icon.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker image, made by {@link BitmapDescriptorFactory}. */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image this descriptor was made from. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
