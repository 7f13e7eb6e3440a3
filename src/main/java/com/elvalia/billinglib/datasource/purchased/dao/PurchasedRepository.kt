/*
 * Wraps PurchasedDao in Rx types: it checks whether a SKU is owned, replaces the stored list on
 * the io scheduler, and passes reads through unchanged.
 */
package com.elvalia.billinglib.datasource.purchased.dao

import com.android.billingclient.api.Purchase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PurchasedRepository(
    private val inAppPurchasedDao: PurchasedDao
) {

    /**
     * True only if a stored row has this SKU and PURCHASED state. A pending row, or an empty
     * table, gives false.
     */
    fun hasPurchased(productId: String): Single<Boolean> {
        return inAppPurchasedDao.getPurchased()
            .map {
                val filteredItems = it.filter {
                    it.sku == productId && it.purchaseState == Purchase.PurchaseState.PURCHASED
                }

                //true if list is not empty
                filteredItems.isNotEmpty()
            }
    }

    fun savePurchases(inAppPurchasedItems: List<InAppPurchasedEntity>): Completable {
        return Completable.create {
            inAppPurchasedDao.replace(inAppPurchasedItems)

            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    fun getPurchases(): Single<List<InAppPurchasedEntity>> {
        return inAppPurchasedDao.getPurchased()
    }
}
