/*
 * Declares the Room database with two tables, one of InAppPurchasedEntity rows and one of
 * PurchasedItem rows, and gives out one shared instance per process through a lazily built
 * singleton that is checked twice. Callers reach the tables only through the two DAO accessors.
 */
package com.elvalia.billinglib.datasource.purchased

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.elvalia.billinglib.datasource.purchased.dao.InAppPurchasedEntity
import com.elvalia.billinglib.datasource.purchased.dao.PurchasedDao
import com.elvalia.billinglib.datasource.purchased.storage.SubscriptionPurchasedDao
import com.elvalia.billinglib.datasource.purchased.storage.PurchasedItem

@Database(
    entities = [InAppPurchasedEntity::class, PurchasedItem::class],
    version = 1,
    exportSchema = false
)
abstract class PurchasedDatabase : RoomDatabase() {

    abstract fun purchasedDao(): PurchasedDao

    abstract fun subscriptionDao(): SubscriptionPurchasedDao

    companion object {

        /**
         * Volatile, so an instance that one thread publishes is seen by other threads on the
         * unlocked fast path in getDatabase.
         */
        @Volatile
        private var INSTANCE: PurchasedDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): PurchasedDatabase {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }

            synchronized(this) {
                // Checked again under the lock because two threads can both see null at the first
                // check, and only the first one to enter should build the database.
                INSTANCE?.let { return it }
                // The application context keeps the singleton from holding an Activity. If the
                // schema version does not match and no migration exists, Room drops and recreates
                // the tables, and the stored rows are lost.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    PurchasedDatabase::class.java,
                    "purchased_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                return instance
            }
        }
    }
}
