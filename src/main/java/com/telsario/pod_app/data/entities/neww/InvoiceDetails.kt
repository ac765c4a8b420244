package com.telsario.pod_app.data.entities.neww

/**
 * Invoice is the only required field, so a record can be built from just that; every other field
 * is nullable, and companyName alone is read-only.
 */
data class InvoiceDetails(
    var id: Int? = null,
    var Invoice: String,
    var etag: String? = null,
    var GrossWeight: Double? = null,
    var ItemId: String? = null,
    var Name: String? = null,
    var Qty: Double? = null,
    var TruckId: String? = null,
    var DeliveryDate: String? = null,
    var DataAreaId: String? = null,
    var salesUnit: String? = null,
    var invoiceAmount: Double? = null,
    var invoiceAmountMST: Double? = null,
    var address: String? = null,
    var invoiceDate: String? = null,
    var currencyCode: String? = null,
    var customerName: String? = null,
    val companyName: String? = null
)
