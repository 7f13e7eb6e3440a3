package com.elvalia.billinglib.datasource.purchased.storage

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interface for DAO object of [PurchasedItem].
 */
interface SubscriptionPurchasedDao {
    /**
     * Clears stored items and inserts the given ones.
     */
    fun replacePurchasedItems(purchasedItems: List<PurchasedItem>) {
        // Clearing runs first, so storage ends up holding exactly the given list; an empty list
        // leaves it empty.
        clearPurchasedItems()
        insertPurchasedItems(purchasedItems)
    }

    fun observePurchasedItems(): Observable<List<PurchasedItem>>

    fun getPurchasedItems(): Single<List<PurchasedItem>>

    fun insertPurchasedItems(purchasedItems: List<PurchasedItem>): Unit

    fun clearPurchasedItems(): Unit
}
