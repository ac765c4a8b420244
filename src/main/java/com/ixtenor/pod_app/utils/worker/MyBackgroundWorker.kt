package com.ixtenor.pod_app.utils.worker

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixtenor.pod_app.data.PodDatabase
import com.ixtenor.pod_app.utils.UploadImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class MyBackgroundWorker(var context: Context, params: WorkerParameters): Worker(context,params) {
    companion object {
        val KEY_URL = "KEY_URL"
    }
    override fun doWork(): Result {
        val dao =PodDatabase.getInstance(context).podDao

        var wouldretry=false

        // Query dao with Kotlin Coroutines; the worker's result is the coroutine's, awaited below
        val result = CoroutineScope(Dispatchers.IO).async {

            val ListofImages=dao.ImagesReadyforUpload()


            if(ListofImages.isEmpty()) {
//                The class doesn't return anything so we send an empty Success result
                Log.d("here","here")
                return@async Result.success()
            }


            for(item in ListofImages){
                // Images are stored as Base64 text, and decoding gives the raw bytes to upload.
                val decodedByte = Base64.decode(item.image, Base64.DEFAULT)


                // toString() sends a null name or comment as the text "null".
                if(UploadImage.UploadImage(item.name.toString(),item.comment.toString(),decodedByte) == true){
                    // Only items that reported success are marked done, by invoice; the others
                    // stay ready for upload.
                    dao.statusChangedtoDone(item.invoice)
                }
                else{
                    // One failed item is enough to mark the whole batch for retry.
                    wouldretry=true
                }

            }

            if(wouldretry){
                return@async Result.retry()
            }
            Result.success()
        }

        return runBlocking { result.await() }
    }
}
