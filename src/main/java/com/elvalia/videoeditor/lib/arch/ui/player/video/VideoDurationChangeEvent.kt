/*
 * Mutable snapshot of six playback durations for one track index; equality compares all six
 * fields.
 */
package com.elvalia.videoeditor.lib.arch.ui.player.video

data class VideoDurationChangeEvent(
    var trackIndex: Int,
    var currentTrackDuration: Long,
    var currentTrackTotalDuration: Long,
    var currentTimelineDuration: Long,
    var totalTimelineDuration: Long,
    var currentRealtimeDuration: Long,
)
