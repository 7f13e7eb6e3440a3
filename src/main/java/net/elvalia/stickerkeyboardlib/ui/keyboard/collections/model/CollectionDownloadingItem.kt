/*
 * Wraps one sticker collection that is being downloaded and exposes display values for it. These
 * are up to three preview sticker URLs, a localized name, a count of remaining stickers, a
 * progress percent and a visibility flag. Each value is computed from the wrapped
 * StickerCollectionItem on every read; nothing is cached.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model

import android.content.Context
import android.view.View
import com.elvalia.stickerlibdata.repository.collection.store.StickerCollectionItem
import net.elvalia.stickerkeyboardlib.R
import com.elvalia.stickerlibdata.util.locale.LanguageResolver as LocaleHelper
import java.util.Locale

data class CollectionDownloadingItem(
    private val stickerCollection: StickerCollectionItem
) {

    /**
     * A missing sticker gives an empty string rather than null. For example, a collection with one
     * sticker yields "" for the second and third URLs.
     */
    val firstStickerUrl: String
        get() = stickerCollection.collectionStickers.getOrNull(0)?.stickerUrl.orEmpty()

    val secondStickerUrl: String
        get() = stickerCollection.collectionStickers.getOrNull(1)?.stickerUrl.orEmpty()

    val thirdStickerUrl: String
        get() = stickerCollection.collectionStickers.getOrNull(2)?.stickerUrl.orEmpty()

    /**
     * Starts from the default collection name and replaces it with each localeNames entry whose
     * lang matches the device language, ignoring case. If several entries match, the last one
     * wins; if none match, the default name stays.
     */
    private fun findLocalizedName(context: Context, collection: StickerCollectionItem): String {
        val locale = LocaleHelper.getLanguage(context)

        var collectionName = collection.collectionName
        collection.localeNames.forEach { localeName ->
            if (localeName.lang.lowercase(Locale.getDefault()) == locale.lowercase(Locale.getDefault())) {
                collectionName = localeName.collectionName
            }
        }

        return collectionName
    }

    fun getLocalizedName(context: Context): String {
        return findLocalizedName(context, stickerCollection)
    }

    /**
     * Counts the stickers beyond the three previews, clamped at 0: 10 stickers give "7" and 2
     * stickers give "0". The number is passed as a string argument to the plurals_more format.
     */
    fun getMoreText(context: Context): String {
        return context.getString(
            R.string.plurals_more,
            (stickerCollection.collectionStickers.size - 3).coerceAtLeast(0).toString()
        )
    }

    val percent: Int
        get() {
            // Truncates toward zero: 7 of 9 stickers gives 77.7, which becomes 77. A total of 0
            // with 0 downloaded gives NaN, which toInt turns into 0.
            return (100 * (stickerCollection.downloadedStickerCount.toDouble() / stickerCollection.totalStickerCount.toDouble())).toInt()
        }

    val percentText: String
        get() {
            // Puts the percent sign before the number, so 77 becomes "%77".
            return "%" + percent
        }

    val visibility: Int
        get() = if (stickerCollection.collectionName.isNotEmpty()) View.VISIBLE else View.GONE
}
