/*
 * Wraps one sticker with the timeline length and a selection flag, and hands the row layout Int
 * values and a background colour derived from them.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videostickerview

import android.content.Context
import androidx.core.content.ContextCompat
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.StickerModel

data class StickerItemViewState(private val timelineDuration: Long, private val stickerModel: StickerModel, private val isSelected: Boolean) {

    fun getStickerModel(): StickerModel {
        return stickerModel
    }

    fun getColor(context: Context): Int {
        return ContextCompat.getColor(
            context,
            if (isSelected) R.color.colorSelectedAlpha else android.R.color.transparent
        )
    }

    fun getRange(): IntRange {
        // Start and end are truncated to Int, and both ends are inclusive in IntRange.
        return IntRange(stickerModel.startTime.toInt(), stickerModel.endTime.toInt())
    }

    fun getTimelineDuration(): Int {
        return timelineDuration.toInt()
    }

    fun getInitialIndex(): Int {
        // Always 0, whatever the sticker.
        return 0
    }
}
