/*
 * Read-only row state for a text label: it exposes the message, the timeline length and the text's
 * start-to-end span as ints, and picks a highlight or transparent background from isSelected.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videolabelview

import android.content.Context
import androidx.core.content.ContextCompat
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.TextModel

data class TextItemViewState(
    private val timelineDuration: Long,
    val textModel: TextModel,
    private val isSelected: Boolean
) {

    val text: String
        get() {
            return textModel.textView.textData.message
        }

    val startOffset: Int = 0

    val durationMillis: Int
        get() = timelineDuration.toInt()

    /**
     * Both bounds come from Long times narrowed with toInt.
     */
    val timeRange: IntRange
        get() = IntRange(textModel.startTime.toInt(), textModel.endTime.toInt())

    fun getBackgroundColor(context: Context): Int {
        return ContextCompat.getColor(
            context,
            if (isSelected) R.color.colorSelectedAlpha else android.R.color.transparent
        )
    }
}
