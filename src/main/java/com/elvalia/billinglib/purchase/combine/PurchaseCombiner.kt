package com.elvalia.billinglib.purchase.combine

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * Combine two type of purchase one is subscription other is in app.
 */
class PurchaseCombiner : BiFunction<Boolean, Boolean, Boolean> {

    companion object {

        /**
         * combineLatest calls apply again whenever either source emits, so a later purchase flips
         * the result without re-subscribing.
         */
        fun combinePurchases(
            subscriptionPurchasedObservable: Observable<Boolean>,
            inAppItemPurchasedObservable: Observable<Boolean>
        ): Observable<Boolean> {
            return Observable
                .combineLatest(
                    subscriptionPurchasedObservable,
                    inAppItemPurchasedObservable,
                    PurchaseCombiner()
                )
        }

    }

    /**
     * Logical OR, so (true, x) gives true, (false, true) gives true and (false, false) gives
     * false.
     */
    override fun apply(subscriptionPurchased: Boolean, inAppPurchased: Boolean): Boolean {
        // return true if subscription check true or one of the in app item true.
        return if (subscriptionPurchased) {
            true //there is no need for check another one it already true;
        } else {
            inAppPurchased
        }
    }
}
