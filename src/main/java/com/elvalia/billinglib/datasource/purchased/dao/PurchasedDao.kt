/*
 * Room queries over the purchased_items table, plus replace(), which swaps the whole stored set in
 * one transaction.
 */
package com.elvalia.billinglib.datasource.purchased.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Single

@Dao
interface PurchasedDao {

    @Query("SELECT * FROM purchased_items")
    fun getPurchased(): Single<List<InAppPurchasedEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(purchasedItems: List<InAppPurchasedEntity>)

    @Query("DELETE FROM purchased_items")
    fun deleteAll()

    @Transaction
    fun replace(purchasedItems: List<InAppPurchasedEntity>) {
        deleteAll()
        insert(purchasedItems)
    }
}
