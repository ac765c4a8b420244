/*
 * Wraps a string as a "text/plain" request body, which UploadImage sends as the name and comment
 * form fields.
 */
package com.ixtenor.pod_app.utils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object Utils {
    fun createPartFromString(stringData: String): RequestBody {
        return stringData.toRequestBody("text/plain".toMediaTypeOrNull())
    }

}
