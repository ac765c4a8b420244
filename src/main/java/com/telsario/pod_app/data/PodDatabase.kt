/*
 * Room database holding the invoice, invoice-line and profile tables, reached through one
 * process-wide instance that getInstance creates on first use from the application context.
 */
package com.telsario.pod_app.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.telsario.pod_app.data.entities.neww.Invoice
import com.telsario.pod_app.data.entities.neww.InvoiceDetails
import com.telsario.pod_app.data.entities.neww.Profile

@Database(entities = [Invoice::class, InvoiceDetails::class, Profile::class], version = 1, exportSchema = false)
abstract class PodDatabase : RoomDatabase() {
    abstract val podDao: PodDao

    companion object {
        @Volatile
        private var instance: PodDatabase? = null
        fun getInstance(context: Context): PodDatabase {
            // The lock lets only the first caller build the database; concurrent first calls wait
            // and then get the same instance, and @Volatile makes the stored reference visible
            // across threads.
            synchronized(this) {
                var database = instance
                if (database == null) {
                    // fallbackToDestructiveMigration: if the version changes with no migration,
                    // Room drops and recreates the tables, losing stored deliveries.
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
