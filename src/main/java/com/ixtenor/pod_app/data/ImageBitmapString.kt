/*
 * Converts a Bitmap to Base64 text and back, encoding as PNG and giving null when decoding fails.
 */
package com.ixtenor.pod_app.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import java.io.ByteArrayOutputStream

object ImageBitmapString {

     fun BitMapToString(bitmap: Bitmap): String? {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val b = baos.toByteArray()
        val temp: String = Base64.encodeToString(b, Base64.DEFAULT)
        return temp
    }

     fun StringToBitMap(encodedString: String?): Bitmap? {
        try {
            val encodeByte = Base64.decode(encodedString, Base64.DEFAULT)
            // decodeByteArray returns null rather than throwing when the bytes are not a readable
            // image.
            val bitmap: Bitmap? = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
            return bitmap
        } catch (e: Exception) {
            e.message

            // Invalid Base64 throws IllegalArgumentException, which lands here and becomes a null
            // result.
            return null
        }
    }

}
