/*
 * Keeps a SKU's free-trial length, in days, in private SharedPreferences so it can be read back
 * later without another query.
 */
package com.elvalia.billinglib.datasource.trial

import android.content.Context

import com.android.billingclient.api.SkuDetails

import org.threeten.bp.Period

internal class FreeTrialStorage(context: Context) {

    companion object {
        const val PREFERENCE_FILE_NAME = "free_trial_preferences"
        const val KEY_FREE_TRIAL_DAYS = "KEY_FREE_TRIAL_DAYS"
    }

    private val preferences = context.getSharedPreferences(
        PREFERENCE_FILE_NAME,
        Context.MODE_PRIVATE
    )

    /**
     * Returns -1 when nothing is saved, whether never written, empty on save, or cleared.
     */
    fun getFreeTrialDays(): Int = preferences.getInt(KEY_FREE_TRIAL_DAYS, -1)

    fun saveFreeTrialPeriod(skuDetails: SkuDetails) {
        val freeTrialPeriodAsString = skuDetails.freeTrialPeriod

        if (freeTrialPeriodAsString.isEmpty()) {
            preferences.edit().remove(KEY_FREE_TRIAL_DAYS).apply()
            return
        }

        // Only the days field of the ISO-8601 period is stored. "P3D" gives 3 and "P1W" gives 7,
        // but "P1M" gives 0.
        val freeTrialPeriod = Period.parse(freeTrialPeriodAsString)
        preferences.edit().putInt(KEY_FREE_TRIAL_DAYS, freeTrialPeriod.days).apply()
    }

    fun clearFreeTrialDays() {
        preferences.edit().remove(KEY_FREE_TRIAL_DAYS).apply()
    }
}
