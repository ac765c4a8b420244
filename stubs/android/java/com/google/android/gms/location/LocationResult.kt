/*
 * Stand-in for play-services-location's LocationResult: the real one needs Google Play services
 * (a host app) and a device. MapFragment reads `lastLocation` (nullable).
 */
package com.google.android.gms.location

import android.location.Location

/** One batch of fixes, oldest first. */
class LocationResult private constructor(locations: List<Location>) {

    /** The fixes, oldest first. */
    val locations: List<Location> = ArrayList(locations)

    /** The newest fix, or null when there is none. */
    val lastLocation: Location?
        get() = locations.lastOrNull()

    companion object {
        @JvmStatic
        fun create(locations: List<Location>): LocationResult = LocationResult(locations)
    }
}
