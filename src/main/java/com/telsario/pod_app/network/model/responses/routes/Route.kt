/*
 * One route: meter distance, duration kept as text, waypoint indexes, polyline.
 */
package com.telsario.pod_app.network.model.responses.routes

data class Route(
    val distanceMeters: Int,
    val duration: String,
    val optimizedIntermediateWaypointIndex: List<Int>,
    val polyline: Polyline
)
