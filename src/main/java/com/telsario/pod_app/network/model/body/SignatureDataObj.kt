/*
 * Holds one signature record: file data and name, invoice, truck, comments, delivery date and
 * package image strings.
 */
package com.telsario.pod_app.network.model.body

data class SignatureDataObj(
    val Comments: String,
    val DataAreaId: String,
    val FileData: String,
    val FileName: String,
    val InvoiceNo: String,
    val Name: String,
    val TruckId: String,
    val actualDateOfDelivery: String,
    val packageImages: List<String>
)
