/*
 * Stand-in for the Google Maps SDK's Polyline: the real one needs Google Play services and a device.
 * A line on a stand-in GoogleMap; keeps the points it was added with.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A polyline added by {@code GoogleMap.addPolyline}. */
public final class Polyline {

    private final List<LatLng> points;

    /** Made by the stand-in GoogleMap from the options it was given. */
    public Polyline(PolylineOptions options) {
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
