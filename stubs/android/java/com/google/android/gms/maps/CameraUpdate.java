/*
 * Stand-in for the Google Maps SDK's CameraUpdate: the real one needs Google Play services and a
 * device. Holds where the camera is to go, made by CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move for {@code GoogleMap.animateCamera}. */
public final class CameraUpdate {

    private final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }

    /** The new camera target. */
    public LatLng getTarget() {
        return target;
    }
}
