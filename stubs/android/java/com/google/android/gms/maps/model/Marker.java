/*
 * Stand-in for the Google Maps SDK's Marker: the real one needs Google Play services and a device.
 * A marker on a stand-in GoogleMap; keeps the position and title it was added with.
 */
package com.google.android.gms.maps.model;

/** A marker added by {@code GoogleMap.addMarker}. */
public final class Marker {

    private final LatLng position;
    private final String title;

    /** Made by the stand-in GoogleMap from the options it was given. */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
