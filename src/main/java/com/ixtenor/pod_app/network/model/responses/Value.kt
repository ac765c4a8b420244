package com.ixtenor.pod_app.network.model.responses

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * One invoice with its lines; Parcelable so it can travel in an Intent extra.
 */
@Parcelize
data class Value(
    val company: String,
    val dataAreaId: String,
    val deliveryDate: String,
    val invoice: String,
    val invoiceDetails: List<InvoiceDetail>,
    val truckId: String,
    val status: Int = 1
) : Parcelable
