/*
 * Copies each Play Billing Purchase, field by field, into an InAppPurchasedEntity for storage and
 * keeps the list order. An empty input gives an empty list.
 */
package com.elvalia.billinglib.datasource.purchased.mapper

import com.android.billingclient.api.Purchase
import com.elvalia.billinglib.datasource.purchased.dao.InAppPurchasedEntity

class PurchasedItemMapper {

    fun toPurchasedItems(input: List<Purchase>): List<InAppPurchasedEntity> {
        return input.map {
            InAppPurchasedEntity(
                orderId = it.orderId,
                sku = it.sku,
                purchaseToken = it.purchaseToken,
                isAutoRenewing = it.isAutoRenewing,
                purchaseTime = it.purchaseTime,
                purchaseState = it.purchaseState
            )
        }
    }
}
