/*
 * Runs as a WorkManager job that gathers the signature rows the DAO reports as ready for upload.
 * Each row becomes a SignatureDataObj with a whitespace-stripped image string and up to five
 * package image URLs, and all of them go out in one API call. On a successful response each sent
 * invoice and data area pair is marked done; null or unsuccessful responses and exceptions are
 * only logged. The job then queries the DAO again and returns success only when no rows remain,
 * otherwise it asks WorkManager for a retry.
 */
package com.telsario.pod_app.utils.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.telsario.pod_app.data.PodDatabase
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.network.api.RetrofitClient
import com.telsario.pod_app.network.model.body.SignatureDataObj
import com.telsario.pod_app.network.model.body.SignatureListBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The context is kept as a property so that doWork can build the PrefRepository and reach the
 * database singleton.
 */
class MyBackgroundWorker(var context: Context,params: WorkerParameters) : CoroutineWorker(context, params) {

    companion object {
        val KEY_URL = "KEY_URL"
    }

    override suspend fun doWork(): Result {
        val repository = PrefRepository(context)
        val dao = PodDatabase.getInstance(context).podDao

        // Uploads pending signatures in the background; the result below waits for it.
        val job= CoroutineScope(Dispatchers.IO)
            .async{
                try{
                    // The same query runs again at the end of doWork, and any row not marked done
                    // here is what leads to a retry.
                    val listofImages=dao.ImagesReadyforUpload()
                    if(listofImages.isEmpty()){
                        Log.d("first if","List Empty")
                    }
                    else{
                        Log.d("first else","else")
                        val signatureBodyList = arrayListOf<SignatureDataObj>()

                        // Each row yields exactly one entry, so signatureBodyList has the same
                        // size and order as listofImages.
                        for (sign in listofImages){
                            val listofImgaes = arrayListOf<String>()

                            // Only non-null names are added, so a row with names 1 and 3 set gives
                            // a list of two URLs, in that order.
                            if(sign.packageImageName1!=null){
                                listofImgaes.add("https://podstorage.example/packageimages/"+sign.packageImageName1)
                            }
                            if(sign.packageImageName2!=null){
                                listofImgaes.add("https://podstorage.example/packageimages/"+sign.packageImageName2      )
                            }
                            if(sign.packageImageName3!=null){
                                listofImgaes.add("https://podstorage.example/packageimages/"+sign.packageImageName3)
                            }
                            if(sign.packageImageName4!=null){
                                listofImgaes.add("https://podstorage.example/packageimages/"+sign.packageImageName4)
                            }
                            if(sign.packageImageName5!=null){
                                listofImgaes.add("https://podstorage.example/packageimages/"+sign.packageImageName5)
                            }
                            // FileData drops every whitespace character from the image string, so
                            // "ab c\n" becomes "abc". A null comment or name becomes the text
                            // "null" through toString.
                            val signatureData= SignatureDataObj(
                                Comments = sign.comment.toString(),
                                DataAreaId = sign.dataAreaId,
                                FileData = sign.image.toString().replace("\\s".toRegex(), ""),
                                FileName = "Signature.png",
                                InvoiceNo = sign.invoice,
                                Name = sign.name.toString(),
                                TruckId = repository.getTruckID(),
                                actualDateOfDelivery = sign.actualDateOfDelivery,
                                packageImages = listofImgaes
                            )
                            // The truck id set just above is read from preferences for every row,
                            // not taken from the row itself.
                            signatureBodyList.add(signatureData)
                        }

                        // All rows go in a single request, so an unsuccessful response leaves
                        // every row pending for the retry check.
                        val response= RetrofitClient.api
                            .uploadSignaturesAPI(SignatureListBody(
                                SignatureDataObj = signatureBodyList
                            ))

                        if (response == null) {
                            Log.d("response", "Response NULL ---Error Uploading Image")
                        }
                        else if(!response.isSuccessful) {
                            Log.d("response","response not 200 ->")
                        }
                        else {
                            // Rows are marked done only after a successful response, keyed by
                            // invoice number and data area id.
                            for( imgs in signatureBodyList){
                                Log.d("InvoiceID--->",imgs.InvoiceNo+" "+ imgs.DataAreaId+imgs.packageImages)
                                dao.statusChangedtoDone(imgs.InvoiceNo,imgs.DataAreaId)
                            }
                        }

                        // Any exception from clear is logged and ignored, so it cannot skip the
                        // final check.
                        try {
                            listofImages.clear()
                        }catch (e: Exception) {
                            Log.d("response in exce", e.toString() + e.message)
                        }
                    }
                }catch (e: Exception) {
                    Log.d("response in exce", e.toString() + e.message)
                }
            }
        job.await()

        // This query runs after the upload has finished, so only rows it did not mark done count
        // here. Any remaining row makes WorkManager schedule a retry; only an empty list gives
        // success.
        val listofImgaes=dao.ImagesReadyforUpload()
        if(listofImgaes.isEmpty()){
            Log.d("last if","List Empty")
            return Result.success()
        }
        else{
            Log.d("last else","List has Data")
            return Result.retry()
        }
    }
}
