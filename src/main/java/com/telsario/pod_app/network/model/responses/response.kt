/*
 * Holds an optional message, success flag, truck ID and status, each null by default.
 */
package com.telsario.pod_app.network.model.responses

data class response(
    val Message: String? = null,
    val Success: Boolean? = null,
    val TruckID: String? = null,
    val status: String? = null
)
