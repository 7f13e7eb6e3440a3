/*
 * Turns one saved video item into the values its row displays: a thumbnail address, a readable
 * size, a name without the mp4 extension, and the background, text colour and stroke colour. The
 * background and both colours depend only on isSelected, so changing the item's selection flag and
 * binding again updates all three together.
 */
package com.elvalia.videodownloaderlib.ui.download.saved

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem
import com.elvalia.videodownloaderlib.util.extensions.removeMp4Extension
import com.elvalia.videodownloaderlib.util.media.StorageSpace

/**
 * Encapsulates the business logic for display rules of a saved video item
 */
data class SavedVideoItemViewState(
    private val item: SavedVideoItem
) {

    fun getThumbnailUrl(): String {
        // An item with no icon gets a fixed remote image, so the thumbnail is never null.
        return item.iconUrl ?: "https://wallpaper.dog/large/961984.jpg"
    }

    fun getFormattedSize(): String {
        // A missing size is formatted as zero instead of failing.
        return StorageSpace.formatFileSize(item.size ?: 0f)
    }

    /**
     * Returns null when the item has no name, so the binding must accept a null name.
     */
    fun getDisplayName() = item.name?.removeMp4Extension()

    fun isSelected() = item.isSelected

    fun getCheckboxVisibility(): Int {
        return if (item.isInSelectionState) View.INVISIBLE else View.VISIBLE
    }

    fun getBackground(context: Context): Drawable? {
        return if (isSelected()) {
            ContextCompat.getDrawable(
                context, R.drawable.adapter_selected_video_item_background
            )
        } else {
            ContextCompat.getDrawable(
                context, R.drawable.adapter_unselected_video_item_background
            )
        }
    }

    fun getTextColor(context: Context): Int {
        // Selected rows use white text, and their stroke takes the dark blue that unselected rows
        // use for text.
        return if (isSelected()) {
            Color.WHITE
        } else {
            ContextCompat.getColor(context, R.color.most_dark_blue)
        }
    }

    fun getStrokeColor(context: Context): Int {
        return if (isSelected()) {
            ContextCompat.getColor(context, R.color.most_dark_blue)
        } else {
            ContextCompat.getColor(context, R.color.dark_gray)
        }
    }
}
