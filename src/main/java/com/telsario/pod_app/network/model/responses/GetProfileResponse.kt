/*
 * Holds profile fields from a reply; all are mutable and null by default except truckId, which
 * must be supplied.
 */
package com.telsario.pod_app.network.model.responses

data class GetProfileResponse(
    var __v: Int? = null,
    var _id: String? = null,
    var address: String? = null,
    var name: String? = null,
    var password: String? = null,
    var phoneNumber: String? = null,
    var truckId: String,
    var licenseNo: String? = null,
    var profileImage: String? = null
)
