/*
 * Stand-in for play-services-location's LocationSettingsRequest (and its Builder): the real one needs
 * Google Play services (a host app) and a device. Written from MapFragment's
 *   LocationSettingsRequest.Builder().addLocationRequest(r).setAlwaysShow(true).build()
 * The stand-in SettingsClient checks the GPS provider whatever the request holds, so nothing is kept.
 */
package com.google.android.gms.location

/** What SettingsClient.checkLocationSettings is asked to check. */
class LocationSettingsRequest private constructor() {

    class Builder {
        fun addLocationRequest(request: LocationRequest): Builder = this

        fun setAlwaysShow(show: Boolean): Builder = this

        fun build(): LocationSettingsRequest = LocationSettingsRequest()
    }
}
