package com.telsario.pod_app.network.model.body

/**
 * Body of POST Auth; the property names are the JSON keys.
 */
data class LoginBody(
    val truckId: String,
    val password: String
)
