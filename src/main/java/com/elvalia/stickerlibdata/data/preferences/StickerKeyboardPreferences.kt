/*
 * Stores sticker-keyboard state in one private SharedPreferences file, reached through the
 * application context: the service and market update times, plus a per-collection update time and
 * a per-collection "seen" flag. Per-collection keys are a fixed prefix followed by the collection
 * id. Reads fall back to 0L or false when a key is absent. Every write goes through the androidx
 * edit block, which applies changes asynchronously by default.
 */
package com.elvalia.stickerlibdata.data.preferences

import android.content.Context
import androidx.core.content.edit

class StickerKeyboardPreferences(context: Context) {

    companion object {
        private const val PREFERENCES_NAME = "StickerKetboardPreferences"
        private const val KEY_SERVICE_UPDATE_TIME = "KEY_SERVICE_UPDATE_TIME"
        private const val KEY_MARKET_SERVICE_UPDATE_TIME = "KEY_MARKET_SERVICE_UPDATE_TIME"
        /**
         * The key is this prefix plus the decimal id, so collection 42 uses "KEY_COLLECTION_42"
         * for its time and "KEY_SEEN_COLLECTION_42" for its flag; the two key families cannot
         * collide.
         */
        private const val KEY_COLLECTION_UPDATE_TIME_PREFIX = "KEY_COLLECTION_"
        private const val KEY_COLLECTION_SEEN_PREFIX = "KEY_SEEN_COLLECTION_"
    }

    /**
     * Only the application context is kept, so this object never holds on to a shorter-lived
     * Activity.
     */
    private val appContext: Context = context.applicationContext

    private val sharedPref =
        appContext.getSharedPreferences(PREFERENCES_NAME + "com.elvalia.stickerlibdata", Context.MODE_PRIVATE)

    //region Update Time

    fun setServiceUpdateTime(dateTimeInMillis: Long) {
        sharedPref.edit {
            putLong(KEY_SERVICE_UPDATE_TIME, dateTimeInMillis)
        }
    }

    fun setMarketServiceUpdateTime(dateTimeInMillis: Long) {
        sharedPref.edit {
            putLong(KEY_MARKET_SERVICE_UPDATE_TIME, dateTimeInMillis)
        }
    }

    /**
     * Returns 0L when the time was never stored or has been cleared, so callers read it as the
     * epoch.
     */
    fun getServiceUpdateTime(): Long {
        return sharedPref.getLong(KEY_SERVICE_UPDATE_TIME, 0L)
    }

    fun getMarketServiceUpdateTime(): Long {
        return sharedPref.getLong(KEY_MARKET_SERVICE_UPDATE_TIME, 0L)
    }

    fun setCollectionUpdateTime(collectionId: Int, dateTimeInMillis: Long) {
        sharedPref.edit {
            putLong(KEY_COLLECTION_UPDATE_TIME_PREFIX + collectionId, dateTimeInMillis)
        }
    }

    fun getCollectionUpdateTime(collectionId: Int): Long {
        return sharedPref.getLong(KEY_COLLECTION_UPDATE_TIME_PREFIX + collectionId, 0L)
    }

    /**
     * Stays false until setNewCollectionSeen is called, and only clearAllData resets it.
     */
    fun isNewCollectionSeen(collectionId: Int) = sharedPref.getBoolean(KEY_COLLECTION_SEEN_PREFIX + collectionId, false)

    fun setNewCollectionSeen(collectionId: Int) {
        sharedPref.edit { putBoolean(KEY_COLLECTION_SEEN_PREFIX + collectionId, true) }
    }

    //endregion

    fun clearServiceUpdateTime() {
        // Removes only the service time; the market time and all per-collection keys stay.
        sharedPref.edit {
            remove(KEY_SERVICE_UPDATE_TIME)
        }
    }

    fun clearCollectionUpdateTime(collectionId: Int) {
        sharedPref.edit {
            remove(KEY_COLLECTION_UPDATE_TIME_PREFIX + collectionId)
        }
    }

    /**
     * Wipes every key in the file, including the market time and every seen flag.
     */
    fun clearAllData() {
        sharedPref.edit {
            clear()
        }
    }
}
