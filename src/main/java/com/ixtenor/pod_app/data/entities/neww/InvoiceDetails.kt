package com.ixtenor.pod_app.data.entities.neww

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room assigns id on insert, and Invoice groups lines by invoice number.
 */
@Entity
data class InvoiceDetails(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    var Invoice:String,
    var etag: String?=null,
    var GrossWeight: Int? = null,
    var ItemId: String? = null,
    var Name: String?=null,
    var Qty: Int?=null,
    var TruckId: String? = null,
    var DeliveryDate: String? = null,
    var DataAreaId: String? = null
)
