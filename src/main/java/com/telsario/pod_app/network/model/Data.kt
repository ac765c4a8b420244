package com.telsario.pod_app.network.model

/**
 * Payload of LoginResponse: the truck that signed in and its session token.
 */
data class Data(
    val token: String,
    val truckId: String
)
