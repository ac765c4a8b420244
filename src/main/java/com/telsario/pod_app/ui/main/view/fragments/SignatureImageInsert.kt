/*
 * Saves a captured signature as a local record. The signature bytes are Base64-encoded and passed
 * to dao.insertImage together with the typed name and comment, the invoice and company ids from
 * prefRepository, a timestamp, and up to five keys naming the attached images. Because it is a
 * suspend function, it must run inside a coroutine. Any exception is caught and only logged, so
 * the caller gets no signal that the insert failed.
 */
package com.telsario.pod_app.ui.main.view.fragments

import android.util.Base64
import android.util.Log

suspend fun DialogSignFragment.insertSignatureImage(byteArray: ByteArray) {



    try {
        // Placeholders are dropped so that the five file slots map to real images in list order.
        val newImages = imageItemList.filter { !it.isAddImage }
        Log.d("DATA 1", "Image Inserted" + newImages.size)
        Log.d("DATA 1", "Image Inserted")
        val valName = binding.name.text.toString()
        val valComment = binding.comment.text.toString()
        val base64String =
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        val valInvoiceNumber = prefRepository.getInvoiceID()
        val valTimeStamp = getDateTime()
        // Each key joins, with underscores, the same timestamp, truck id and file name fields that
        // uploadPackageImages fills in. With two images, for example, slots 1 and 2 get keys and
        // slots 3 to 5 stay null.
        val file1UUID = if (newImages.isNotEmpty() && newImages[0] != null)
             newImages[0].currentTimeStamp + "_" + newImages[0].truckId +
                    "_" + newImages[0].fileName
        else
            null
        val file2UUID = if (newImages.size > 1 && newImages[1] != null)
            newImages[1].currentTimeStamp + "_" + newImages[1].truckId +
                    "_" + newImages[1].fileName
        else
            null
        val file3UUID = if (newImages.size > 2 && newImages[2] != null)
            newImages[2].currentTimeStamp + "_" + newImages[2].truckId +
                    "_" + newImages[2].fileName
        else
            null
        val file4UUID = if (newImages.size > 3 && newImages[3] != null)
            newImages[3].currentTimeStamp + "_" + newImages[3].truckId +
                    "_" + newImages[3].fileName
        else
            null
        val file5UUID = if (newImages.size > 4 && newImages[4] != null)
            newImages[4].currentTimeStamp + "_" + newImages[4].truckId +
                    "_" + newImages[4].fileName
        else
            null

        val companyID = prefRepository.getCompanyID()

        dao.insertImage(
            valName,
            valComment,
            base64String,
            valInvoiceNumber,
            valTimeStamp,
            file1UUID,
            file2UUID,
            file3UUID,
            file4UUID,
            file5UUID,
            companyID
        )
        Log.d("DATA", "Image Inserted")


    } catch (e: Exception) {
        Log.e("DATA", "Error inserting image: ${e.message}")
    }
}
