/*
 * Persists in a private preferences file when the trial promotion was last shown and how many
 * hours must pass before it may show again.
 */
package com.elvalia.billinguilib.fragment.promote

import android.content.Context
import android.content.SharedPreferences

class PromoteTrialPreferences(private val context: Context) {

    companion object {

        private const val KEY_LAST_SEEN_TIME = "KEY_LAST_SEEN_TIME"

        private const val KEY_SHOW_INTERVAL = "KEY_SHOW_INTERVAL"

        /**
         * Used until updateShowInterval stores a value.
         */
        private const val DEFAULT_SHOW_INTERVAL: Int = 2 //hours
    }

    private val preferences: SharedPreferences =
            context.getSharedPreferences("promote_trial_remote_config", Context.MODE_PRIVATE)

    /**
     * Returns 0 when the promotion has never been shown, so on first use the interval counts as
     * elapsed.
     */
    fun getLastSeenTime() = preferences.getLong(KEY_LAST_SEEN_TIME, 0L)

    fun updateLastSeenTime() {
        preferences.edit().putLong(KEY_LAST_SEEN_TIME, System.currentTimeMillis()).apply()
    }

    fun updateShowInterval(showInterval: Int) {
        preferences.edit().putInt(
                KEY_SHOW_INTERVAL,
                showInterval
        ).apply()
    }

    fun getShowInterval(): Int {
        return preferences.getInt(KEY_SHOW_INTERVAL, DEFAULT_SHOW_INTERVAL)
    }
}
