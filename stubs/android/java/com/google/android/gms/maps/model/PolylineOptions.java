/*
 * Stand-in for the Google Maps SDK's PolylineOptions: the real one needs Google Play services and a
 * device. A builder whose setters return this; the points stay readable.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Options for {@code GoogleMap.addPolyline}. */
public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions() {
    }

    /** Appends the points in order. */
    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) {
            this.points.add(p);
        }
        return this;
    }

    /** ARGB colour; the stand-in map draws nothing, so it is not kept. */
    public PolylineOptions color(int color) {
        return this;
    }

    /** Width in screen pixels; the stand-in map draws nothing, so it is not kept. */
    public PolylineOptions width(float width) {
        return this;
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }
}
