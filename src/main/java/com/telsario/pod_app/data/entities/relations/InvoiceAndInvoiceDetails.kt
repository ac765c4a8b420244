package com.telsario.pod_app.data.entities.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.telsario.pod_app.data.entities.neww.Invoice
import com.telsario.pod_app.data.entities.neww.InvoiceDetails

/**
 * Room loads every InvoiceDetails row whose book_ref equals this invoice_id; the list is empty
 * when none match.
 */
data class InvoiceAndInvoiceDetails(
    @Embedded
    val invoice: Invoice,
    @Relation(
        parentColumn = "invoice_id",
        entityColumn = "book_ref"
    )
    val invoiceDetails: List<InvoiceDetails>
)
