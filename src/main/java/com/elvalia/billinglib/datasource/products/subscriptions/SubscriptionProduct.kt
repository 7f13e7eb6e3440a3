package com.elvalia.billinglib.datasource.products.subscriptions

/**
 * Model class for subscriptions
 */
public class SubscriptionProduct(
    private val subscriptionName: String,
    public val subscriptionType: SubscriptionType
) {

    public val name: String get() = subscriptionName

    /** The product id in the store is the subscription's name. */
    public val productId: String get() = subscriptionName

    public val type: SubscriptionType get() = subscriptionType

    /**
     * Each factory pairs a fixed name with its type, such as "six_monthly" with SIX_MONTHLY. Every
     * call returns a new instance.
     */
    public companion object {

        /**
         * Create weekly subscription product
         */
        public fun createWeekly(): SubscriptionProduct {
            return SubscriptionProduct("weekly", SubscriptionType.WEEKLY)
        }

        /**
         * Create monthly subscription product
         */
        public fun createMonthly(): SubscriptionProduct {
            return SubscriptionProduct("monthly", SubscriptionType.MONTHLY)
        }

        /**
         * Create six monthly subscription product
         */
        public fun createSixMonthly(): SubscriptionProduct {
            return SubscriptionProduct("six_monthly", SubscriptionType.SIX_MONTHLY)
        }

        /**
         * Create yearly subscription product
         */
        public fun createYearly(): SubscriptionProduct {
            return SubscriptionProduct("yearly", SubscriptionType.YEARLY)
        }
    }
}
