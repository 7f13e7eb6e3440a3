/*
 * Reports filter usage to the Analytics library. Each method tracks one select-content event with
 * a fixed event name (item selected, pro applied or saved) and the given filter name.
 */
package com.elvalia.imagefilterlib.analytics

import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event

object FilterAnalytics {
    fun logItemSelected(filterName: String) {
        Analytics.track(Event.EventBuilder().selectContent("filter_item_selected", filterName))
    }

    fun logProApplied(filterName: String) {
        Analytics.track(Event.EventBuilder().selectContent("filter_item_pro_apply", filterName))
    }

    fun logSaved(combinedFilterName: String) {
        Analytics.track(Event.EventBuilder().selectContent("filter_saved", combinedFilterName))
    }
}
