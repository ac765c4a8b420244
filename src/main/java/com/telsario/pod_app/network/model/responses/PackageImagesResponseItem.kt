/*
 * Pairs an image's file name with its URL; neither may be null.
 */
package com.telsario.pod_app.network.model.responses

data class PackageImagesResponseItem(
    val filename: String,
    val url: String
)
