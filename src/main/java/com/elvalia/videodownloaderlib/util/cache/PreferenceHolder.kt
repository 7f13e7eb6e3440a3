package com.elvalia.videodownloaderlib.util.cache

import android.content.Context

/**
 * [SharedPreferences] observation binding
 *
 * Holds the single [PreferenceUpdates] instance, which triggers the changes through to the
 * [LiveData] outputs.
 */
class PreferenceHolder {

    companion object {
        /**
         * One instance per process; the context is read only on the first call, later calls return
         * the same instance.
         */
        private var instance: PreferenceUpdates? = null

        fun obtain(context: Context): PreferenceUpdates {
            return instance ?: run {
                val preferences = context.getSharedPreferences("lyrebird_video_downloader", Context.MODE_PRIVATE)
                instance = PreferenceUpdates(preferences)
                instance
            }!!
        }
    }

}
