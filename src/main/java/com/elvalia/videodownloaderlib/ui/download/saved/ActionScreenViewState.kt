/*
 * Wraps an optional saved item for the action sheet's layout and yields an empty name when no item
 * is present.
 */
package com.elvalia.videodownloaderlib.ui.download.saved

import com.elvalia.videodownloaderlib.data.file.SavedVideoItem

data class ActionScreenViewState(val savedVideoItem: SavedVideoItem?) {

    fun getVideoName(): String {
        return savedVideoItem?.name ?: ""
    }
}
