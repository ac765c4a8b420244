/*
 * Merges images the user has just picked into the signature dialog's image list, capped at five
 * real images. Each URI becomes a preview model in the caller's list. The "add image" placeholder
 * is stripped from imageItemList first, so the count covers real images only. The new batch is
 * then accepted whole or refused whole.
 */
package com.telsario.pod_app.ui.main.view.fragments

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import com.telsario.pod_app.model.MediaPreviewModel

fun DialogSignFragment.addNewlySelectedImages(uriList: ArrayList<Uri>, newlyAddedImagesList: ArrayList<MediaPreviewModel>) {

    for (uri in uriList) {
        newlyAddedImagesList.add(
            MediaPreviewModel(
                generateRandomId(),
                uri.toString(),
                uriToBitmap(uri),
                fileName = getFileNameFromUri(requireContext(), uri),
                sizes = getFileSizeFromUri(requireContext(), uri).toString(),
                type = getFileMimeType(requireContext(), uri).toString()
            )
        )
    }

    imageItemList.removeAll { it.isAddImage }

    Log.d("her5e","new : "+ newlyAddedImagesList.size + " old with add : "+ imageItemList.size.toString())
    // The strict < 6 check allows exactly five in total. For example, 3 existing + 2 new = 5
    // passes, while 4 + 2 = 6 goes to the else branch, where none of the new images reach
    // imageItemList.
    if (imageItemList.size + newlyAddedImagesList.size < 6) {
        Log.d("her99e","new : "+ newlyAddedImagesList.size + " old with add : "+ imageItemList.size.toString())

        imageItemList.addAll(newlyAddedImagesList)
        imageItemAdapter.changeList(imageItemList)

        binding.llUploadPhotos.visibility = View.GONE
        binding.recyclerSuggestion.visibility = View.VISIBLE



        // Re-add the "add image" placeholder while there is room for more images
        if (imageItemAdapter.itemCount < 5) {
            imageItemAdapter.addItems(MediaPreviewModel(isAddImage = true))
        }
    }
    else{
        // The placeholder removed above comes back, so more images can still be added.
        if (imageItemAdapter.itemCount < 5) {
            imageItemAdapter.addItems(MediaPreviewModel(isAddImage = true))
        }
        Toast.makeText(
            requireContext(),
            "You can't upload more than 5 images",
            Toast.LENGTH_SHORT
        ).show()
    }




}
