package com.telsario.pod_app.network.model.responses.schedule

/**
 * url is where the uploaded profile picture can be loaded from.
 */
data class ProfileImageResponse(
    val url: String
)
