/*
 * Wraps one Location, nested as in Source and Destination.
 */
package com.telsario.pod_app.network.model.body

data class Origin(
    val location: Location
)
