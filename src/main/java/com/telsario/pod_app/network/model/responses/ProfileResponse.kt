package com.telsario.pod_app.network.model.responses

/**
 * What PATCH profile/{id} returns: the stored profile. Callers only test the body for null, so
 * every field is optional.
 */
data class ProfileResponse(
    val address: String? = null,
    val name: String? = null,
    val phoneNumber: String? = null,
    val truckId: String? = null,
    val licenseNo: String? = null,
    val profileImage: String? = null
)
