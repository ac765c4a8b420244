/*
 * Holds a route request's origin, destination, intermediate stops, travel mode, routing
 * preference, language code and alternative-routes flag.
 */
package com.telsario.pod_app.network.model.body

data class RoutesBody(
    val computeAlternativeRoutes: Boolean,
    val destination: Destination,
    val intermediates: List<Intermediate>,
    val languageCode: String,
    val origin: Origin,
    val routingPreference: String,
    val travelMode: String
)
