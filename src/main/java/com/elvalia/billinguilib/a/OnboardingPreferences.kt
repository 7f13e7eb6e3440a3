/*
 * Stores one onboarding flag in the private "subscription" preferences file. It reads false until
 * setOnboarded stores true.
 */
package com.elvalia.billinguilib.a

import android.content.Context
import android.content.SharedPreferences

class OnboardingPreferences(context: Context) {

    companion object {
        const val PREF_FILE_NAME = "subscription"
        const val KEY_IS_ONBOARDED = "KEY_IS_ONBOARDED"
    }

    private val preferences: SharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)

    val isOnboarded: Boolean
        get() = preferences.getBoolean(KEY_IS_ONBOARDED, false)

    /**
     * apply updates the in-memory copy at once and writes to disk later, so isOnboarded sees true
     * immediately.
     */
    fun setOnboarded() {
        preferences.edit().putBoolean(KEY_IS_ONBOARDED, true).apply()
    }
}
