/*
 * Stand-in for play-services-location's LocationServices entry point: the real one needs Google Play
 * services (a host app) and a device. Hands out the stand-in clients, which work on Android's own
 * LocationManager (see FusedLocationProviderClient and SettingsClient).
 */
package com.google.android.gms.location

import android.app.Activity

object LocationServices {

    @JvmStatic
    fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient =
        FusedLocationProviderClient(activity)

    @JvmStatic
    fun getSettingsClient(activity: Activity): SettingsClient = SettingsClient(activity)
}
