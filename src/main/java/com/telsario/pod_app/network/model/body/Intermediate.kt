/*
 * Wraps one Location, the same shape as Origin and Source.
 */
package com.telsario.pod_app.network.model.body

data class Intermediate(
    val location: Location
)
