/*
 * Joins a purchase-flow manager with a local store of purchased subscription items. At
 * construction it subscribes to the manager's purchase updates, maps the successful ones to stored
 * items and saves them. hasPurchases reads only the local store, while connect and purchase go to
 * the remote side. As a result, a purchase completed through purchase() shows up in hasPurchases
 * only once the remote update has been saved locally.
 */
package com.elvalia.billinglib.repository.purchased.subscription

import android.app.Activity
import com.android.billingclient.api.SkuDetails
import com.elvalia.billinglib.PurchaseResultData
import com.elvalia.billinglib.Resource2
import com.elvalia.billinglib.datasource.purchased.flow.PurchaseFlowManager
import com.elvalia.billinglib.datasource.purchased.mapper2.PurchasedItemMapper
import com.elvalia.billinglib.datasource.purchased.storage.SubscriptionPurchasedRepository as SubscriptionPurchasedLocalDataSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

internal class SubscriptionPurchasedRepository constructor(
    private val subscriptionPurchasedRemoteDataSource: PurchaseFlowManager,
    private val subscriptionPurchasedLocalDataSource: SubscriptionPurchasedLocalDataSource,
    private val subscriptionPurchaseMapper: PurchasedItemMapper
) {

    private val disposables = CompositeDisposable()

    init {
        // The subscription starts at construction and is held in disposables for the life of this
        // object.
        observePurchases()
    }

    /**
     * Maps each emitted list of stored items to a flag: an empty list gives false, and one item
     * gives true.
     */
    fun hasPurchases() =
        subscriptionPurchasedLocalDataSource.observePurchasedItems()
            .map { it.isNotEmpty() }
            .subscribeOn(Schedulers.io())

    fun connect() = subscriptionPurchasedRemoteDataSource.refreshPurchases()

    /**
     * The flow's result goes back to the caller; saving happens only through observePurchases.
     */
    fun purchase(
        activity: Activity,
        product: SkuDetails
    ): Observable<Resource2<PurchaseResultData>> = subscriptionPurchasedRemoteDataSource.launchPurchaseFlow(activity, product)
        .subscribeOn(Schedulers.io())

    // Stores every successful purchase update in the local data source.
    private fun observePurchases() {
        // Failed updates are dropped by the filter, and data!! relies on a success carrying data.
        // An error from savePurchasedItems ends this subscription.
        disposables.add(
            subscriptionPurchasedRemoteDataSource.observePurchases()
                .filter { it.isSuccess }
                .map { subscriptionPurchaseMapper.mapToPurchasedItems(it.data!!) }
                .flatMapCompletable { subscriptionPurchasedLocalDataSource.savePurchasedItems(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        )
    }
}
