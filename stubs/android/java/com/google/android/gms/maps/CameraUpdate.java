/*
 * Stand-in for the Google Maps SDK's CameraUpdate: the real one needs Google Play services and a
 * device. Holds where the camera is to go (target and zoom), made by CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move for {@code GoogleMap.moveCamera} / {@code animateCamera}. */
public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The new camera target. */
    public LatLng getTarget() {
        return target;
    }

    /** The new zoom level, or NaN to keep the current one. */
    public float getZoom() {
        return zoom;
    }
}
