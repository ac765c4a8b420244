/*
 * Sends the dialog's pending images in one multipart request and reflects the server's answer in
 * each image's flags. Only images that are real, not yet uploaded and not in flight are included;
 * each is compressed to JPEG and sent under the form field "packageImages". Its upload name is
 * built from a fresh timestamp, the truck id and the file name. That timestamp and truck id are
 * stored on the model so the response can be matched back. The view model performs the request,
 * and the result arrives through livePackagesImagesResponse, which is observed on the view
 * lifecycle.
 */
package com.telsario.pod_app.ui.main.view.fragments

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Observer
import com.telsario.pod_app.model.MediaPreviewModel
import com.telsario.pod_app.utils.BitmapCompression
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun DialogSignFragment.uploadPackageImages(imageList: ArrayList<MediaPreviewModel>) {

    val multipartImageList = ArrayList<MultipartBody.Part>()
    for (image in imageList) {

        var body: RequestBody? = null

        // isUploading is set before the request goes out, so a second call made while this one is
        // pending skips the same image instead of sending it twice.
        if (!image.isAddImage && !image.isUploaded && !image.isUploading) {
            if (image.bitmap != null) {

                image.isUploading = true
                val compressedImage = BitmapCompression.compressImageIntoByteArray(image.bitmap)
                if (compressedImage != null) {
                    body = compressedImage.toRequestBody(
                        "image/jpeg".toMediaType(), 0, compressedImage.size
                    )
                } else {
                    // An image that cannot be encoded is left out of the request and marked failed.
                    image.isUploading = false
                    image.isFailed = true
                    continue
                }
                val currentTimeStamp = System.currentTimeMillis().toString()
                // The parts of the name have no separators. For example, timestamp 1000, truck T1
                // and photo.jpg give 1000T1photo.jpg, and the response handler rebuilds the same
                // concatenation to find the image.
                val multipartImage = MultipartBody.Part.createFormData(
                    "packageImages", currentTimeStamp + prefRepository.getTruckID()  + image.fileName, body!!
                )
                image.currentTimeStamp = currentTimeStamp
                image.truckId = prefRepository.getTruckID()
                multipartImageList.add(multipartImage)
            }
        }

    }

    try {
        // This runs even when no image qualified, in which case the list is empty. The observer is
        // attached after the call; this still works because LiveData delivers its latest value to
        // a newly active observer.
        viewModel.UploadPackageImages(multipartImageList)
        // The observer of an earlier call is replaced, so one response is handled once.
        viewModel.livePackagesImagesResponse.removeObservers(viewLifecycleOwner)
        viewModel.livePackagesImagesResponse.observe(viewLifecycleOwner, Observer { packageImages ->
            packageImages.contentIfNotHandled?.let { packageImageResponse ->

                if (packageImageResponse.isSuccessful) {
                    packageImageResponse.body()?.let { packageResponse ->
                        Toast.makeText(
                            requireContext(),
                            "Images uploaded successfully",
                            Toast.LENGTH_SHORT
                        ).show()

                        // On success, every item, including the placeholder, leaves the uploading
                        // state. Only items whose rebuilt name matches a returned filename become
                        // uploaded, so an image missing from the response ends up neither uploaded
                        // nor failed.
                        for (image in imageItemList){
                            image.isUploading = false
                        }
                        for (image in packageResponse) {
                            for (imageItem in imageItemList) {
                                // The uploaded file name is timestamp + truck id + original file name
                                if (imageItem.currentTimeStamp + imageItem.truckId + imageItem.fileName ==
                                    image.filename
                                ) {
                                    imageItem.isUploaded = true
                                    imageItem.isFailed = false
                                    imageItem.uploadedMediaUrl = image.url
                                    Log.d("here","here-> "+imageItem.isUploading.toString())
                                }
                            }
                            Log.d("UploadMultipleImages", "Image url: ${image.url}")
                        }
                        imageItemAdapter.notifyDataSetChanged()
                    }

                } else {
                    // On an unsuccessful response, only images still in flight are marked failed;
                    // ones uploaded earlier keep their state.
                    for (image in imageItemList){
                        if (image.isUploading){
                            image.isUploaded = false
                            image.isUploading = false
                            image.isFailed = true
                        }

                    }
                    Toast.makeText(
                        requireContext(),
                        "Error uploading images",
                        Toast.LENGTH_SHORT
                    ).show()
                    imageItemAdapter.notifyDataSetChanged()

                }

            }


        })
    } catch (ex: Exception) {

        // An exception marks every item failed, including earlier uploads and the placeholder.
        for (image in imageItemList){
            image.isUploaded = false
            image.isUploading = false
            image.isFailed = true
        }
        imageItemAdapter.notifyDataSetChanged()
        Toast.makeText(
            requireContext(),
            "Error uploading images",
            Toast.LENGTH_SHORT
        ).show()



    }

}
