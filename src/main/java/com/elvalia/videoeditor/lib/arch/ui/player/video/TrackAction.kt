/*
 * Describes edits to an ordered track list as a closed set of cases: add or replace a data source
 * at an index, move one index to another, or remove an index. Because the class is sealed, a
 * `when` over TrackAction can be exhaustive without an else branch.
 */
package com.elvalia.videoeditor.lib.arch.ui.player.video

import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource

sealed class TrackAction {
    data class AddTrackAction(
        val index: Int,
        val videoDataSource: VideoDataSource
    ) : TrackAction() {
        /**
         * Each override shortens the data-class default name to the verb, e.g. Add(index=0,
         * videoDataSource=...) instead of AddTrackAction(...).
         */
        override fun toString(): String {
            return "Add(index=$index, videoDataSource=$videoDataSource)"
        }
    }

    data class UpdateTrackAction(
        val index: Int,
        val videoDataSource: VideoDataSource,
        val seekTo: Long
    ) : TrackAction() {
        override fun toString(): String {
            return "Update(index=$index, videoDataSource=$videoDataSource, seekTo=$seekTo)"
        }
    }

    data class MoveTrackAction(
        val fromIndex: Int,
        val toIndex: Int
    ) : TrackAction() {
        override fun toString(): String {
            return "Move(fromIndex=$fromIndex, toIndex=$toIndex)"
        }
    }

    data class RemoveTrackAction(
        val index: Int
    ) : TrackAction() {
        override fun toString(): String {
            return "Remove(index=$index)"
        }
    }
}
