package com.elvalia.dialogslib.continueediting

import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event

/**
 * Logs the continue-editing sheet's choices through Analytics, each as a select-content event
 * under "continue_dialog".
 */
internal object ContinueEditingAnalytics {

    fun trackContinue() {
        Analytics.track(
            Event.EventBuilder()
                .selectContent("continue_dialog", "continue")
        )
    }

    /**
     * Save sends two events: the select-content one and a custom "app_level_save".
     */
    fun trackSave() {
        Analytics.track(
            Event.EventBuilder()
                .selectContent("continue_dialog", "save")
        )

        Analytics.track(
            Event.EventBuilder()
                .custom(eventName = "app_level_save")
        )
    }

    /**
     * For an enum, toString gives its name, such as "CROP".
     */
    fun trackEditAction(editAction: EditAction) {
        Analytics.track(
            Event.EventBuilder()
                .selectContent("continue_dialog", editAction.toString())
        )
    }
}
