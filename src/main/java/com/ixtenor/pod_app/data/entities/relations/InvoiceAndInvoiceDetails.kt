/*
 * Room relation result that pairs one Invoice with all InvoiceDetails rows whose Invoice column
 * equals the parent's Invoice value.
 */
package com.ixtenor.pod_app.data.entities.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.ixtenor.pod_app.data.entities.neww.Invoice
import com.ixtenor.pod_app.data.entities.neww.InvoiceDetails

data class InvoiceAndInvoiceDetails(
    @Embedded
    val invoice: Invoice,
    @Relation(
        parentColumn = "Invoice",
        entityColumn = "Invoice"
    )
    val invoiceDetails: List<InvoiceDetails>
)
