/*
 * Builds the review-request schedule from Firebase Remote Config, with defaults when the config is
 * unavailable.
 */
package com.elvalia.imagesharelib

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elvalia.reviewlib.ReviewRequestData
import com.elvalia.reviewlib.TimeUnit

class ReviewConfigProvider {

    private var remoteConfig: FirebaseRemoteConfig? = null

    init {
        // If getInstance throws, remoteConfig stays null and getReviewConfig returns 1 day without
        // waiting.
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig?.fetchAndActivate()
        } catch (e: Exception) {

        }
    }

    fun getReviewConfig(): ReviewRequestData {
        var periodInDays = remoteConfig?.getLong("review_time_period") ?: 1
        // A remote value of 0 is raised to 1 day.
        if (periodInDays == 0L) {
            periodInDays = 1
        }

        val waitForFirstPeriod = remoteConfig?.getBoolean("wait_for_first_period") ?: false

        return ReviewRequestData(TimeUnit.DAY, periodInDays, waitForFirstPeriod)
    }

    companion object {

    }
}
