/*
 * Keeps the truck, invoice and company IDs, the language and the last coordinates in a private
 * SharedPreferences file, and reads them back with defaults. Each public setter calls a typed put,
 * which writes through one shared editor and commits synchronously. Getters return 0, "" or false
 * when a key is missing.
 */
package com.telsario.pod_app.data.repositories

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.telsario.pod_app.model.LatLangLocation

class PrefRepository(
    val context: Context
) {

    private val pref: SharedPreferences =
        context.getSharedPreferences("MY_APP_PREF", Context.MODE_PRIVATE)
    /**
     * One editor is created once and reused by every put, clear and clearData call, and each call
     * commits at once, so a later read through pref sees the value.
     */
    private val editor: SharedPreferences.Editor = pref.edit()
    private val gson: Gson = Gson()

    private fun put(key: String, value: Long) {
        editor.putLong(key, value)
        editor.commit()
    }

    private fun put(key: String, value: Int) {
        editor.putInt(key, value)
        editor.commit()
    }

    private fun put(key: String, value: String) {
        editor.putString(key, value)
        editor.commit()
    }

    private fun put(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.commit()
    }

    private fun clear(key: String) {
        editor.remove(key)
        editor.commit()
    }

    private fun getLong(key: String): Long {
        return pref.getLong(key, 0)
    }

    private fun getInt(key: String): Int {
        return pref.getInt(key, 0)
    }

    private fun getString(key: String): String {
        // A missing key yields "", so a caller cannot tell an unset ID from one that was set to an
        // empty string.
        return pref.getString(key, "")!!
    }

    private fun getBoolean(key: String): Boolean {
        return pref.getBoolean(key, false)
    }

    //--Truck ID--
    fun setTruckID(truckId: String) {
        put("TRUCK_ID", truckId)
    }

    fun getTruckID(): String {
        return getString("TRUCK_ID")
    }

    //--Invoice ID--
    fun setInvoiceID(invoiceId: String) {
        put("INVOICE_ID", invoiceId)
    }

    fun getInvoiceID(): String {
        return getString("INVOICE_ID")
    }

    //--Company --
    fun setCompanyID(companyId: String) {
        put("COMPANY_ID", companyId)
    }

    fun getCompanyID(): String {
        return getString("COMPANY_ID")
    }

    //--Language--
    fun setLanguage(language: String) {
        put("LANGUAGE", language)
    }

    fun getLanguage(): String {
        return getString("LANGUAGE")
    }

    //--Latitude & Longitude --
    fun setLatLng(latitude: Double, longitude: Double) {
        // Doubles are saved as their toString text, e.g. 52.1 becomes "52.1", and getLatLng parses
        // them back.
        put("LATITUDE", latitude.toString())
        put("LONGITUDE", longitude.toString())
    }

    fun getLatLng(): LatLangLocation {
        var latLangLocation = LatLangLocation()
        // An unset key reads as "" and becomes 0.0, so before any setLatLng call both fields are
        // 0.0, not null.
        latLangLocation.latitude =
            getString("LATITUDE").ifEmpty { "0.0" }.toDouble()
        latLangLocation.longitude =
            getString("LONGITUDE").ifEmpty { "0.0" }.toDouble()
        return latLangLocation
    }

    fun clearData() {
        // This removes every key in the file, not only the keys this class sets.
        editor.clear()
        editor.commit()
    }
}
