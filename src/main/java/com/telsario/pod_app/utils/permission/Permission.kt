/*
 * Groups Android manifest permission strings into named sets that are requested together, and maps
 * one permission string back to the set that holds it.
 */
package com.telsario.pod_app.utils.permission

import android.Manifest

sealed class Permission(vararg val permissions: String) {

    object Camera : Permission(Manifest.permission.CAMERA)
    object Storage : Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    object Location : Permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Mixes a storage permission with fine location, and from() never returns this set.
     */
    object MandatoryForFeatureOne : Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)


    companion object {
        /**
         * Each permission maps to its single-type set, e.g. READ_EXTERNAL_STORAGE gives Storage;
         * any other string throws IllegalArgumentException.
         */
        fun from(permission: String): Permission {
            return when (permission) {
                Manifest.permission.CAMERA -> Camera
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> Storage
                Manifest.permission.READ_EXTERNAL_STORAGE -> Storage
                Manifest.permission.ACCESS_FINE_LOCATION -> Location
                Manifest.permission.ACCESS_COARSE_LOCATION -> Location
                else -> throw IllegalArgumentException("Unknown permission: $permission")
            }
        }
    }
}
