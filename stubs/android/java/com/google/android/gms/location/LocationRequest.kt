/*
 * Stand-in for play-services-location's LocationRequest: the real one needs Google Play services
 * (a host app) and a device. Written from MapFragment, which builds it as
 *   LocationRequest.create().apply { interval = ...; fastestInterval = ...; priority = ... }
 * so the settings are Kotlin properties (Java sees getX/setX).
 */
package com.google.android.gms.location

/** How often and how precisely the app wants fixes. Defaults: interval 1 h, fastest interval 10 min, balanced. */
class LocationRequest private constructor() {

    /** Wanted time between fixes, ms (>= 0). */
    var interval: Long = 3_600_000L
        set(value) {
            require(value >= 0) { "intervalMillis must be greater than or equal to 0" }
            field = value
        }

    /** Shortest time between fixes the app accepts, ms (>= 0). */
    var fastestInterval: Long = 600_000L
        set(value) {
            require(value >= 0) { "illegal fastest interval: $value" }
            field = value
        }

    /** One of the PRIORITY_ constants. */
    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY
        set(value) {
            require(value == PRIORITY_HIGH_ACCURACY || value == PRIORITY_BALANCED_POWER_ACCURACY) {
                "invalid quality: $value"
            }
            field = value
        }

    companion object {
        /** Most precise fixes (GPS). */
        const val PRIORITY_HIGH_ACCURACY = 100

        /** Block-level precision. */
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        @JvmStatic
        fun create(): LocationRequest = LocationRequest()
    }
}
