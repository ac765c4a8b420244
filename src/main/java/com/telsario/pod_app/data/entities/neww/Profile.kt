package com.telsario.pod_app.data.entities.neww

/**
 * TruckId falls back to "default" rather than null, so it is never null.
 */
data class Profile(
    var TruckId: String ="default",
    var ProfileName: String? = null,
    var Name: String? = null,
    var Email: String? = null,
    var Password: String? = null,
    var Phone: String? = null,
    var LicenseNo: String? = null,
    var Address: String? = null,
    var image: String? = null
)
