package com.ixtenor.pod_app.utils

import android.util.Log
import com.ixtenor.pod_app.network.api.RetrofitClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object UploadImage {
    /**
     * Sends name and comment as text form fields under the keys "name" and "comment", and the
     * bytes as a PNG file part named "files". Returns, once the upload has finished, whether the
     * server answered "true".
     */
    suspend fun UploadImage(name:String,comment:String,byteArray: ByteArray): Boolean?{
        var Name=Utils.createPartFromString(name)
        var Comment=Utils.createPartFromString(comment)
        val map = mutableMapOf<String,RequestBody>()

        map["name"]=Name
        map["comment"]=Comment

        val requestFile : RequestBody = RequestBody.create("image/png".toMediaType(), byteArray)

        // Every upload uses the fixed file name "signature.png"; the server tells uploads apart by
        // the name field.
        val multipartImage =MultipartBody.Part.createFormData("files", "signature.png",requestFile)
        return CoroutineScope(Dispatchers.IO).async {
            try {
                val response = RetrofitClient.api.uploadSignature(map, multipartImage)
                if (response.body() != null) {
                    val response_text = response.body()!!.string()
                    // Success is only the exact body text "true"; any other body, or no body,
                    // falls through to the finish log and is a failure.
                    if(response_text=="true") {
                        Log.d("SUCCESS", "IMAGE UPLOADED")
                        return@async true
                    }
                }
                Log.d("MyActivity", "on finish upload file")
                false
            } catch (e: Exception) {
                Log.d("exception",e.toString()+e.message)
                Log.d("EXCEPTION", "Error Uploading Image")
                return@async false
            }
        }.await()
    }
}
