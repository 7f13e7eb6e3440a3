/*
 * Wraps the Firebase Remote Config singleton. Construction applies settings and bundled defaults,
 * then starts a fetch-and-activate. The getters read string values, falling back to empty or null
 * when the instance could not be created.
 */
package com.elvalia.stickerlibdata.util.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.elvalia.crashreport.CrashReporter
import com.elvalia.stickerlibdata.R

class RemoteConfigHelper {

    companion object {
        private val defaultValue = ABValue.A
    }

    /**
     * Cached values younger than 3600 seconds (one hour) are reused instead of fetched again.
     */
    private val settings = FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(3600)
        .build()

    private var remoteConfig: FirebaseRemoteConfig? = null

    init {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig?.setConfigSettingsAsync(settings)
            remoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
            fetchRemoteConfig()
        } catch (e: Exception) {
            CrashReporter.logError(e)
        }
    }

    private fun fetchRemoteConfig() {
        remoteConfig?.run {
            fetchAndActivate()
                ?.addOnFailureListener { CrashReporter.logError(it) }
        }
    }

    /**
     * Returns an empty string, never null, when the instance is missing or reading throws.
     */
    fun getRestrictedCategories(): String {
        var restrictedStickerCategoriesConfig: String? = ""
        try {
            restrictedStickerCategoriesConfig = remoteConfig?.getString("restricted_sticker_categories")
        } catch (ignored: Throwable) {}
        return restrictedStickerCategoriesConfig.orEmpty()
    }

    /**
     * Null when construction failed.
     */
    fun getPrimaryCategoryId() : String? {
        return remoteConfig?.getString("primary_category_id")
    }
}
