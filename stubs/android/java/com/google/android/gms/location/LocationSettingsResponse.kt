/*
 * Stand-in for play-services-location's LocationSettingsResponse: the real one needs Google Play
 * services (a host app) and a device. The success value of SettingsClient.checkLocationSettings.
 */
package com.google.android.gms.location

/** The location settings were satisfied at the time of the check. */
class LocationSettingsResponse internal constructor()
