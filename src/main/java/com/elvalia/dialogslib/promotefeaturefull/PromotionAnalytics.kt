/*
 * Sends the dialog's click events to Analytics, each recorded as a content selection under the
 * promote_feature category. The skip event carries no extra field. The action event adds the
 * tapped page index.
 */
package com.elvalia.dialogslib.promotefeaturefull

import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event

object PromotionAnalytics {

    private const val CANCEL_CLICKED = "cancel_clicked"

    private const val PROMOTE_CLICKED = "promote_clicked"
    private const val CLICKED_INDEX = "clicked_index"

    private const val PROMOTE_FEATURE = "promote_feature"

    fun trackCancelClicked() {
        Analytics.track(
                Event.EventBuilder()
                        .selectContent(PROMOTE_FEATURE, CANCEL_CLICKED)
        )
    }

    fun trackPromoteClicked(promotePageIndex: Int) {
        Analytics.track(
                Event.EventBuilder()
                        .put(CLICKED_INDEX, promotePageIndex.toString())
                        .selectContent(PROMOTE_FEATURE, PROMOTE_CLICKED))
    }

}
