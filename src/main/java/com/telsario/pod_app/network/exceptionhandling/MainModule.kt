/*
 * Dagger module supplying the stored Context and an OkHttp client whose requests all pass
 * NoConnectionInterceptor first, so calls fail fast when offline.
 */
package com.telsario.pod_app.network.exceptionhandling

import android.content.Context

import dagger.Module
import dagger.Provides

import okhttp3.OkHttpClient

/**
 * Dagger module behind MainModule_ContextFactory and MainModule_ProvideHttpClientFactory.
 */
@Module
class MainModule(private val context: Context) {

    @Provides
    fun context(): Context = context

    @Provides
    fun provideHttpClient(noConnectionInterceptor: NoConnectionInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(noConnectionInterceptor)
            .build()
}
