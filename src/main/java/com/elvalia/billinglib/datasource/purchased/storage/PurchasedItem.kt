package com.elvalia.billinglib.datasource.purchased.storage

/**
 * One row of `subscription_purchased` (see SubscriptionPurchasedDaoImpl): productId is [sku],
 * purchasedToken is [purchaseToken], autoRenewing is [isAutoRenewing].
 */
data class PurchasedItem(
    val orderId: String,
    val sku: String,
    val purchaseToken: String,
    val isAcknowledged: Boolean,
    val purchaseTime: Long,
    val purchaseState: Int,
    val isAutoRenewing: Boolean
) {
    val purchaseDate: Long
        get() = purchaseTime
}
