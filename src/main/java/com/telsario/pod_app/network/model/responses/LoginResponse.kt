/*
 * Wraps a login reply: a required Data payload, a message and an integer status.
 */
package com.telsario.pod_app.network.model.responses

import com.telsario.pod_app.network.model.Data

data class LoginResponse(
    val data: Data,
    val message: String,
    val status: Int
)
