/*
 * Converts billing-library Purchase objects into PurchasedItem values, copying the order id, sku,
 * token, acknowledgement flag, purchase time, state and auto-renewal flag for each one.
 */
package com.elvalia.billinglib.datasource.purchased.mapper2

import com.android.billingclient.api.Purchase
import com.elvalia.billinglib.datasource.purchased.storage.PurchasedItem

class PurchasedItemMapper {
    /**
     * Output keeps the input's order and length, with one item per purchase; an empty input gives
     * an empty list.
     */
    fun mapToPurchasedItems(input: List<Purchase>): List<PurchasedItem> {
        val purchasedItems = mutableListOf<PurchasedItem>()
        for (purchase in input) {
            purchasedItems.add(
                PurchasedItem(
                    purchase.orderId,
                    purchase.sku,
                    purchase.purchaseToken,
                    purchase.isAcknowledged,
                    purchase.purchaseTime,
                    purchase.purchaseState,
                    purchase.isAutoRenewing
                )
            )
        }
        return purchasedItems
    }
}
