/*
 * Answers whether the user owns a product by merging two sources. One source says whether any
 * subscription purchase exists. The other says whether the given in-app product was bought.
 * isPurchased turns the in-app check into an Observable and hands both streams to
 * PurchaseCombiner, which yields true when either one is true. For example, no subscription and a
 * bought in-app item gives true.
 */
package com.elvalia.billinglib.purchase

import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionProduct
import com.elvalia.billinglib.purchase.combine.PurchaseCombiner
import com.elvalia.billinglib.purchased.inapp.InAppPurchasedRepository
import com.elvalia.billinglib.repository.purchased.subscription.SubscriptionPurchasedRepository
import io.reactivex.Observable

/**
 * Use to provide state of user made purchase in app.
 */
internal class PurchasedStateProvider(
    private var appSubscriptions: List<SubscriptionProduct>,
    private val inAppPurchasedRepository: InAppPurchasedRepository,
    private val subscriptionsPurchasedRepository: SubscriptionPurchasedRepository
) {

    /**
     * Replaces the stored list, but isPurchased never reads it, because the subscription check
     * asks the repository for any purchase at all.
     */
    fun setAppSubscriptions(appSubscriptions: List<SubscriptionProduct>) {
        this.appSubscriptions = appSubscriptions
    }

    fun isPurchased(productId: String): Observable<Boolean> {
        val subscriptionPurchasedObservable = observeSubscriptionPurchased()
        val inAppItemPurchasedObservable =
            inAppPurchasedRepository.isPurchased(productId).toObservable()
        return PurchaseCombiner.combinePurchases(
            subscriptionPurchasedObservable,
            inAppItemPurchasedObservable
        )
    }

    private fun observeSubscriptionPurchased(): Observable<Boolean> {
        return subscriptionsPurchasedRepository.hasPurchases()
    }
}
