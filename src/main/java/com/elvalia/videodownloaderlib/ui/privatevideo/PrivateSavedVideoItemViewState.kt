/*
 * Wraps one SavedVideoItem and derives what a private video row shows: a background for the
 * selected state, the name without its mp4 extension, an icon, a formatted size and the visibility
 * of an element that hides in selection state. Each property is computed from the wrapped item
 * when it is read rather than stored.
 */
package com.elvalia.videodownloaderlib.ui.privatevideo

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem
import com.elvalia.videodownloaderlib.util.extensions.removeMp4Extension
import com.elvalia.videodownloaderlib.util.media.StorageSpace

data class PrivateSavedVideoItemViewState(val item: SavedVideoItem) {

    fun getBackground(context: Context): Drawable? {
        return if (isItemSelected) {
            ContextCompat.getDrawable(
                context,
                com.elvalia.videodownloaderlib.R.drawable.adapter_selected_private_video_item_background
            )
        } else {
            ContextCompat.getDrawable(
                context,
                com.elvalia.videodownloaderlib.R.drawable.adapter_unselected_private_video_item_background
            )
        }
    }

    val displayName: String?
        get() = item.name?.removeMp4Extension()

    /**
     * A missing icon URL falls back to a fixed remote image address.
     */
    val iconUrl: String
        get() = item.iconUrl
            ?: "https://wallpaper.dog/large/961984.jpg"

    /**
     * A null size is formatted as 0.
     */
    val formattedSize: String
        get() = StorageSpace.formatFileSize((item.size) ?: 0f)

    val isItemSelected: Boolean
        get() = item.isSelected

    /**
     * Uses INVISIBLE rather than GONE, so the hidden element keeps its layout space while the list
     * is in selection state.
     */
    val selectionStateVisibility: Int
        get() = if (item.isInSelectionState) View.INVISIBLE else View.VISIBLE
}
