/*
 * Stand-in for play-services-location's LocationServices entry point: the real one needs Google Play
 * services (a host app) and a device. Hands out the stand-in clients, which work on Android's own
 * LocationManager (see FusedLocationProviderClient and SettingsClient).
 */
package com.google.android.gms.location

import android.app.Activity
import android.content.Context

object LocationServices {

    @JvmStatic
    fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient =
        FusedLocationProviderClient(activity)

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context)

    @JvmStatic
    fun getSettingsClient(activity: Activity): SettingsClient = SettingsClient(activity)

    @JvmStatic
    fun getSettingsClient(context: Context): SettingsClient = SettingsClient(context)
}
