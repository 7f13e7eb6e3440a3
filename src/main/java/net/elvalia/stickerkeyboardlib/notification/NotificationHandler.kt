/*
 * Handles incoming OneSignal push notifications that carry sticker keyboard instructions in their
 * additional data. The value under one key is checked as JSON and parsed with Gson into
 * StickerKeyboardNotificationData. Each flag set to true clears stored update times or wipes
 * preferences and the sticker database. Returning true tells OneSignal not to show the
 * notification, which happens only for a parsed payload marked silent.
 */
package net.elvalia.stickerkeyboardlib.notification

import com.google.gson.Gson
import com.elvalia.stickerlibdata.data.db.DBServiceLocator
import com.elvalia.stickerlibdata.data.db.StickerKeyboardDatabase
import com.elvalia.stickerlibdata.data.db.clearStickerDatabase
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.onesignal.NotificationExtenderService
import com.onesignal.OSNotificationReceivedResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import net.elvalia.stickerkeyboardlib.StickerKeyboard
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NotificationHandler : NotificationExtenderService() {
    companion object {
        private const val STICKER_KEYBOARD_NOTIFICATION_DATA_KEY = "sticker_keyboard_data"
    }

    private lateinit var stickerKeyboardPreferences: StickerKeyboardPreferences
    private lateinit var stickerDatabase: StickerKeyboardDatabase

    override fun onNotificationProcessing(receivedResult: OSNotificationReceivedResult): Boolean {
        // Both are set on every call before any helper reads them; the lateinit fields would throw
        // if a helper ran first.
        stickerKeyboardPreferences = StickerKeyboardPreferences(context = applicationContext)
        stickerDatabase = DBServiceLocator.getDatabase(applicationContext)

        val data = receivedResult.payload.additionalData

        if (data?.has(STICKER_KEYBOARD_NOTIFICATION_DATA_KEY) == true) {
            val notificationDataString = data.getString(STICKER_KEYBOARD_NOTIFICATION_DATA_KEY)

            // A string that is neither a JSON object nor an array is skipped and falls through to
            // false.
            if (isValidJson(notificationDataString)) {
                val gson = Gson()

                // A parse failure or a null result returns false; a JSON array passes the check
                // above but fails here, since it cannot map to the data class.
                val notificationData: StickerKeyboardNotificationData = try {
                    gson.fromJson(
                        notificationDataString,
                        StickerKeyboardNotificationData::class.java
                    )
                } catch (e: Exception) {
                    return false
                } ?: return false

                // Only an explicit true acts; null or false fields are ignored.
                if (notificationData.stickersUpdated == true) {
                    clearServiceUpdate()
                }
                if (notificationData.forceDeleteAll == true) {
                    clearAllStickerData()
                }
                notificationData.updatedCollectionIds?.let { ids ->
                    ids.forEach { id ->
                        clearCollectionUpdate(id)
                    }
                }

                if (notificationData.silent == true) {
                    return true
                }
            }
        }

        return false
    }

    private fun clearServiceUpdate() {
        stickerKeyboardPreferences.clearServiceUpdateTime()
    }

    private fun clearCollectionUpdate(collectionId: Int) {
        stickerKeyboardPreferences.clearCollectionUpdateTime(collectionId)
    }

    private fun clearAllStickerData() {
        stickerKeyboardPreferences.clearAllData()
        // The wipe runs on the io scheduler and reports back on the main thread; its outcome does
        // not change the value onNotificationProcessing returns.
        stickerDatabase.clearStickerDatabase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ClearCompleteAction, ClearErrorConsumer)
    }

    /**
     * Example: "[1,2]" fails as an object but passes as an array, while "abc" fails both and
     * returns false.
     */
    private fun isValidJson(json: String?): Boolean {
        if (json == null) {
            return false
        }
        try {
            JSONObject(json)
        } catch (ex: JSONException) {
            try {
                JSONArray(json)
            } catch (ex1: JSONException) {
                return false
            }
        }
        return true
    }

    private object ClearCompleteAction : Action {
        override fun run() {
        }
    }

    private object ClearErrorConsumer : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logDeleteError(t)
        }

        private fun logDeleteError(e: Throwable) {
            // Builds a new Throwable from the message alone, so the original stack trace is not
            // passed on.
            StickerKeyboard.logError(Throwable("Error while deleting all database. ${e.message}"))
        }
    }
}
