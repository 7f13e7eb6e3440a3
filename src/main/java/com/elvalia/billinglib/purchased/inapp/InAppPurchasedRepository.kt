/*
 * Joins a remote purchase manager with a local store of purchased in-app items. At construction it
 * subscribes to the manager's purchase updates, maps the successful ones to stored items and saves
 * them, so callers never write purchases themselves. isPurchased reads only the local store, while
 * connect and purchase go to the remote side.
 */
package com.elvalia.billinglib.purchased.inapp

import android.app.Activity
import com.android.billingclient.api.SkuDetails
import com.elvalia.billinglib.PurchaseResultData
import com.elvalia.billinglib.Resource2
import com.elvalia.billinglib.datasource.purchased.billing.PurchaseManager
import com.elvalia.billinglib.datasource.purchased.dao.PurchasedRepository
import com.elvalia.billinglib.datasource.purchased.mapper.PurchasedItemMapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

internal class InAppPurchasedRepository constructor(
    private val inAppPurchasedRemoteDataSource: PurchaseManager,
    private val inAppPurchasedLocalDataSource: PurchasedRepository,
    private val inAppPurchasedMapper: PurchasedItemMapper
) {

    private val disposables = CompositeDisposable()

    init {
        // The subscription starts at construction and is held in disposables for the life of this
        // object.
        observePurchases()
    }

    fun isPurchased(productId: String) = inAppPurchasedLocalDataSource.hasPurchased(productId)

    fun connect() = inAppPurchasedRemoteDataSource.refreshPurchases()

    /**
     * The result stream is returned to the caller; this method does not itself write anything
     * locally.
     */
    fun purchase(
        activity: Activity,
        product: SkuDetails
    ): Observable<Resource2<PurchaseResultData>> = inAppPurchasedRemoteDataSource.purchase(activity, product)
        .subscribeOn(Schedulers.io())

    // Stores every successful purchase update in the local data source.
    private fun observePurchases() {
        // Failed updates are dropped by the filter, and data!! relies on a success carrying data.
        // An error from savePurchases ends this subscription.
        disposables.add(
            inAppPurchasedRemoteDataSource.observePurchases()
                .filter { it.isSuccess }
                .map { inAppPurchasedMapper.toPurchasedItems(it.data!!) }
                .flatMapCompletable { inAppPurchasedLocalDataSource.savePurchases(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        )
    }
}
