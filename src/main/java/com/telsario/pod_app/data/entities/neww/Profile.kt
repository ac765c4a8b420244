/*
 * Defines a Room table keyed by the TruckId column, holding nullable name, contact, license,
 * credential and image values for each truck.
 */
package com.telsario.pod_app.data.entities.neww

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A Profile built without a truck id gets the key "default", so any two such profiles share one
 * primary key.
 */
@Entity
data class Profile(
    @PrimaryKey
    @ColumnInfo(name = "TruckId")
    var truckId: String ="default",
    var ProfileName: String? = null,
    @ColumnInfo(name = "Name")
    var name: String? = null,
    var Email: String? = null,
    var Password: String? = null,
    @ColumnInfo(name = "Phone")
    var phone: String? = null,
    @ColumnInfo(name = "LicenseNo")
    var licenseNo: String? = null,
    @ColumnInfo(name = "Address")
    var address: String? = null,
    var image: String? = null
)
