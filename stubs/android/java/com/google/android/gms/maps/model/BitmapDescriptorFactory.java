/*
 * Stand-in for the Google Maps SDK's BitmapDescriptorFactory: the real one needs Google Play services
 * and a device. Only fromBitmap, the one factory MapFragment calls.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Makes {@link BitmapDescriptor}s. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** A descriptor of {@code image}. */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return new BitmapDescriptor();
    }
}
