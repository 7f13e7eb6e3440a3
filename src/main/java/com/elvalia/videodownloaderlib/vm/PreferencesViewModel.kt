/*
 * Exposes the app's settings as observable values backed by the shared preference store, and
 * writes settings back to it. Each getter asks the shared PreferenceUpdates to observe one fixed
 * key with a fixed default. setPreference writes a value of any supported type under any key.
 */
package com.elvalia.videodownloaderlib.vm

import androidx.lifecycle.ViewModel
import com.elvalia.videodownloaderlib.util.cache.PreferenceLiveData
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates
import com.elvalia.videodownloaderlib.util.extensions.getSavePath

class PreferencesViewModel(private val liveSharedPreferences: PreferenceUpdates) :
    ViewModel() {

    fun getLiveSharedPreferences(): PreferenceUpdates {
        return liveSharedPreferences
    }

    fun getSyncGalleryPreference(): PreferenceLiveData<Boolean> {
        return liveSharedPreferences.observeBoolean("key_sync_gallery_preference", true)
    }

    fun getOnlyWifiPreference(): PreferenceLiveData<Boolean> {
        return liveSharedPreferences.observeBoolean("key_only_wifi_preference", false)
    }

    fun getBlockAddPreference(): PreferenceLiveData<Boolean> {
        return liveSharedPreferences.observeBoolean("key_block_add_preference", true)
    }

    fun getSavePasswordsPreference(): PreferenceLiveData<Boolean> {
        return liveSharedPreferences.observeBoolean("key_save_passwords_preference", true)
    }

    fun getHomePagePreference(): PreferenceLiveData<Int> {
        return liveSharedPreferences.observeInt("key_home_page_preference", 0)
    }

    fun getSearchEnginePreference(): PreferenceLiveData<Int> {
        // The key and default 1 match BrowserViewModel.getSearchEngine.
        return liveSharedPreferences.observeInt("key_search_engine_preference", 1)
    }

    fun getSavePathPreference(): PreferenceLiveData<String?> {
        // The default is computed from the stored preferences by getSavePath on every call.
        return liveSharedPreferences.observeString(
            "key_save_path_preference",
            liveSharedPreferences.preferences.getSavePath()
        )
    }

    /**
     * Only Boolean, Int and String values are written. For any other type an editor is opened and
     * applied with no change. apply commits in the background without waiting.
     */
    fun setPreference(key: String, value: Any) {
        val edit = liveSharedPreferences.preferences.edit()
        if (value is Boolean) {
            edit.putBoolean(key, value)
        } else if (value is Int) {
            edit.putInt(key, value)
        } else if (value is String) {
            edit.putString(key, value)
        }
        edit.apply()
    }
}
