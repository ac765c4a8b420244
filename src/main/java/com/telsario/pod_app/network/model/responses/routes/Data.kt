/*
 * Pairs a RoutesResponseX with a bestRoute integer list, carried by RoutesResponse.
 */
package com.telsario.pod_app.network.model.responses.routes

data class Data(
    val routesResponse: RoutesResponseX,
    val bestRoute: List<Int>
)
