/*
 * Stand-in for the Google Maps SDK's OnMapReadyCallback: the real one needs Google Play services and
 * a device. One method, so Kotlin callers can pass a lambda to MapView.getMapAsync.
 */
package com.google.android.gms.maps;

/** Receives the map from {@link MapView#getMapAsync}. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
