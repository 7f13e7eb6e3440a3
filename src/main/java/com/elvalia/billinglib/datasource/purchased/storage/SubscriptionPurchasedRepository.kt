package com.elvalia.billinglib.datasource.purchased.storage

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Repository for saving or fetching items from local storage.
 */
class SubscriptionPurchasedRepository(private val subscriptionPurchasedDao: SubscriptionPurchasedDao) {

    /**
     * Saves purchase data into local storage, replacing the stored items.
     *
     * @param subscriptionPurchasedItems list of purchased items.
     */
    fun savePurchasedItems(subscriptionPurchasedItems: List<PurchasedItem>) =
        Completable.create { emitter ->
            subscriptionPurchasedDao.replacePurchasedItems(subscriptionPurchasedItems)
            // Completes only after the replace returns. If the DAO throws, Completable.create
            // turns the exception into onError. The storage work runs on the io scheduler.
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())

    /**
     * Returns [List] of [PurchasedItem] from local storage
     */
    fun getPurchasedItems(): Single<List<PurchasedItem>> {
        // Returned as the DAO gives it; no scheduler is applied here, unlike savePurchasedItems.
        return subscriptionPurchasedDao.getPurchasedItems()
    }

    /**
     * Continuous flow of [PurchasedItem] objects
     */
    fun observePurchasedItems(): Observable<List<PurchasedItem>> {
        return subscriptionPurchasedDao.observePurchasedItems()
    }
}
