/*
 * Declares the Room database over the three entity tables and hands out one shared instance per
 * process. getInstance builds it on the first call from the application context, so a passed
 * Activity is not kept alive, and later calls return the same object.
 */
package com.ixtenor.pod_app.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ixtenor.pod_app.data.entities.neww.Invoice
import com.ixtenor.pod_app.data.entities.neww.InvoiceDetails
import com.ixtenor.pod_app.model.Signature

@Database(entities = [Invoice::class, InvoiceDetails::class, Signature::class],version = 2, exportSchema = false)
abstract class PodDatabase:RoomDatabase() {
    abstract val podDao: PodDao

    companion object {
        @Volatile
        private var instance: PodDatabase? = null
        fun getInstance(context: Context): PodDatabase {
            // Every call takes the lock, even after the database exists.
            synchronized(this) {
                var database = instance
                if (database == null) {
                    // If the version rises with no migration given, Room drops and recreates all
                    // tables, losing stored invoices and signatures.
                    database = Room.databaseBuilder(
                        context.applicationContext,
                        PodDatabase::class.java,
                        "pod_database"
                    ).fallbackToDestructiveMigration()
                        .build()
                    instance = database
                }
                return database
            }
        }
    }

}
