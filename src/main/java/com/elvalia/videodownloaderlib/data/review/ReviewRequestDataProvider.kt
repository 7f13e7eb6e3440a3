/*
 * Builds the review-prompt settings from Firebase Remote Config, falling back to fixed defaults
 * when the config is unavailable or a value is zero. The init block gets the singleton and starts
 * fetchAndActivate without waiting for it to finish. As a result, getReviewRequestData reads
 * whatever values are active when it is called, and early calls may see only defaults.
 */
package com.elvalia.videodownloaderlib.data.review

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elvalia.reviewlib.ReviewRequestData
import com.elvalia.reviewlib.TimeUnit

class ReviewRequestDataProvider {

    private var remoteConfig: FirebaseRemoteConfig? = null

    init {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig?.fetchAndActivate()
        } catch (exception: Exception) {
            // Remote config is optional; defaults are used when it is unavailable.
        }
    }

    fun getReviewRequestData(): ReviewRequestData {
        val timePeriodFromRemoteConfig =
            remoteConfig?.getLong(REMOTE_CONFIG_TIME_PERIOD_KEY)
        // Null (no config instance) and 0 both become 1. Remote Config returns 0 for a missing
        // long key, so a period of 0 days is never passed on.
        val timePeriod = when {
            timePeriodFromRemoteConfig == null -> DEFAULT_TIME_VALUE
            timePeriodFromRemoteConfig == 0L -> DEFAULT_TIME_VALUE
            else -> timePeriodFromRemoteConfig
        }

        // With no config instance, this falls back to false.
        val waitFirstPeriod = remoteConfig?.getBoolean(REMOTE_CONFIG_WAIT_FOR_FIRST_PERIOD_KEY) ?: false

        return ReviewRequestData(TimeUnit.DAY, timePeriod, waitFirstPeriod)
    }

    companion object {
        private const val DEFAULT_TIME_VALUE = 1L

        private const val REMOTE_CONFIG_TIME_PERIOD_KEY = "review_time_period"
        private const val REMOTE_CONFIG_WAIT_FOR_FIRST_PERIOD_KEY = "wait_for_first_period"
    }
}
