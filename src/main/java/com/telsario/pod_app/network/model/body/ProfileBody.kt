package com.telsario.pod_app.network.model.body

/**
 * Body of PATCH profile/{id}; the keys follow GetProfileResponse. Gson leaves null fields out, so
 * password and profileImage are only sent when given.
 */
data class ProfileBody(
    val address: String,
    val licenseNo: String,
    val name: String,
    val password: String? = null,
    val profileImage: String? = null,
    val phoneNumber: String
)
