package com.telsario.pod_app.network.model.body

/**
 * Degrees, as in android.location.Location.
 */
data class LatLng(
    val latitude: Double,
    val longitude: Double
)
