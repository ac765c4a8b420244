/*
 * Room entity holding name, comment and image text, keyed by the Invoice column, so each invoice
 * has at most one row.
 */
package com.ixtenor.pod_app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Signature(
    var name: String? = null,
    var comment: String? = null,
    var image: String? = null,
    @PrimaryKey @ColumnInfo(name = "Invoice") var invoice: String
)
