/*
 * Holds in-app and subscription items in separate lists. empty returns new empty lists for loading
 * and error results.
 */
package com.elvalia.billinguilib.b.a

data class PurchasableProductListData(
    val inAppProducts: List<PurchasableProductItem>,
    val subscriptionProducts: List<PurchasableProductItem>
) {
    companion object {
        fun empty(): PurchasableProductListData {
            return PurchasableProductListData(ArrayList(), ArrayList())
        }
    }
}
