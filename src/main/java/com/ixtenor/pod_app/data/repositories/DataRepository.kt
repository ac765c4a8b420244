/*
 * Passes an Invoice straight to PodDao for insertion; insert suspends, so callers need a
 * coroutine.
 */
package com.ixtenor.pod_app.data.repositories

import com.ixtenor.pod_app.data.PodDao
import com.ixtenor.pod_app.data.entities.neww.Invoice

class DataRepository(private val dao: PodDao) {

    suspend fun insert(invoice: Invoice) {
        dao.insertInvoice(invoice)
    }

}
