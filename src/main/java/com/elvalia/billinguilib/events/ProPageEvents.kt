/*
 * Sends analytics events for the pro page through Analytics.track, one custom event per call:
 * viewed, closed, and continue clicked, where only the continue event also carries the itemId
 * passed in.
 */
package com.elvalia.billinguilib.events

import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event

object ProPageEvents {

    fun sendPageViewed() {
        Analytics.track(
            Event.EventBuilder()
                .custom("pro_page_viewed")
        )
    }

    fun sendContinueClicked(itemId: String) {
        Analytics.track(
            Event.EventBuilder()
                .put("itemId", itemId)
                .custom("pro_page_continue")
        )
    }

    fun sendPageClosed() {
        Analytics.track(
            Event.EventBuilder()
                .custom("pro_page_closed")
        )
    }
}
