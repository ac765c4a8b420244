package com.telsario.pod_app.utils

import android.content.Context

import com.ixtenor.pod_app.data.AppExecutors

import javax.inject.Inject

/**
 * Built by NetworkConnectivity_Factory; nothing else uses it.
 */
class NetworkConnectivity @Inject constructor(
    private val appExecutors: AppExecutors,
    private val context: Context
)
