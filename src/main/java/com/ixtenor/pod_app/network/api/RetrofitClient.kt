package com.ixtenor.pod_app.network.api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * Http Request Logger
     */
    private val interceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BASIC
    }

    /**
     * Http client to send network requests using Retrofit library
     */
    private val client = OkHttpClient.Builder().apply {
        addInterceptor(interceptor)
    }.build()

    /**
     * Main HTTP request builder with all details
     */
    private val retrofit by lazy {
        Retrofit.Builder().baseUrl("https://172.25.100.31:81/").apply {
            client(client)
            addConverterFactory(GsonConverterFactory.create())
        }.build()
    }

    /**
     * Access API Service (each Fun is a http endpoint)
     */
    val api by lazy {
        retrofit.create(API::class.java)
    }
}
