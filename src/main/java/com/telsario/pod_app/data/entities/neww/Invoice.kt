/*
 * Defines the Room table that stores one row per invoice, keyed by its invoice string. Each row
 * holds the invoice's amounts, dates, customer and address details, along with the receiver's
 * name, comment, signature URL, GPS position and up to five package image names. Three integer
 * columns start with fixed defaults: status and ImagesStatus begin at 1 and IsUploaded begins at
 * 0. The code that changes these values lives elsewhere.
 */
package com.telsario.pod_app.data.entities.neww

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No tableName is given, so Room names the table after the class, Invoice. SQL queries must use
 * the ColumnInfo names shown here, such as DeliveredDate or NameOfReceiver, not the Kotlin
 * property names. Longitude is the only val, so changing it means building a new instance, for
 * example with copy(longitude = ...).
 */
@Entity
data class Invoice(
    @PrimaryKey
    @ColumnInfo(name = "Invoice")
    var invoice: String,
    @ColumnInfo(name = "DeliveryDate")
    var deliveryDate: String? = null,
    @ColumnInfo(name = "TruckId")
    var truckId: String? =null,

    @ColumnInfo(name = "dataAreaId")
    var dataAreaId: String? =null,
    @ColumnInfo(name = "company")
    var company: String? =null,

    @ColumnInfo(name = "name")
    var name: String? =null,
    @ColumnInfo(name = "comment")
    var comment: String? =null,

    @ColumnInfo(name = "image")
    var image: String? =null,
    @ColumnInfo(name = "status")
    var status: Int = 1,
    @ColumnInfo(name = "DeliveredDate")
    var DeliveredDate: String?=null,
    @ColumnInfo(name = "salesUnit")
    var salesUnit: String?=null,
    @ColumnInfo(name = "invoiceAmount")
    var invoiceAmount: Double?=null,
    @ColumnInfo(name = "invoiceAmountMST")
    var invoiceAmountMST: Double?=null,
    @ColumnInfo(name = "address")
    var address: String?=null,
    @ColumnInfo(name = "invoiceDate")
    var invoiceDate: String?=null,
    @ColumnInfo(name = "grossWeight")
    var grossWeight: Double?=null,
    @ColumnInfo(name = "currencyCode")
    var currencyCode: String?=null,
    @ColumnInfo(name = "customerName")
    var customerName: String?=null,
    @ColumnInfo(name = "actualDateOfDelivery")
    var actualDateOfDelivery: String?=null,
    @ColumnInfo(name = "commentByReciver")
    var commentByReciver: String?=null,
    @ColumnInfo(name = "latitude")
    var latitude: Double?=null,
    @ColumnInfo(name = "longitude")
    val longitude: Double?=null,
    @ColumnInfo(name = "NameOfReceiver")
    var nameOfReceiver: String?=null,
    @ColumnInfo(name = "SignatureImageUrl")
    var signatureImageUrl: String?=null,
    @ColumnInfo(name = "DeliveryStatus")
    var deliveryStatus: String?=null,
    @ColumnInfo(name = "PackageImageName1")
    var packageImageName1: String?=null,
    @ColumnInfo(name = "PackageImageName2")
    var packageImageName2: String?=null,
    @ColumnInfo(name = "PackageImageName3")
    var packageImageName3: String?=null,
    @ColumnInfo(name = "PackageImageName4")
    var packageImageName4: String?=null,
    @ColumnInfo(name = "PackageImageName5")
    var packageImageName5: String?=null,
    @ColumnInfo(name = "IsUploaded")
    var isUploaded: Int = 0,
    @ColumnInfo(name = "ApiCompany")
    var apiCompany: String?=null,
    @ColumnInfo(name = "Phone")
    var phone: String?=null,
    @ColumnInfo(name = "ImagesStatus")
    var ImagesStatus: Int = 1,
)
