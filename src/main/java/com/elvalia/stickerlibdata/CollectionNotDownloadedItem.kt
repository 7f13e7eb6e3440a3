/*
 * Wraps a stored sticker collection and derives display values from it: up to three preview
 * sticker URLs, a count of the stickers beyond those three, whether the default name should be
 * shown, and a name matched to the device language. Every value is computed on demand from the
 * entity, and nothing is cached between calls.
 */
package com.elvalia.stickerlibdata

import android.content.Context
import android.view.View
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.util.locale.LanguageResolver

data class CollectionNotDownloadedItem(val collectionEntity: StickerCollectionEntity) {

    fun getFirstStickerUrl(): String {
        // getOrNull returns null past the end of the list and orEmpty turns that into an empty
        // string, so a collection with fewer stickers than this index gives an empty URL instead
        // of throwing.
        return collectionEntity.collectionStickers.getOrNull(0)?.stickerUrl.orEmpty()
    }

    fun getSecondStickerUrl(): String {
        return collectionEntity.collectionStickers.getOrNull(1)?.stickerUrl.orEmpty()
    }

    fun getThirdStickerUrl(): String {
        return collectionEntity.collectionStickers.getOrNull(2)?.stickerUrl.orEmpty()
    }

    fun getMoreCountText(context: Context): String {
        // The count is the stickers beyond the three previews, floored at zero and passed as a
        // string format argument, so 5 stickers give "2" and 2 stickers give "0".
        return context.getString(
            R.string.plurals_more,
            (collectionEntity.collectionStickers.size - 3).coerceAtLeast(0).toString()
        )
    }

    fun getLocalizedName(context: Context): String {
        return findLocalizedName(context, collectionEntity)
    }

    fun getNameVisibility(): Int {
        // Visibility follows the default collection name only, so an empty default name hides the
        // label even when a localized name exists.
        return when (collectionEntity.collectionName.isNotEmpty()) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    /* Falls back to the default collection name when no locale matches the device language. */
    private fun findLocalizedName(
        context: Context,
        entity: StickerCollectionEntity
    ): String {

        val language = LanguageResolver.getLanguage(context)
        var collectionName = entity.collectionName

        // Language codes are compared case-insensitively, and every matching entry overwrites the
        // name, so the last match in the list wins.
        entity.localeNames.forEach { localeName ->
            if (localeName.lang.toLowerCase() == language.toLowerCase()) {
                collectionName = localeName.collectionName
            }
        }

        return collectionName
    }
}
