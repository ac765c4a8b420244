/*
 * Stand-in for play-services-location's SettingsClient: the real one needs Google Play services (a
 * host app) and a device. checkLocationSettings asks Android's LocationManager instead: the Task
 * succeeds when the GPS provider is enabled, and otherwise fails with a ResolvableApiException of status
 * RESOLUTION_REQUIRED whose resolution opens the system's location settings screen
 * (Settings.ACTION_LOCATION_SOURCE_SETTINGS). ApiException / ResolvableApiException / Status and
 * the Tasks come from play-services-basement / -tasks (served, real).
 */
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SettingsClient internal constructor(context: Context) {

    private val context: Context = context.applicationContext ?: context

    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return Tasks.forResult(LocationSettingsResponse())
        }
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        val resolution = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val status = Status(
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
            "Location settings are not satisfied",
            resolution,
        )
        return Tasks.forException(ResolvableApiException(status))
    }
}
