package com.telsario.pod_app

import android.app.Application
import android.content.Context

class MyApplication : Application() {

    companion object {
        /** The application context, for code that has no context of its own (the API client). */
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }
}
