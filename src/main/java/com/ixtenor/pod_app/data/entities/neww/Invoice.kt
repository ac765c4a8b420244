/*
 * Room table for one invoice, keyed by its invoice string; name, comment, image and DeliveredDate
 * stay null until PodDao.insertImage fills them.
 */
package com.ixtenor.pod_app.data.entities.neww

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Invoice(
    @PrimaryKey
    @ColumnInfo(name = "Invoice") var invoice:String,
    @ColumnInfo(name = "DeliveryDate") var deliveryDate:String? = null,
    @ColumnInfo(name = "TruckId") var truckId:String? = null,
    var dataAreaId: String? = null,
    var company:String? = null,
    var name:String? = null,
    var comment:String? = null,
    var image:String? = null,
    var status:Int = 1,
    var DeliveredDate:String? = null,
)
