/*
 * Room table for an invoice's item lines, linked to Invoice only by the Invoice column with no
 * foreign key, so deleting an invoice keeps its lines.
 */
package com.ixtenor.pod_app.data.entities.neww

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id stays null until insert, when Room generates it, so each insert of a null-id line adds a new
 * row.
 */
@Entity
data class InvoiceDetails(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    @ColumnInfo(name = "Invoice") var invoice:String,
    var etag: String?=null,
    @ColumnInfo(name = "GrossWeight") var grossWeight: Int? = null,
    @ColumnInfo(name = "ItemId") var itemId: String? = null,
    @ColumnInfo(name = "Name") var name: String?=null,
    @ColumnInfo(name = "Qty") var qty: Int?=null,
    @ColumnInfo(name = "TruckId") var truckId: String? = null,
    @ColumnInfo(name = "DeliveryDate") var deliveryDate: String? = null,
    @ColumnInfo(name = "DataAreaId") var dataAreaId: String? = null
)
