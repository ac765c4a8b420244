/*
 * Holds an optional bitmap and a flag that marks an add-image entry.
 */
package com.telsario.pod_app.model

import android.graphics.Bitmap

data class ImageItem(
    var image: Bitmap? = null,
    var isAddImage:Boolean = false
)
