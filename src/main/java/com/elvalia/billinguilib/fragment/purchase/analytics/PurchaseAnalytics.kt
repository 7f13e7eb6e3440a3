/*
 * Reports the purchase screen being viewed or closed to the analytics library. Each event is a
 * select-content event named for the action and tagged with the launch type's value, and the
 * object keeps no state.
 */
package com.elvalia.billinguilib.fragment.purchase.analytics

import com.elvalia.billinguilib.events.SubscriptionLaunchType
import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event

object PurchaseAnalytics {

    fun logPurchaseViewed(
            launchType: SubscriptionLaunchType
    ) {
        Analytics.track(
                Event.EventBuilder()
                        .selectContent("purchase_viewed", launchType.launchType)
        )
    }

    fun logPurchaseClosed(
            launchType: SubscriptionLaunchType
    ) {
        Analytics.track(
                Event.EventBuilder()
                        .selectContent("purchase_closed", launchType.launchType)
        )
    }
}
