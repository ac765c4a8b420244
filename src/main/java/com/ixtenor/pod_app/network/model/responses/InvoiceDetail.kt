package com.ixtenor.pod_app.network.model.responses

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * One line of an invoice as the screens show it; numbers stay text.
 */
@Parcelize
data class InvoiceDetail(
    val dataAreaId: String,
    val deliveryDate: String,
    val grossWeight: String,
    val invoice: String,
    val itemId: String,
    val name: String,
    val odataetag: String,
    val qty: String,
    val truckId: String
) : Parcelable
