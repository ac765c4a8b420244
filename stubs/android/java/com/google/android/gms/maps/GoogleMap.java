/*
 * Stand-in for the Google Maps SDK's GoogleMap: the real one needs Google Play services and a device.
 * Draws nothing; it keeps what the app puts on it so tests can read it: the added markers and
 * polylines (getMarkers / getPolylines, Kotlin `markers` / `polylines`), the last camera target, the
 * ui settings and the my-location switch. Written from MapFragment's calls.
 *
 * Events: the map-loaded callback runs (on the main looper) once the MapView holding the map has been
 * created and laid out with a non-zero size; the camera-idle listener runs (posted to the main
 * looper) after each animateCamera, once for a burst of moves. Like the real map, it is
 * to be used on the main thread only.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The map handed out by {@link MapView#getMapAsync}. */
public final class GoogleMap {

    /** Told once the map has loaded. */
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** Told when the camera has stopped moving. */
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private boolean myLocationEnabled;
    private LatLng cameraTarget;
    private boolean loaded;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnCameraIdleListener onCameraIdleListener;
    private final Runnable cameraIdle = () -> {
        OnCameraIdleListener listener = onCameraIdleListener;
        if (listener != null) {
            listener.onCameraIdle();
        }
    };
    private final Runnable mapLoaded = () -> {
        OnMapLoadedCallback callback = onMapLoadedCallback;
        if (callback != null) {
            onMapLoadedCallback = null;
            callback.onMapLoaded();
        }
    };

    GoogleMap(Context context) {
        this.context = context;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Turns the my-location layer on or off. Turning it on needs ACCESS_FINE_LOCATION or
     * ACCESS_COARSE_LOCATION, else SecurityException (as the real map).
     */
    public void setMyLocationEnabled(boolean enabled) {
        checkMainThread();
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException(
                    "my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        this.myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        checkMainThread();
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position is specified");
        }
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        checkMainThread();
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void animateCamera(CameraUpdate update) {
        checkMainThread();
        cameraTarget = update.getTarget();
        mainHandler.removeCallbacks(cameraIdle);
        mainHandler.post(cameraIdle);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        checkMainThread();
        this.onMapLoadedCallback = callback;
        if (callback != null && loaded) {
            mainHandler.removeCallbacks(mapLoaded);
            mainHandler.post(mapLoaded);
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        checkMainThread();
        this.onCameraIdleListener = listener;
    }

    /** The markers added, in order. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The polylines added, in order. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /** Where the last animateCamera pointed the camera; null before any. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** Called by MapView once it is created and laid out. */
    void markLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        mainHandler.post(mapLoaded);
    }

    /** Called by MapView.onDestroy: nothing pending runs any more. */
    void destroy() {
        mainHandler.removeCallbacks(mapLoaded);
        mainHandler.removeCallbacks(cameraIdle);
        onMapLoadedCallback = null;
        onCameraIdleListener = null;
    }

    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }
}
