package com.elvalia.videoeditor.lib.arch.ffmpeg.audio

import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder

class AudioInput(audioData: AudioData) {

    val soundPath = audioData.soundPath

    private var startDuration = audioData.startDuration
    private var endDuration = audioData.endDuration
    private var offsetDuration = audioData.offsetDuration

    val volume = audioData.volume

    /**
     * Whole seconds and the millisecond remainder joined by a dot. For example, 2500 ms gives
     * "2.500".
     */
    val trimRangeText: String
        get() = StringBuilder().apply {
            append(startDuration / 1000)
            append(".")
            append((startDuration % 1000).toString().padStart(3, '0'))
        }.toString()

    /**
     * Checks if desired clamped time interval i.e. [startTime endTime] exceeds overall timeline duration.
     */
    val clampedEndText: String
        get() = StringBuilder().apply {
            val timelineDuration = StateHolder.realtimeTimelineDuration
            // Clamps the end so the offset plus the trimmed length fits the timeline. For example,
            // start 2000, end 12000, offset 3000 and timeline 10000 give end 9000, so the text is
            // "9.000". The clamped end is stored, so later reads return the same text.
            if (endDuration - startDuration + offsetDuration > timelineDuration) {
                endDuration = startDuration + (timelineDuration - offsetDuration)
            } else if (endDuration - startDuration <= 0) {
                endDuration = startDuration
            }
            append(endDuration / 1000)
            append(".")
            append((endDuration % 1000).toString().padStart(3, '0'))
        }.toString()

    val offsetText = "$offsetDuration"

    var index = -1
}
