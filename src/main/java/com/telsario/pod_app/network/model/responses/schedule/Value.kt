/*
 * Carries one scheduled delivery record and lets it pass between Android components as a
 * Parcelable. writeToParcel lays fields out in a fixed order, and Creator.createFromParcel reads
 * them back in that same order by constructor position, so adding, removing or reordering a field
 * means changing both in step. Nested invoice details are written as a count followed by each
 * InvoiceDetail's own parcel form. The companion CREATOR field is what the Android framework looks
 * up to rebuild instances.
 */
package com.telsario.pod_app.network.model.responses.schedule

import android.os.Parcel
import android.os.Parcelable

data class Value(
    val __v: Int? = null,
    val _id: String? = null,
    val actualDateOfDelivery: String,
    val address: String,
    val commentByReciver: String,
    val company: String,
    val currencyCode: String,
    val customerName: String,
    val dataAreaId: String,
    val deliveryDate: String,
    val deliveryStatus: String,
    val grossWeight: String,
    val invoice: String,
    val invoiceAmount: String,
    val invoiceAmountMST: String,
    val invoiceDate: String,
    val invoiceDetails: List<InvoiceDetail>,
    val latitude: String,
    val longitude: String,
    val nameOfReceiver: String,
    val salesUnit: String,
    val signatureImageUrl: String,
    val truckId: String,
    var status: Int = 1,
    var phone : String? = null
) : Parcelable {

    /**
     * Writes fields in the exact order createFromParcel consumes them; for example, a null __v
     * writes only 0, while __v = 3 writes 1 then 3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the optional version number
        if (__v == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(__v)
        }
        parcel.writeString(_id)
        parcel.writeString(actualDateOfDelivery)
        parcel.writeString(address)
        parcel.writeString(commentByReciver)
        parcel.writeString(company)
        parcel.writeString(currencyCode)
        parcel.writeString(customerName)
        parcel.writeString(dataAreaId)
        parcel.writeString(deliveryDate)
        parcel.writeString(deliveryStatus)
        parcel.writeString(grossWeight)
        parcel.writeString(invoice)
        parcel.writeString(invoiceAmount)
        parcel.writeString(invoiceAmountMST)
        parcel.writeString(invoiceDate)
        // The count tells the reader how many InvoiceDetail entries to rebuild; each entry writes
        // its own fields inline, so InvoiceDetail's reader must consume exactly what its writer
        // emits or every later field shifts.
        parcel.writeInt(invoiceDetails.size)
        invoiceDetails.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(nameOfReceiver)
        parcel.writeString(salesUnit)
        parcel.writeString(signatureImageUrl)
        parcel.writeString(truckId)
        parcel.writeInt(status)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Value> {
        /**
         * Non-null String fields are read with !!, so a parcel holding null in any of them throws
         * NullPointerException rather than building a partial Value.
         */
        override fun createFromParcel(parcel: Parcel): Value {
            return Value(
                if(parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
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
                List(parcel.readInt()) { InvoiceDetail.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Value?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Value> = Creator()
    }
}
