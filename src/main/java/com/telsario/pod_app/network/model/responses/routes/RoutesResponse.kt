/*
 * Top-level routes reply: a Data payload together with a message string.
 */
package com.telsario.pod_app.network.model.responses.routes

data class RoutesResponse(
    val data: Data,
    val message: String
)
