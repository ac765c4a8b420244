/*
 * Stand-in for play-services-location's LocationSettingsStatusCodes: the real one ships with
 * play-services-location, which needs Google Play services. Only the code MapFragment tests for; its
 * value is the one of play-services-basement's CommonStatusCodes (served, real).
 */
package com.google.android.gms.location

import com.google.android.gms.common.api.CommonStatusCodes

object LocationSettingsStatusCodes {
    /** Settings are not satisfied, and a ResolvableApiException can ask the user to change them. */
    const val RESOLUTION_REQUIRED: Int = CommonStatusCodes.RESOLUTION_REQUIRED
}
