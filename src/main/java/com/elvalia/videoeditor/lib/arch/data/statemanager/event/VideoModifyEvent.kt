/*
 * Sealed set of changes to the video clip list: add, update, move, remove and speed change by
 * index, plus a volume change.
 */
package com.elvalia.videoeditor.lib.arch.data.statemanager.event

import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource

sealed class VideoModifyEvent {
    class Added(val addedIndex: Int, val videoDataSource: VideoDataSource) : VideoModifyEvent()
    /**
     * Besides the new source, carries a seekTo position to go with the update.
     */
    class Updated(
        val updatedIndex: Int,
        val videoDataSource: VideoDataSource,
        val seekTo: Long
    ) : VideoModifyEvent()

    /**
     * Carries only the two positions and no VideoDataSource.
     */
    class Moved(val fromPosition: Int, val toPosition: Int) : VideoModifyEvent()
    class Removed(val removedPosition: Int) : VideoModifyEvent()
    /**
     * The updateUI flag is passed along with the new source, so the sender chooses whether the UI
     * is updated for this speed change.
     */
    class SpeedChanged(
        val updatedIndex: Int,
        val videoDataSource: VideoDataSource,
        val updateUI: Boolean
    ) : VideoModifyEvent()

    /**
     * Holds only a Float, with no clip index.
     */
    class VolumeChanged(val volume: Float) : VideoModifyEvent()
}
