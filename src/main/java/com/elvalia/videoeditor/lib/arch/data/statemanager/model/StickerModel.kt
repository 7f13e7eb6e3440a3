package com.elvalia.videoeditor.lib.arch.data.statemanager.model

import com.elvalia.sticker.StickerView

/**
 * A sticker placed on the video and the time window (ms of the real-time timeline) in which it
 * shows; by default the whole timeline. The id is given by StateHolder.addSticker.
 */
class StickerModel(val stickerView: StickerView?, timelineDuration: Long) {
    var id: Int = 0
    var startTime: Long = 0L
    var endTime: Long = timelineDuration

    fun updateRange(start: Int, end: Int) {
        startTime = start.toLong()
        endTime = end.toLong()
    }
}
