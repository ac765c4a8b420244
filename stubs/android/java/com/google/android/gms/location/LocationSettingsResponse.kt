/*
 * Stand-in for play-services-location's LocationSettingsResponse: the real one needs Google Play
 * services (a host app) and a device. The success value of SettingsClient.checkLocationSettings.
 */
package com.google.android.gms.location

/** The location settings at the time of the check (they were satisfied). */
class LocationSettingsResponse internal constructor(
    /** Whether the GPS provider was on. */
    val isGpsUsable: Boolean,
    /** Whether the network provider was on. */
    val isNetworkLocationUsable: Boolean,
)
