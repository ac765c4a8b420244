/*
 * Small helpers: one wraps a string as a plain-text request body, one reformats a timestamp, one
 * resolves the saved UI language, and one takes the host from a URL.
 */
package com.telsario.pod_app.utils

import android.content.Context
import android.util.Log
import com.telsario.pod_app.data.repositories.PrefRepository
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object Utils {


    fun createPartFromString(stringData: String): RequestBody {
        return stringData.toRequestBody("text/plain".toMediaTypeOrNull())
    }

    fun ChangeDateFormat(oldDate: String): String {
        // old date "2018-11-19T00:00:00.000Z"

        var dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // The trailing Z is matched as a literal, and both formats use the default time zone, so
        // "2018-11-19T00:00:00.000Z" becomes "11/19/2018" with no UTC shift. Input that does not
        // match the pattern throws ParseException.
        val myDate = dateFormat.parse(oldDate)

        val timeFormat = SimpleDateFormat("MM/dd/yyyy")
        return timeFormat.format(myDate)
    }

    fun getSavedLanguage(context: Context): String {
        val pref = PrefRepository(context)
        var lan: String? = null
        // On first use the device language is saved and returned as is, even if it is neither "ar"
        // nor "en". Later calls map any saved value other than "ar" to "en".
        if (pref.getLanguage().length == 0) {
            lan = Locale.getDefault().language
            Log.d("language", lan)
            pref.setLanguage(lan)
            return lan
        } else {
            lan = if (pref.getLanguage() == "ar") {
                "ar"
            } else {
                "en"
            }
            return lan
        }
    }

    /**
     * A string without a known protocol makes the URL constructor throw.
     */
    @Throws(MalformedURLException::class)
    fun extractHostFromUrl(urlString: String): String {
        val url = URL(urlString)
        return url.host
    }

}
