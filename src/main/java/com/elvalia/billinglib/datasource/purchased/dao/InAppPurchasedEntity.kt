package com.elvalia.billinglib.datasource.purchased.dao

/**
 * One row of `in_app_purchased` (see InAppPurchasedDaoImpl): productId is [sku], purchasedToken is
 * [purchaseToken]. The table keeps [isAcknowledged] but has no auto-renewing column, so
 * [isAutoRenewing] is not stored.
 */
data class InAppPurchasedEntity @JvmOverloads constructor(
    val orderId: String,
    val sku: String,
    val purchaseToken: String,
    val isAcknowledged: Boolean = false,
    val purchaseTime: Long,
    val purchaseState: Int,
    val isAutoRenewing: Boolean = false
) {
    val purchaseDate: Long
        get() = purchaseTime
}
