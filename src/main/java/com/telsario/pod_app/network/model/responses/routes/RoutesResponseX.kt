/*
 * Holds the Route list; Data references this object as routesResponse.
 */
package com.telsario.pod_app.network.model.responses.routes

data class RoutesResponseX(
    val routes: List<Route>
)
