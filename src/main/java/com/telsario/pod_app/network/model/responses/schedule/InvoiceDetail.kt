/*
 * Holds one invoice record as eighteen string fields and implements Parcelable so it can be
 * written to and rebuilt from an Android Parcel. writeToParcel writes every field in declaration
 * order, and the nested Creator reads them back in that same order to construct a new instance.
 * The CREATOR field exposes that Creator as the static field Android looks up when unparcelling.
 */
package com.telsario.pod_app.network.model.responses.schedule

import android.os.Parcel
import android.os.Parcelable

data class InvoiceDetail(
    val _id: String? = null,
    val address: String,
    val companyName: String,
    val currencyCode: String,
    val customerName: String,
    val dataAreaId: String,
    val deliveryDate: String,
    val grossWeight: String,
    val invoice: String,
    val invoiceAmount: String,
    val invoiceAmountMST: String,
    val invoiceDate: String,
    val itemId: String,
    val name: String,
    val odataetag: String,
    val qty: String,
    val salesUnit: String,
    val truckId: String
): Parcelable {

    /**
     * The write order must match createFromParcel exactly, because a Parcel is read back
     * sequentially; _id may be written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(address)
        parcel.writeString(companyName)
        parcel.writeString(currencyCode)
        parcel.writeString(customerName)
        parcel.writeString(dataAreaId)
        parcel.writeString(deliveryDate)
        parcel.writeString(grossWeight)
        parcel.writeString(invoice)
        parcel.writeString(invoiceAmount)
        parcel.writeString(invoiceAmountMST)
        parcel.writeString(invoiceDate)
        parcel.writeString(itemId)
        parcel.writeString(name)
        parcel.writeString(odataetag)
        parcel.writeString(qty)
        parcel.writeString(salesUnit)
        parcel.writeString(truckId)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<InvoiceDetail> {
        override fun createFromParcel(parcel: Parcel): InvoiceDetail {
            // Reads strings in the writeToParcel order. Only _id may be null here; every other
            // read uses !!, so a null in any of those slots throws NullPointerException.
            return InvoiceDetail(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Supplies a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<InvoiceDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceDetail> = Creator()
    }
}
