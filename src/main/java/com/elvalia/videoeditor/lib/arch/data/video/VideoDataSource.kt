/*
 * Holds one clip's source path, full length, trim window, speed, volume and frame size with
 * rotation. The trim window gives videoDuration, and a rotation of 90 or 270 swaps width and
 * height so that the render size and orientation describe the frame as it is displayed. Equality
 * is by identity, so a cloneInstance copy never equals its source, even when every field matches.
 */
package com.elvalia.videoeditor.lib.arch.data.video

import com.elvalia.videoeditor.lib.arch.data.statemanager.model.ShapeOrientation
import com.elvalia.videoeditor.lib.arch.util.android.SizeF

data class VideoDataSource(
    val videoPath: String,
    val videoTotalDuration: Long,
    var startDuration: Long,
    var endDuration: Long,
    var speed: Float = 1.0f,
    var videoWidth: Float,
    var videoHeight: Float,
    var videoRotation: Int,
    var volume: Float = 1.0f,
    var hasAudio: Boolean = false
) {
    /**
     * Trimmed length in the same unit as the durations: start 2000 and end 5000 give 3000, and the
     * result is negative if end precedes start.
     */
    val videoDuration: Long
        get() = endDuration.minus(startDuration)

    /**
     * Copies every constructor field, including hasAudio, so changes to the copy's var fields
     * leave this instance untouched.
     */
    fun cloneInstance(): VideoDataSource {
        return VideoDataSource(
            videoPath,
            videoTotalDuration,
            startDuration,
            endDuration,
            speed,
            videoWidth,
            videoHeight,
            videoRotation,
            volume,
            hasAudio
        )
    }

    /**
     * A 1920x1080 stream with rotation 90 renders as 1080x1920; any other rotation value, 180
     * included, keeps the stored size.
     */
    val videoRenderSize: SizeF
        get() = SizeF(
            width = if (videoRotation == 90 || videoRotation == 270) videoHeight else videoWidth,
            height = if (videoRotation == 90 || videoRotation == 270) videoWidth else videoHeight
        )

    val videoRenderOrientation: ShapeOrientation
        get() {
            val videoWidthValue =
                if (videoRotation == 90 || videoRotation == 270) videoHeight else videoWidth
            val videoHeightValue =
                if (videoRotation == 90 || videoRotation == 270) videoWidth else videoHeight

            // Equal rotated dimensions, including both zero, give SQUARE.
            return when {
                videoHeightValue > videoWidthValue -> ShapeOrientation.PORTRAIT
                videoWidthValue > videoHeightValue -> ShapeOrientation.LANDSCAPE
                else -> ShapeOrientation.SQUARE
            }
        }

    // Instances are equal only by identity.
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    // hasAudio is not part of the hash.
    override fun hashCode(): Int {
        var result = videoPath.hashCode()
        result = 31 * result + videoTotalDuration.hashCode()
        result = 31 * result + startDuration.hashCode()
        result = 31 * result + endDuration.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + videoWidth.hashCode()
        result = 31 * result + videoHeight.hashCode()
        result = 31 * result + videoRotation
        result = 31 * result + volume.hashCode()
        return result
    }
}
