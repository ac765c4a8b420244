/*
 * Wraps one stop's Location; GeoLocation sends a list of these.
 */
package com.telsario.pod_app.network.model.body

data class Destination(
    val location: Location
)
