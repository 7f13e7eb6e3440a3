package com.elvalia.videoeditor.lib.arch.data.statemanager.model

import com.elvalia.canvastext.CanvasTextView

/**
 * A text placed on the video and the time window (ms of the real-time timeline) in which it
 * shows; by default the whole timeline. The id is given by StateHolder.addText.
 */
class TextModel(val textView: CanvasTextView, timelineDuration: Long) {
    var id: Int = 0
    var startTime: Long = 0L
    var endTime: Long = timelineDuration

    fun updateRange(start: Int, end: Int) {
        startTime = start.toLong()
        endTime = end.toLong()
    }
}
