package com.elvalia.billinglib.datasource.products.subscriptions

/**
 * Current subscription product types
 */
public enum class SubscriptionType {
    /**
     * Each constant has a matching factory in SubscriptionProduct's companion.
     */
    WEEKLY,
    MONTHLY,
    SIX_MONTHLY,
    YEARLY
}
