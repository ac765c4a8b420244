/*
 * A single callback for objects that handle a back press themselves.
 */
package com.telsario.pod_app.utils

interface OnBackPressed {
    fun onBackPressed()
}
