package com.telsario.pod_app.utils.permission

import android.app.AlertDialog
import android.content.pm.PackageManager

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks for runtime permissions on behalf of a fragment. from() registers the result launcher, so
 * it must be called while the fragment is being created (e.g. in a property initializer). The
 * permissions given to request() are kept, so later checkPermission calls check the same ones.
 */
class PermissionManager private constructor(private val fragment: Fragment) {

    private val requiredPermissions = linkedSetOf<Permission>()
    private var rationale: String? = null
    private var callback: (Boolean) -> Unit = {}

    private val permissionLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            callback(results.isNotEmpty() && results.values.all { it })
        }

    companion object {
        fun from(fragment: Fragment) = PermissionManager(fragment)
    }

    fun rationale(description: String): PermissionManager {
        rationale = description
        return this
    }

    fun request(vararg permission: Permission): PermissionManager {
        requiredPermissions.addAll(permission)
        return this
    }

    /**
     * Calls back true at once when everything is granted; otherwise shows the rationale first
     * when the system asks for one, then requests and calls back true only if all were granted.
     */
    fun checkPermission(callback: (Boolean) -> Unit) {
        this.callback = callback
        val permissions = requiredPermissions.flatMap { it.permissions.asList() }.distinct()
        when {
            permissions.all {
                ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED
            } -> callback(true)
            rationale != null && permissions.any { fragment.shouldShowRequestPermissionRationale(it) } ->
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle("Permission required")
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton("OK") { _, _ -> permissionLauncher.launch(permissions.toTypedArray()) }
                    .setNegativeButton("Cancel") { _, _ -> callback(false) }
                    .show()
            else -> permissionLauncher.launch(permissions.toTypedArray())
        }
    }
}
