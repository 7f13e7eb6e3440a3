package com.elvalia.billinglib

/**
 * Outcome of a purchase flow, carried in [PurchaseResultData].
 */
enum class PurchaseResult {
    PURCHASED,
    ALREADY_HAVE,
    CANCELLED,
    ERROR,
    LOADING
}
