/*
 * Stand-in for the Google Maps SDK's MarkerOptions: the real one needs Google Play services and a
 * device. A builder whose setters return this; position and title stay readable.
 */
package com.google.android.gms.maps.model;

/** Options for {@code GoogleMap.addMarker}. */
public final class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** The marker's image; the stand-in map draws nothing, so it is not kept. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
