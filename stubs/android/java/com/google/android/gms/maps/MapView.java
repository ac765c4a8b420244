/*
 * Stand-in for the Google Maps SDK's MapView: the real one needs Google Play services and a device.
 * A plain FrameLayout (it draws no map) that takes the lifecycle calls the host forwards and hands one
 * stand-in GoogleMap to each getMapAsync callback, on the main looper, once onCreate has been called.
 * The map counts as loaded (GoogleMap's map-loaded callback) once this view is created and laid out
 * with a non-zero size.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;
    private boolean created;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
    }

    /** Hands the map to {@code callback} on the main looper (after onCreate, if not called yet). */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback == null) {
            throw new NullPointerException("callback must not be null");
        }
        if (destroyed) {
            return;
        }
        if (!created) {
            waiting.add(callback);
            return;
        }
        deliver(callback);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (created) {
            return;
        }
        created = true;
        destroyed = false;
        map = new GoogleMap(getContext());
        for (OnMapReadyCallback callback : waiting) {
            deliver(callback);
        }
        waiting.clear();
        maybeLoaded();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        created = false;
        waiting.clear();
        mainHandler.removeCallbacksAndMessages(null);
        if (map != null) {
            map.destroy();
        }
    }

    public void onLowMemory() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        maybeLoaded();
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap delivered = map;
        mainHandler.post(() -> {
            if (!destroyed && delivered == map) {
                callback.onMapReady(delivered);
            }
        });
    }

    private void maybeLoaded() {
        if (created && !destroyed && map != null && getWidth() > 0 && getHeight() > 0) {
            map.markLoaded();
        }
    }
}
