/*
 * Stand-in for play-services-location's LocationSettingsRequest (and its Builder): the real one needs
 * Google Play services (a host app) and a device. Written from MapFragment's
 *   LocationSettingsRequest.Builder().addLocationRequest(r).setAlwaysShow(true).build()
 */
package com.google.android.gms.location

/** What SettingsClient.checkLocationSettings is asked to check. */
class LocationSettingsRequest private constructor(
    /** The requests whose needs are checked. */
    val locationRequests: List<LocationRequest>,
    /** Whether the resolution dialog is to be shown without a "never" choice. */
    val isAlwaysShow: Boolean,
) {

    class Builder {
        private val requests = ArrayList<LocationRequest>()
        private var alwaysShow = false

        fun addLocationRequest(request: LocationRequest): Builder {
            requests.add(request)
            return this
        }

        fun setAlwaysShow(show: Boolean): Builder {
            alwaysShow = show
            return this
        }

        fun build(): LocationSettingsRequest = LocationSettingsRequest(ArrayList(requests), alwaysShow)
    }
}
