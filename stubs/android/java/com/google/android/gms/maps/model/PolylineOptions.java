/*
 * Stand-in for the Google Maps SDK's PolylineOptions: the real one needs Google Play services and a
 * device. A builder whose setters return this and whose values stay readable (points, color, width).
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Options for {@code GoogleMap.addPolyline}. */
public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xff000000;
    private float width = 10f;

    public PolylineOptions() {
    }

    /** Appends the points in order. */
    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) {
            this.points.add(p);
        }
        return this;
    }

    /** ARGB colour. Default black. */
    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** Width in screen pixels. Default 10. */
    public PolylineOptions width(float width) {
        if (width < 0f) {
            throw new IllegalArgumentException("line width is negative");
        }
        this.width = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
