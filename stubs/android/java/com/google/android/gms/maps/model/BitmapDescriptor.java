/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor: the real one needs Google Play services and a
 * device. A marker image; the stand-in map draws nothing, so it keeps no pixels.
 */
package com.google.android.gms.maps.model;

/** A marker image, made by {@link BitmapDescriptorFactory}. */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
