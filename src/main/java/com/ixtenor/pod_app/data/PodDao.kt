/*
 * Room data access for invoices, their detail lines and signatures, with the implementation
 * generated by Room. Inserts replace any row with the same primary key, so inserting an invoice
 * again overwrites its name, comment, image and status too. Status starts at 1,
 * statusChangedtoDone sets 2, and getInvoiceListCompleted takes rows at 2 or 3.
 */
package com.ixtenor.pod_app.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixtenor.pod_app.data.entities.neww.Invoice
import com.ixtenor.pod_app.data.entities.neww.InvoiceDetails
import com.ixtenor.pod_app.model.Signature

@Dao
interface PodDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInvoice(invoice: Invoice)

    /**
     * Returns null when no invoice has that key.
     */
    @Query("SELECT * from Invoice where Invoice = :invoice")
    suspend fun getInvoice(invoice: String): Invoice?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInvoiceDetails(invoiceDetails: InvoiceDetails)

    /**
     * Invoice is not the primary key of InvoiceDetails, so this can return several lines, or an
     * empty list.
     */
    @Query("SELECT * from InvoiceDetails where Invoice = :invoice")
    suspend fun getInvoiceDetails(invoice: String): List<InvoiceDetails>

    @Query("SELECT * from InvoiceDetails")
    suspend fun getInvoiceDetailsList(): List<InvoiceDetails>

    @Query("SELECT Invoice from Signature")
    suspend fun ImagesReadyforUpload(): List<Signature>

    @Query("SELECT * from Invoice")
    suspend fun getInvoiceList(): List<Invoice>

    @Query("SELECT * from Invoice where status=2 or status=3")
    suspend fun getInvoiceListCompleted(): List<Invoice>

    /**
     * Not a suspend function, so it runs on the calling thread; Room rejects main-thread queries
     * unless the builder allows them.
     */
    @Delete
    fun delete(model: InvoiceDetails)

    // Stores the signer's name, comment and signature image on the invoice
    @Query("UPDATE Invoice SET name = :name, comment = :comment, image = :image, DeliveredDate = :deliveredDate WHERE Invoice = :invoice")
    suspend fun insertImage(
        name: String,
        comment: String,
        image: String,
        invoice: String,
        deliveredDate: String
    )

    /**
     * Updates nothing if the invoice key has no row.
     */
    @Query("UPDATE Invoice SET status = 2 WHERE  Invoice= :invoice")
    suspend fun statusChangedtoDone(invoice: String)


}
