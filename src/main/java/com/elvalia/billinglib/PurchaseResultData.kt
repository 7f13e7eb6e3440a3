/*
 * Pairs a purchase outcome with its purchase, which may be null.
 */
package com.elvalia.billinglib

import com.android.billingclient.api.Purchase

data class PurchaseResultData(val purchase: Purchase?, val purchaseResult: PurchaseResult)
