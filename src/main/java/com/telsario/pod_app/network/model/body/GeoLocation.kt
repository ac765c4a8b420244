package com.telsario.pod_app.network.model.body

/**
 * Body of map/findRoute: the stops to order and the point the route starts from.
 */
data class GeoLocation(
    val destinations: List<Destination>,
    val source: Source
)
