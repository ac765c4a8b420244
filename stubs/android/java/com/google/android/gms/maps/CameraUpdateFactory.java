/*
 * Stand-in for the Google Maps SDK's CameraUpdateFactory: the real one needs Google Play services and
 * a device. Only the factories MapFragment calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Makes {@link CameraUpdate}s. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Centre the camera on {@code latLng}; the zoom level is not kept (nothing is drawn). */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        if (latLng == null) {
            throw new NullPointerException("latLng must not be null");
        }
        return new CameraUpdate(latLng);
    }
}
