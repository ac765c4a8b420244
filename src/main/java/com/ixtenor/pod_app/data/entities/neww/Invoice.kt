package com.ixtenor.pod_app.data.entities.neww

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The invoice number is the key, so inserting the same number replaces the row.
 */
@Entity
data class Invoice(
    @PrimaryKey
    var Invoice:String,
    var DeliveryDate:String? = null,
    var TruckId:String? = null,
    var dataAreaId: String? = null,
    var company:String? = null,
    var name:String? = null,
    var comment:String? = null,
    var image:String? = null,
    var status:Int = 1,
    var DeliveredDate:String? = null,
)
