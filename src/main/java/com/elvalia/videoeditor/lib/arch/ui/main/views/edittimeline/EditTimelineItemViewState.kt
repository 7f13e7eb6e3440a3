/*
 * Holds one clip's data source, its thumbnail and a mutable selected flag, and derives from that
 * flag the pixel size and visibility that the item layout reads.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.edittimeline

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import com.elvalia.videoeditor.lib.arch.ui.time.TimeFormatter

/**
 * Single edit timeline item view state
 */
data class EditTimelineItemViewState(
    val videoDataSource: VideoDataSource,
    val bitmap: Bitmap?,
    var selected: Boolean = false
) {

    fun getWidth(context: Context): Int {
        return if (selected) {
            context.resources.getDimensionPixelSize(R.dimen.edit_timeline_item_selected_size)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.edit_timeline_item_size)
        }
    }

    /**
     * When the item is not selected, GONE removes the dependent view from layout entirely rather
     * than just hiding it.
     */
    fun getVisibility(): Int {
        return if (selected) View.VISIBLE else View.GONE
    }

    fun getFormattedDuration(): String {
        return TimeFormatter.formatTime(videoDataSource.videoDuration, false)
    }
}
