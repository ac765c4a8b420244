/*
 * Uploads package photos for pending database rows in the background and tells WorkManager whether
 * to run again. doWork reads the pending rows from the pod DAO and gathers each row's up to five
 * image names. It matches those names against files in the app's external Pictures folder under
 * company and truck, compresses the matches into JPEG multipart parts and posts them in one call
 * per row. A successful response marks that row's invoice as uploaded. The pending list is then
 * read again to choose between Result.success and Result.retry.
 */
package com.telsario.pod_app.utils.worker

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.telsario.pod_app.data.PodDatabase
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.network.api.RetrofitClient
import com.telsario.pod_app.utils.BitmapCompression
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class BackgroundImagesUpload(var context: Context, params: WorkerParameters):CoroutineWorker(context,params) {

    companion object {
        const val KEY_URL="KEY_URL"
    }

    override suspend fun doWork(): Result {

        val prefRepository = PrefRepository(context)
        val podDao = PodDatabase.getInstance(context).podDao


            // The pass runs on the IO dispatcher and is awaited, so the list is re-read only after
            // every row has been tried; exceptions inside are caught and logged rather than
            // failing the work.
            CoroutineScope(Dispatchers.IO).async {

                try {

                    // The cast lets the list be cleared at the end of the pass.
                    val listofImages = podDao.PackageImagesReadyforUpload() as MutableList

                    if (listofImages.isEmpty()) {
                        Log.d("first if", "List Empty")

                    }
                    else {
                        Log.d("first else", "else")

                        listofImages.forEach { item ->

                            val imageList = ArrayList<String>()


                            // Null names are skipped, so a row with only names 1 and 3 set gives a
                            // two-entry list.
                            item.packageImageName1?.let { imageList.add(it) }
                            item.packageImageName2?.let { imageList.add(it) }
                            item.packageImageName3?.let { imageList.add(it) }
                            item.packageImageName4?.let { imageList.add(it) }
                            item.packageImageName5?.let { imageList.add(it) }

                            val ImagePath = context.getExternalFilesDir(
                                Environment.DIRECTORY_PICTURES
                            )

                            // outer folder ------ vendor name
                            // inside folder --------- truck id
                            val arrayFiles = ArrayList<MultipartBody.Part>()

                            // Rows that share a company and truck share this folder, so only files
                            // named in this row's list are taken from it.
                            val folder =
                                File(ImagePath, "${item.apiCompany}/${item.truckId}")
                            if (folder.exists() && imageList.isNotEmpty()) {

                                //if image available then fetch images and then upload

                                folder.listFiles()?.let { files ->

                                    if (files.isNotEmpty()) {

                                        Log.d("imageList", "${imageList}")
                                        // Files are matched by exact name; a listed name with no
                                        // file in the folder is skipped without a log.
                                        files.forEachIndexed { index, infile ->

                                            if (imageList.contains(infile.name)) {

                                                Log.d("file", "exists")
                                                val photo = infile.absolutePath
                                                val bitmap = BitmapFactory.decodeFile(photo)
                                                // The decoded bitmap is compressed by
                                                // BitmapCompression into the bytes that become the
                                                // JPEG body.
                                                var bytes = BitmapCompression.compressImageIntoByteArray(bitmap)

                                                val requestBody = bytes?.toRequestBody(
                                                    "image/jpeg".toMediaType(),
                                                    0,
                                                    bytes.size
                                                )
                                                // Every part uses the form field packageImages with
                                                // the file's own name, so all of a row's images go
                                                // under one field.
                                                val yourImagePart = MultipartBody.Part.createFormData(
                                                    "packageImages", infile.name,requestBody!!
                                                )
                                                arrayFiles.add(yourImagePart)
                                            } else {
                                                Log.d("file", "not exists")
                                            }

                                        }
                                    } // end if for zero condition
                                } // end of if for file condition
                                // When no file name matched, arrayFiles is empty: nothing is sent
                                // and the row stays pending.
                                if (arrayFiles.isNotEmpty()) try {
                                    // One request carries all of this row's parts.
                                    val response =
                                        RetrofitClient.api.uploadPackageImages(arrayFiles)

                                    if (response != null) {

                                        if (response.isSuccessful) {

                                            // Only a successful response updates the row; a
                                            // non-success code, a null response or an exception
                                            // leaves it as it was.
                                            podDao.updateIsUploaded(item.invoice)
                                            Log.d("response", "SUCCESS ${item.invoice}")
                                        } else {
                                            Log.d("response", "response not 200 ->${response.code()}")
                                        }
                                    } else {
                                        Log.d("response", "Response NULL ---Error Uploading Image")
                                    }
                                } catch (e: Exception) {
                                    Log.d("response in exce", "$e" + "${e.message}")
                                }
                                Log.d("file", "exists")

                            }
                            else {
                                //no image available for that tripshift
                                Log.d("file", "not exists")

                            }

                    }

                    listofImages.clear()

                    }// else end

                } catch (e: Exception) {
                    Log.d("response in exce", "$e" + "${e.message}")
                }
            }.await()


        // read the pending list again once the upload has finished
        val ListofImagesAfterSend = podDao.PackageImagesReadyforUpload() as MutableList

        // drop entries without any image; if nothing is left the work is done,
        // otherwise the worker is re-queued
        ListofImagesAfterSend.forEach {
            Log.d("ListofImagesAfterSend","${it.invoice} ${it.packageImageName1} ${it.packageImageName2}"
                    +" ${it.packageImageName3} ${it.packageImageName4} ${it.packageImageName5}")
        }
        // Rows with all five names null are dropped; a row with only packageImageName4 set stays,
        // even when no file matched it.
        ListofImagesAfterSend.removeAll {
            it.packageImageName1 == null &&
                    it.packageImageName2 == null &&
                    it.packageImageName3 == null &&
                    it.packageImageName4 == null &&
                    it.packageImageName5 == null
        }
        // An empty list ends the work; any remaining row makes WorkManager schedule the worker
        // again under its backoff policy.
        if (ListofImagesAfterSend.isEmpty()) {
            Log.d("last if-->", "List Empty")
            return Result.success()

        }
        else {
            Log.d("last else", "List has Data")
            // re-queue the worker
            return Result.retry()
        }
    }
}
