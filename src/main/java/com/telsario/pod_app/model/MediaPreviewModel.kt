package com.telsario.pod_app.model

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaPreviewModel(
    val mediaId: String? = null,
    val mediaUri: String? = null,
    val bitmap: Bitmap? = null,
    var uploadedMediaUrl: String? = null,
    val fileName: String?=null,
    val fileSize: String?=null,
    val fileMimeType: String?=null,
    var isUploaded: Boolean = false,
    var isUploading: Boolean = false,
    var isFailed: Boolean = false,
    val isAddImage:Boolean = false,
    var currentTimeStamp:String? = null,
    var truckId:String? = null
) : Parcelable
