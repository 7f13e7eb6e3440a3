package com.elvalia.billinglib

/**
 * What kind of Play product a purchase is for: a one-time in-app item or a subscription.
 */
enum class ProductType {
    IN_APP,
    SUBSCRIPTION
}
