/*
 * Wraps a list of SignatureDataObj records in one body; the list may be empty.
 */
package com.telsario.pod_app.network.model.body

data class SignatureListBody(
    val SignatureDataObj: List<SignatureDataObj>
)
