package com.telsario.pod_app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.ByteArrayOutputStream

object BitmapCompression {

    private const val QUALITY = 80

    /** JPEG bytes of the bitmap; null when there is no bitmap or it cannot be encoded. */
    fun compressImageIntoByteArray(bitmap: Bitmap?): ByteArray? {
        val stream = ByteArrayOutputStream()
        return if (bitmap?.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream) == true) stream.toByteArray() else null
    }

    /** The bitmap passed through compressImageIntoByteArray; null when it cannot be encoded. */
    fun compressImage(bitmap: Bitmap): Bitmap? {
        val bytes = compressImageIntoByteArray(bitmap) ?: return null
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
