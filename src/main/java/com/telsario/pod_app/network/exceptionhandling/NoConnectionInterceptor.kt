/*
 * OkHttp interceptor that checks connectivity on every request and lets the request continue down
 * the chain only while a network is connected.
 */
package com.telsario.pod_app.network.exceptionhandling

import android.content.Context
import android.net.ConnectivityManager

import java.io.IOException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a request before it is sent when the device has no connected network.
 */
class NoConnectionInterceptor @Inject constructor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isConnected()) {
            // Being an IOException, it is reported by OkHttp like any other network I/O failure.
            throw NoConnectivityException()
        }
        return chain.proceed(chain.request())
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network counts as not connected.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    class NoConnectivityException : IOException("No Internet Connection")
}
