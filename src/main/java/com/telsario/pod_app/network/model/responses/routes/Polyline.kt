/*
 * Wraps one encoded polyline string; each Route holds one as polyline.
 */
package com.telsario.pod_app.network.model.responses.routes

data class Polyline(
    val encodedPolyline: String
)
