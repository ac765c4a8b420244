/*
 * Fetches a bitmap from a URL on a background thread, then shows it in the given ImageView on the
 * UI thread.
 */
package com.telsario.pod_app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.util.Log
import android.widget.ImageView
import java.net.URL

class DownloadImageTask(val bmImage: ImageView) : AsyncTask<String, Void, Bitmap>() {

    override fun doInBackground(vararg params: String): Bitmap? {
        // Only the first argument passed to execute is used.
        val url = params[0]
        var bmp: Bitmap? = null
        try {
            bmp = URL(url).openStream().use { `in` -> BitmapFactory.decodeStream(`in`) }
        } catch (e: Exception) {
            Log.e("Error", e.message.toString())
            e.printStackTrace()
        }

        return bmp
    }

    override fun onPostExecute(result: Bitmap?) {
        // A null result from a failed download is passed on as is.
        bmImage.setImageBitmap(result)
    }
}
