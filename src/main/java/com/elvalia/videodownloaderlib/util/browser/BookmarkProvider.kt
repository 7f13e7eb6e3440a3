/*
 * Builds the starting bookmark list. Each entry takes an icon produced by the context's
 * encodeDrawableResource extension, a fixed title and a link read from string resources.
 */
package com.elvalia.videodownloaderlib.util.browser

import android.content.Context
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.browser.db.BookmarkItem
import com.elvalia.videodownloaderlib.util.extensions.encodeDrawableResource

object BookmarkProvider {

    /**
     * Returns a new mutable list on each call, so callers can change it freely. Entries keep the
     * order Vimeo, Facebook, Dailymotion.
     */
    fun getDefaultBookmarks(context: Context) = mutableListOf<BookmarkItem>().apply {
        add(BookmarkItem(context.encodeDrawableResource(R.drawable.ic_vimeo), "Vimeo", context.getString(R.string.link_vimeo)))
        add(BookmarkItem(context.encodeDrawableResource(R.drawable.ic_facebook), "Facebook", context.getString(R.string.link_facebook)))
        add(BookmarkItem(context.encodeDrawableResource(R.drawable.ic_dailymotion), "Dailymotion", context.getString(R.string.link_daily_motion)))
    }
}
