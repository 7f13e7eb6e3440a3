/*
 * Sends analytics events for the promote-feature sheet. Both events use the same target name and
 * are told apart only by the action string, shown or clicked.
 */
package com.elvalia.dialogslib.promotefeaturebottom

import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event.EventBuilder

object PromoteFeatureAnalytics {

    private const val promoteFeatureTargetName = "promote_feature_bottom"

    fun trackShown() {
        Analytics.track(
            EventBuilder()
                .selectContent(promoteFeatureTargetName, "shown")
        )
    }

    fun trackClicked() {
        Analytics.track(
            EventBuilder()
                .selectContent(promoteFeatureTargetName, "clicked")
        )
    }
}
