/*
 * Builds one shared Retrofit API over an OkHttp client that first logs traffic and then rewrites
 * each URL to include the company segment. The client is created once per process, while retrofit
 * and api are created lazily the first time api is accessed. Inside this object the nested
 * HostSelectionInterceptor takes precedence over the top-level class of the same name, so the
 * nested one is installed.
 */
package com.telsario.pod_app.network.api

import com.telsario.pod_app.BuildConfig
import com.telsario.pod_app.MyApplication
import com.telsario.pod_app.data.repositories.PrefRepository

import java.net.URISyntaxException

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /** The API base URL setting: the system property pod.api.baseUrl, else the company's server. */
    val BASE_URL: String = System.getProperty("pod.api.baseUrl") ?: "https://api.delivery.example/api/v1/"
    /** Bodies (passwords, profiles) are logged in debug builds only. */
    private val interceptor =
        HttpLoggingInterceptor().apply { level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE }


    /**
     * The client keeps the instance that existed when it was built, so switching company must go
     * through setHost on that instance rather than assigning a new interceptor here.
     */
    internal var hostSelectionInterceptor = HostSelectionInterceptor()

    internal val client: OkHttpClient = OkHttpClient.Builder().apply {
        // Because the logger is added first, it records each URL before the company segment is
        // inserted.
        addInterceptor(interceptor)
        addInterceptor(hostSelectionInterceptor)
    }.build()

    internal val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val api: API by lazy {
        retrofit.create(API::class.java)
    }

    class HostSelectionInterceptor : Interceptor {

        val prefRepository: PrefRepository by lazy {
            PrefRepository(MyApplication.context)
        }

        @Volatile
        private var host: HttpUrl? = null


        /**
         * BASE_URL is already set when this runs, because it is declared earlier in the enclosing
         * object.
         */
        init {
            setHost(prefRepository.getCompanyID())
        }

        fun setHost(host: String) {
            this.host = "$BASE_URL${host}/".toHttpUrlOrNull()
        }

        // Moves the request path under the company-specific base URL.
        override fun intercept(chain: Interceptor.Chain): Response {

            var request: Request = chain.request()
            var newUrl: HttpUrl? = null
            if (host != null) {
                try {
                    val OldURL = request.url.toString()

                    val startIndex: Int = OldURL.indexOf(BASE_URL)
                    val sub = OldURL.substring(startIndex + BASE_URL.length)

                    newUrl = "$host$sub".toHttpUrlOrNull()
                } catch (e: URISyntaxException) {
                    e.printStackTrace()

                }

                val builder = request.newBuilder()
                request = builder.url(newUrl!!).build()
            }

            return chain.proceed(request)

        }
    }
}
