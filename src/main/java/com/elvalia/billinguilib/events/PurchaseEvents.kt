/*
 * Records which SubscriptionLaunchType started a purchase, sending its launchType string as the
 * value of one purchase_launch_type analytics event.
 */
package com.elvalia.billinguilib.events

import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event

object PurchaseEvents {

    fun logPurchaseLaunch(subscriptionLaunchType: SubscriptionLaunchType) {
        Analytics.track(
            Event.EventBuilder()
                .customWithValue("purchase_launch_type", subscriptionLaunchType.launchType)
        )
    }
}
