/*
 * Stand-in for play-services-location's LocationCallback: the real one needs Google Play services
 * (a host app) and a device. MapFragment subclasses it and overrides onLocationResult (calling super).
 */
package com.google.android.gms.location

/** Receives the fixes of FusedLocationProviderClient.requestLocationUpdates. */
open class LocationCallback {

    /** Called on the requested looper with each new fix. Does nothing by default. */
    open fun onLocationResult(locationResult: LocationResult) {
    }
}
