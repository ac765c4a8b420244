/*
 * Rewrites each outgoing OkHttp request to use the scheme and host of a base URL built from the
 * company ID stored in PrefRepository. The URL is set during construction and can be replaced
 * later through setHostBaseUrl. The Volatile field lets requests running on OkHttp threads see the
 * latest value.
 */
package com.telsario.pod_app.network.api

import com.telsario.pod_app.MyApplication
import com.telsario.pod_app.data.repositories.PrefRepository

import java.net.URISyntaxException

import javax.inject.Singleton

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

@Singleton
class HostSelectionInterceptor : Interceptor {
    val prefRepository: PrefRepository by lazy {
        PrefRepository(MyApplication.context)
    }

    /**
     * intercept copies only the scheme and host of this URL into requests, so its api/v1/company
     * path is not added to them.
     */
    @Volatile
    private var host: HttpUrl? = "https://api.delivery.example/api/v1/${prefRepository.getCompanyID()}/"
        .toHttpUrlOrNull()

    init {
        setHostBaseUrl(prefRepository.getCompanyID())
    }

    fun setHostBaseUrl(companyName: String) {
        host = "https://api.delivery.example/api/v1/$companyName/".toHttpUrlOrNull()
    }

    // Replaces the scheme and host of each request with those of the configured base URL.
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // When host is null, the request passes through unchanged.
        host?.let { newHost ->
            var newUrl: HttpUrl? = null
            try {
                newUrl = request.url.newBuilder()
                    .scheme(newHost.scheme)
                    .host(newHost.toUrl().toURI().host)
                    .build()
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }
            assert(newUrl != null)
            request = request.newBuilder().url(newUrl!!).build()
        }

        return chain.proceed(request)
    }
}
