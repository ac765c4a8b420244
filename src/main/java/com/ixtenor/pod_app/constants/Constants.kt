/*
 * Shared string constants: one preference file name and four key names.
 */
package com.ixtenor.pod_app.constants

const val PREFERENCE_NAME= "MY_APP_PREF"
const val INVOICE_ID = "INVOICE_ID"
const val INVOICE = "INVOICE"
const val BYTEARRAY = "BYTEARRAY"
const val TRUCK_ID = "TRUCK_ID"
