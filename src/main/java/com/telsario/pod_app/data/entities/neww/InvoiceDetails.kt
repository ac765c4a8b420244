/*
 * Defines a Room table whose rows pair an invoice string, which is the only required field, with
 * nullable item, quantity, weight, truck, delivery, amount, currency and customer values.
 */
package com.telsario.pod_app.data.entities.neww

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class InvoiceDetails(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    @ColumnInfo(name = "Invoice")
    var invoice: String,
    var etag: String? = null,
    @ColumnInfo(name = "GrossWeight")
    var grossWeight: Double? = null,
    @ColumnInfo(name = "ItemId")
    var itemId: String? = null,
    @ColumnInfo(name = "Name")
    var name: String? = null,
    @ColumnInfo(name = "Qty")
    var qty: Double? = null,
    @ColumnInfo(name = "TruckId")
    var truckId: String? = null,
    @ColumnInfo(name = "DeliveryDate")
    var deliveryDate: String? = null,
    @ColumnInfo(name = "DataAreaId")
    var dataAreaId: String? = null,
    var salesUnit: String? = null,
    var invoiceAmount: Double? = null,
    var invoiceAmountMST: Double? = null,
    var address: String? = null,
    var invoiceDate: String? = null,
    var currencyCode: String? = null,
    var customerName: String? = null,
    val companyName: String? = null
)
