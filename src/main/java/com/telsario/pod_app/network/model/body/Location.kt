/*
 * Wraps one LatLng; each route point type holds one of these.
 */
package com.telsario.pod_app.network.model.body

data class Location(
    val latLng: LatLng
)
