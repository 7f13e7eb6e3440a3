package com.elvalia.videodownloaderlib.ui.boookmark

import android.graphics.Bitmap
import com.elvalia.videodownloaderlib.data.browser.db.BookmarkItem
import com.elvalia.videodownloaderlib.util.browser.BitmapBase64

/**
 * View state for a bookmark item.
 *
 * @param item bookmark item from database
 */
data class BookmarkItemViewState(
    private val item: BookmarkItem
) {

    fun getTitle(): String = item.title.orEmpty()

    fun getIconBitmap(): Bitmap? {
        // Null when no icon is stored; otherwise the Base64 text is decoded again on every call.
        return item.iconAsBase64?.let { BitmapBase64.decodeFromBase64(it) }
    }
}
