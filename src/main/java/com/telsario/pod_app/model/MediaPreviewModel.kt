/*
 * Describes one media item with its path or bitmap, file details, truck, timestamp and upload
 * state flags. Parcelize generates the Parcelable code, so the item can be written to a Parcel and
 * passed between Android components.
 */
package com.telsario.pod_app.model

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaPreviewModel(
    val id: String? = null,
    val path: String? = null,
    val bitmap: Bitmap? = null,
    var uploadedMediaUrl: String? = null,
    val fileName: String?=null,
    val sizes: String?=null,
    val type: String?=null,
    var isUploaded: Boolean = false,
    var isUploading: Boolean = false,
    var isFailed: Boolean = false,
    val isAddImage:Boolean = false,
    var currentTimeStamp:String? = null,
    var truckId:String? = null
) : Parcelable
