package com.telsario.pod_app.data.entities.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.telsario.pod_app.data.entities.neww.Invoice
import com.telsario.pod_app.data.entities.neww.InvoiceDetails

/**
 * Room loads every InvoiceDetails row whose Invoice column equals this invoice's Invoice; the list
 * is empty when none match.
 */
data class InvoiceAndInvoiceDetails(
    @Embedded
    val invoice: Invoice,
    @Relation(
        parentColumn = "Invoice",
        entityColumn = "Invoice"
    )
    val invoiceDetails: List<InvoiceDetails>
)
