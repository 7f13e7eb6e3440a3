/*
 * Sends one select-content analytics event for each promotion action, all in the promote_trial
 * category.
 */
package com.elvalia.billinguilib.fragment.promote

import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event.EventBuilder

object PromoteTrialAnalytics {

    fun logCancel(promoteTrialItemId: String) {
        // The content name joins the action and the item id, so an id of summer gives
        // promote_trial_cancel_summer and each item's events are counted apart.
        Analytics.track(
            EventBuilder().selectContent(
                "promote_trial",
                "promote_trial_cancel_${promoteTrialItemId}"
            )
        )
    }

    fun logTry(promoteTrialItemId: String) {
        Analytics.track(
            EventBuilder().selectContent(
                "promote_trial",
                "promote_trial_try_${promoteTrialItemId}"
            )
        )
    }

    fun logShown(promoteTrialItemId: String) {
        Analytics.track(
            EventBuilder().selectContent(
                "promote_trial",
                "promote_trial_shown_${promoteTrialItemId}"
            )
        )
    }
}
