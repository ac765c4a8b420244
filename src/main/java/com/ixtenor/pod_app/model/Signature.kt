package com.ixtenor.pod_app.model

import androidx.room.ColumnInfo

data class Signature(
    var name: String? = null,
    var comment: String? = null,
    var image: String? = null,
    @ColumnInfo(name = "Invoice") var invoice: String
)
