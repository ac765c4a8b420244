package com.telsario.pod_app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.ByteArrayOutputStream

object BitmapCompression {

    private const val MAX_BYTES = 1024 * 1024
    private const val MAX_SIDE = 1280

    /**
     * JPEG bytes, lowering the quality from 90 in steps of 10 (down to 10) until they fit in
     * MAX_BYTES. Null when there is no bitmap or it cannot be encoded.
     */
    fun compressImageIntoByteArray(bitmap: Bitmap?): ByteArray? {
        if (bitmap == null) return null
        var quality = 90
        while (true) {
            val stream = ByteArrayOutputStream()
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) return null
            val bytes = stream.toByteArray()
            if (bytes.size <= MAX_BYTES || quality <= 10) return bytes
            quality -= 10
        }
    }

    /**
     * Scales the bitmap down so its longer side is at most MAX_SIDE, then passes it through
     * compressImageIntoByteArray. Null when it cannot be encoded or decoded again.
     */
    fun compressImage(bitmap: Bitmap): Bitmap? {
        val longerSide = maxOf(bitmap.width, bitmap.height)
        val scaled = if (longerSide > MAX_SIDE) {
            val scale = MAX_SIDE.toFloat() / longerSide
            Bitmap.createScaledBitmap(
                bitmap,
                maxOf(1, (bitmap.width * scale).toInt()),
                maxOf(1, (bitmap.height * scale).toInt()),
                true
            )
        } else {
            bitmap
        }
        val bytes = compressImageIntoByteArray(scaled) ?: return null
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
