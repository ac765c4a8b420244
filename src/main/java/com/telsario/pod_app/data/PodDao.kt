/*
 * Room data-access interface over three tables: invoices, their detail lines and the driver's
 * profile. An invoice moves through the status values by these calls: insertInvoice stores it,
 * insertImage records the delivery and sets 2, ImagesReadyforUpload lists the deliveries still to
 * send, and statusChangedtoDone sets 3 once one is sent. Package photos are tracked apart from the
 * status by the IsUploaded flag, which PackageImagesReadyforUpload reads for any status above 1
 * and updateIsUploaded sets to 1.
 */
package com.telsario.pod_app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telsario.pod_app.data.entities.neww.Invoice
import com.telsario.pod_app.data.entities.neww.InvoiceDetails
import com.telsario.pod_app.data.entities.neww.Profile
import com.telsario.pod_app.model.PackageImages
import com.telsario.pod_app.model.Signature

/**
 * Invoice status: 1 pending, 2 delivered on this device and not yet sent, 3 delivered and synced.
 */
@Dao
interface PodDao {

    /**
     * With REPLACE, inserting an invoice whose primary key is already stored overwrites the whole
     * row with the new object's values, status and delivery fields included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInvoice(invoice: Invoice)

    /**
     * Returns null when no invoice has this number.
     */
    @Query("SELECT * from Invoice where Invoice = :invoice")
    suspend fun getInvoice(invoice: String): Invoice?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInvoiceDetails(invoiceDetails: InvoiceDetails)

    /**
     * Empty list when the invoice has no lines or is unknown.
     */
    @Query("SELECT * from InvoiceDetails where Invoice = :invoice")
    suspend fun getInvoiceDetails(invoice: String): List<InvoiceDetails>

    @Query("SELECT * from InvoiceDetails")
    suspend fun getInvoiceDetailsList(): List<InvoiceDetails>

    @Query("SELECT * from Invoice")
    suspend fun getInvoiceList(): List<Invoice>

    /**
     * Both delivered states, synced or not; pending invoices are left out.
     */
    @Query("SELECT * from Invoice where status=2 or status=3")
    suspend fun getInvoiceListCompleted(): List<Invoice>

    // Stores the delivery on the invoice and takes it out of the pending list
    @Query("UPDATE Invoice SET name = :name, comment = :comment, image = :image, DeliveredDate = :deliveredDate, actualDateOfDelivery = :deliveredDate, PackageImageName1 = :packageImageName1, PackageImageName2 = :packageImageName2, PackageImageName3 = :packageImageName3, PackageImageName4 = :packageImageName4, PackageImageName5 = :packageImageName5, ApiCompany = :apiCompany, status = 2 WHERE Invoice = :invoice")
    suspend fun insertImage(
        name: String,
        comment: String,
        image: String,
        invoice: String,
        deliveredDate: String,
        packageImageName1: String?,
        packageImageName2: String?,
        packageImageName3: String?,
        packageImageName4: String?,
        packageImageName5: String?,
        apiCompany: String
    )

    /**
     * The column aliases map the result onto Signature's properties. Only status 2 rows are
     * selected, so once statusChangedtoDone has run for an invoice it is no longer returned.
     */
    @Query("SELECT name, comment, image, Invoice AS invoice, dataAreaId, actualDateOfDelivery, PackageImageName1 AS packageImageName1, PackageImageName2 AS packageImageName2, PackageImageName3 AS packageImageName3, PackageImageName4 AS packageImageName4, PackageImageName5 AS packageImageName5 from Invoice where status=2")
    suspend fun ImagesReadyforUpload(): MutableList<Signature>

    /**
     * Matches on both invoice number and dataAreaId, so the same number under another dataAreaId
     * is left at its current status.
     */
    @Query("UPDATE Invoice SET status = 3 WHERE Invoice = :invoice AND dataAreaId = :dataAreaId")
    suspend fun statusChangedtoDone(invoice: String, dataAreaId: String)

    /**
     * Any delivered invoice, synced or not, whose photos are not yet marked uploaded; the delivery
     * sync and the photo upload progress independently.
     */
    @Query("SELECT PackageImageName1 AS packageImageName1, PackageImageName2 AS packageImageName2, PackageImageName3 AS packageImageName3, PackageImageName4 AS packageImageName4, PackageImageName5 AS packageImageName5, ApiCompany AS apiCompany, TruckId AS truckId, Invoice AS invoice from Invoice where status > 1 AND IsUploaded = 0")
    suspend fun PackageImagesReadyforUpload(): List<PackageImages>

    /**
     * Matches on the invoice number alone, unlike statusChangedtoDone.
     */
    @Query("UPDATE Invoice SET IsUploaded = 1 WHERE Invoice = :invoice")
    suspend fun updateIsUploaded(invoice: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfile(profile: Profile)

    @Query("SELECT * from Profile where TruckId = :truckId")
    suspend fun getProfile(truckId: String): Profile

    /**
     * Only the text fields change; the image column is written separately by insertImageinProfile.
     */
    @Query("UPDATE Profile SET Name = :name, Phone = :phone, LicenseNo = :licenseNo, Address = :address WHERE TruckId = :truckId")
    suspend fun UpdateProfile(name: String, phone: String, licenseNo: String, address: String, truckId: String)

    /**
     * Null both when the truck has no profile row and when its image column is null.
     */
    @Query("SELECT image from Profile where TruckId = :truckId")
    suspend fun GetProfileImage(truckId: String): String?

    @Query("UPDATE Profile SET image = :url WHERE TruckId = :truckId")
    suspend fun insertImageinProfile(url: String, truckId: String)
}
