/*
 * Sends two custom save events to the Analytics tracker. Nothing here checks for repeats, so each
 * call logs again, including logFirstSave.
 */
package com.elvalia.imagesharelib.analytics

import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event

object SaveAnalytics {

    fun logAppLevelSave() {
        Analytics.track(Event.EventBuilder().custom("app_level_save"))
    }

    fun logFirstSave() {
        Analytics.track(Event.EventBuilder().custom("first_save"))
    }

}
