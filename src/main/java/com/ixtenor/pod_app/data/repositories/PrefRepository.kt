/*
 * Keeps the truck ID and invoice ID as strings in one private SharedPreferences file, through
 * typed private put and get helpers. Each write commits synchronously through a single editor that
 * is created once and shared by every helper and by clearData.
 */
package com.ixtenor.pod_app.data.repositories

import android.content.Context
import com.google.gson.Gson

class PrefRepository(val context: Context) {

    private val pref = context.getSharedPreferences("MY_APP_PREF", Context.MODE_PRIVATE)
    /**
     * Each put or clear calls commit right away, so the write finishes before the method returns
     * and blocks the calling thread.
     */
    private val editor = pref.edit()

    private val gson = Gson()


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

    /**
     * A missing key yields the empty default, so both ID getters return empty text until a set
     * call stores a value.
     */
    private fun getString(key: String): String {
        return pref.getString(key, "")!!
    }

    private fun getBoolean(key: String): Boolean {
        return pref.getBoolean(key, false)
    }



    fun setTruckID(truckId: String) {
        put("TRUCK_ID", truckId)
    }

    fun getTruckID(): String {
        return getString("TRUCK_ID")
    }

    fun setInvoiceID(invoiceId: String) {
        put("INVOICE_ID", invoiceId)
    }

    fun getInvoiceID(): String {
        return getString("INVOICE_ID")
    }

    /**
     * Removes every key in this preferences file, not only the two IDs.
     */
    fun clearData() {
        editor.clear()
        editor.commit()
    }
}
