/*
 * Stand-in for play-services-location's FusedLocationProviderClient: the real one needs Google Play
 * services (a host app) and a device. Its fixes come from Android's own LocationManager instead
 * (GPS provider), which Robolectric can feed (ShadowLocationManager.simulateLocation):
 *  - lastLocation: a Task with LocationManager.getLastKnownLocation(GPS_PROVIDER) (null when it has none);
 *  - requestLocationUpdates: registers a real android.location.LocationListener on the GPS provider
 *    (minimum time = the request's fastestInterval) that hands each fix to the callback as a
 *    LocationResult, on the given looper (null: the calling thread's looper);
 *  - removeLocationUpdates: unregisters it.
 * Without ACCESS_FINE_LOCATION / ACCESS_COARSE_LOCATION the returned Tasks fail with a
 * SecurityException and nothing is registered.
 * Tasks come from play-services-tasks (served, real).
 */
package com.google.android.gms.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient internal constructor(context: Context) {

    private val context: Context = context.applicationContext ?: context
    private val listeners = HashMap<LocationCallback, LocationListener>()

    private val locationManager: LocationManager
        get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** The GPS provider's newest known fix, or null in a successful Task. */
    val lastLocation: Task<Location>
        get() {
            if (!hasLocationPermission()) return Tasks.forException(noPermission())
            return try {
                Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
            } catch (e: Exception) {
                Tasks.forException(e)
            }
        }

    /**
     * Starts handing GPS fixes to [callback] on [looper] (null: the calling thread's looper). A
     * callback already registered is registered anew with this request.
     */
    fun requestLocationUpdates(
        request: LocationRequest,
        callback: LocationCallback,
        looper: Looper?,
    ): Task<Void> {
        if (!hasLocationPermission()) return Tasks.forException(noPermission())
        val target = looper ?: Looper.myLooper()
            ?: throw IllegalStateException("looper is null and the calling thread has no Looper")
        val manager = locationManager
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                callback.onLocationResult(LocationResult.create(listOf(location)))
            }
        }
        synchronized(listeners) {
            listeners.remove(callback)?.let { manager.removeUpdates(it) }
            manager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                request.fastestInterval,
                0f,
                listener,
                target,
            )
            listeners[callback] = listener
        }
        return Tasks.forResult(null)
    }

    /** Stops the updates of [callback]; nothing happens when it has none. */
    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        val listener = synchronized(listeners) { listeners.remove(callback) }
        if (listener != null) {
            locationManager.removeUpdates(listener)
        }
        return Tasks.forResult(null)
    }

    private fun hasLocationPermission(): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun noPermission() =
        SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission")
}
