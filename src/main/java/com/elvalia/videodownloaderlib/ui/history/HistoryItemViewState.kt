package com.elvalia.videodownloaderlib.ui.history

import com.elvalia.videodownloaderlib.data.browser.db.HistoryItem

/**
 * View state for a history row: the title the row shows.
 *
 * @param item history item from database
 */
data class HistoryItemViewState(
    private val item: HistoryItem
) {

    fun getTitle(): String = item.title
}
