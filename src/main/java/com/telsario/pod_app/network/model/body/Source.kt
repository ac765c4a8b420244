/*
 * The route's start point in GeoLocation, wrapping one Location.
 */
package com.telsario.pod_app.network.model.body

data class Source(
    val location: Location
)
