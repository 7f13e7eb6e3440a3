/*
 * Builds the product list stream from the billing manager. It queries in-app products only when a
 * sku is given, queries subscriptions by each configured subscription's name, and combines both
 * through ProductListCombiner.
 */
package com.elvalia.billinguilib.b.a

import com.elvalia.billinglib.BillingManager
import com.elvalia.billinglib.Resource2

import io.reactivex.Observable

class ProductRepository(private val kasa: BillingManager) {

    fun fetchProducts(sku: String?): Observable<Resource2<PurchasableProductListData>> {

        // With a null sku, the in-app side is an immediate success with an empty list, so
        // combineLatest can still emit.
        val inAppObservable = sku?.let {
            kasa.getInAppProducts(listOf(sku))
        } ?: run {
            Observable.just(Resource2.success(arrayListOf()))
        }

        val subscriptionSkuList = arrayListOf<String>()
        kasa.getSubscriptions().forEach {
            subscriptionSkuList.add(it.name)
        }

        val subscriptionObservable = kasa.getSubscriptionProducts(subscriptionSkuList)

        return ProductListCombiner.combineLatest2(
            inAppProductObservable = inAppObservable,
            subscriptionProductObservable = subscriptionObservable
        )
    }
}
