/*
 * Sends purchase-flow events to Analytics, one method per step. Each method builds a custom Event
 * with a fixed name and passes it straight to Analytics.track. Only logPurchaseStarted attaches
 * data, which is the product id under the key productId. The object keeps no state, so the calls
 * can come in any order.
 */
package com.elvalia.billinglib.analytics

import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event

/**
 * Purchase analytics class let us to track Purchase Events.
 */
object PurchaseAnalytics {

    fun logPurchaseStarted(productId: String) {
        val event = Event.EventBuilder()
            .put("productId", productId)
            .custom("purchase_started")
        Analytics.track(event)
    }

    fun logPurchaseConnected() {
        val event = Event.EventBuilder()
            .custom("purchase_connected")
        Analytics.track(event)
    }

    fun logProductFetched() {
        val event = Event.EventBuilder()
            .custom("purchase_product_fetched")
        Analytics.track(event)
    }

    fun logPurchaseSuccess() {
        val event = Event.EventBuilder()
            .custom("purchase_success")
        Analytics.track(event)
    }

    fun logPurchaseCancelled() {
        val event = Event.EventBuilder()
            .custom("purchase_cancelled")
        Analytics.track(event)
    }

}
