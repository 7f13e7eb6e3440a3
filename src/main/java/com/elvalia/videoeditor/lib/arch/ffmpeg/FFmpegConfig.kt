/*
 * Holds the settings for one FFmpeg job: the kind of operation, output path, optional prebuilt
 * script, duration and Pro flag. It also derives the output frame size from the aspect ratio and
 * quality. The companion factories fill in the operation type; the video-edit one takes the
 * caller's layout values with no script, while the others take a script and use fixed layout
 * values. Only constructor values go into the parcel, so the output size is recomputed whenever an
 * instance is constructed.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg

import android.os.Parcelable
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.ShapeOrientation
import com.elvalia.videoeditor.lib.arch.data.video.VideoQuality
import com.elvalia.videoeditor.lib.arch.service.ScriptOperationType
import com.elvalia.videoeditor.lib.arch.util.android.SizeF
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FFmpegConfig(
    val aspectRatio: AspectRatio,
    val videoQuality: VideoQuality,
    val surfaceSize: SizeF,
    val isPro: Boolean,
    val scriptOperationType: ScriptOperationType,
    val outputFilePath: String,
    val ffmpegScript: String? = null,
    val totalDuration: Long
) : Parcelable {

    /**
     * This must be declared before outputWidth and outputHeight, because property initializers run
     * top to bottom and those two read it.
     */
    private val outputSize: SizeF = calculateOutputSize()

    // Output dimensions are rounded down to an even number of pixels
    val outputWidth = ((outputSize.width / 2).toInt() * 2).toFloat()
    val outputHeight = ((outputSize.height / 2).toInt() * 2).toFloat()

    /**
     * Uses the quality number as the short side and scales the long side by the ratio. With
     * quality 720, a portrait ratio of w 9 and h 16 gives 720 x 1280, a landscape ratio of w 16
     * and h 9 gives 1280 x 720, and square gives 720 x 720.
     */
    private fun calculateOutputSize(): SizeF {
        val quality = videoQuality.videoQuality.toFloat()
        return when (aspectRatio.orientation) {
            ShapeOrientation.PORTRAIT -> SizeF(quality, aspectRatio.h * quality / aspectRatio.w)
            ShapeOrientation.LANDSCAPE -> SizeF(aspectRatio.w * quality / aspectRatio.h, quality)
            ShapeOrientation.SQUARE -> SizeF(quality, quality)
        }
    }

    companion object {

        /**
         * JvmStatic lets Java call FFmpegConfig.createVideoEdit without going through Companion; a
         * video edit carries no script.
         */
        @JvmStatic
        fun createVideoEdit(
            aspectRatio: AspectRatio,
            videoQuality: VideoQuality,
            surfaceSize: SizeF,
            isPro: Boolean,
            outputFilePath: String,
            totalDuration: Long
        ) = FFmpegConfig(
            aspectRatio = aspectRatio,
            videoQuality = videoQuality,
            surfaceSize = surfaceSize,
            isPro = isPro,
            scriptOperationType = ScriptOperationType.VIDEO_EDIT,
            outputFilePath = outputFilePath,
            ffmpegScript = null,
            totalDuration = totalDuration
        )

        /**
         * This factory, createVideoReverser and createVideoToAudio differ only in
         * scriptOperationType. Each fixes the ratio to ASPECT_1_1, the quality to P_720 and the
         * surface to 0 x 0, so the output size comes from those values.
         */
        @JvmStatic
        fun createAudioRemover(
            ffmpegScript: String,
            outputFilePath: String,
            isPro: Boolean,
            totalDuration: Long
        ) = FFmpegConfig(
            aspectRatio = AspectRatio.ASPECT_1_1,
            videoQuality = VideoQuality.CREATOR.P_720(),
            surfaceSize = SizeF(0F, 0F),
            isPro = isPro,
            scriptOperationType = ScriptOperationType.AUDIO_REMOVER,
            outputFilePath = outputFilePath,
            ffmpegScript = ffmpegScript,
            totalDuration = totalDuration
        )

        @JvmStatic
        fun createVideoReverser(
            ffmpegScript: String,
            outputFilePath: String,
            isPro: Boolean,
            totalDuration: Long
        ) = FFmpegConfig(
            aspectRatio = AspectRatio.ASPECT_1_1,
            videoQuality = VideoQuality.CREATOR.P_720(),
            surfaceSize = SizeF(0F, 0F),
            isPro = isPro,
            scriptOperationType = ScriptOperationType.VIDEO_REVERSER,
            outputFilePath = outputFilePath,
            ffmpegScript = ffmpegScript,
            totalDuration = totalDuration
        )

        @JvmStatic
        fun createVideoToAudio(
            ffmpegScript: String,
            outputFilePath: String,
            isPro: Boolean,
            totalDuration: Long
        ) = FFmpegConfig(
            aspectRatio = AspectRatio.ASPECT_1_1,
            videoQuality = VideoQuality.CREATOR.P_720(),
            surfaceSize = SizeF(0F, 0F),
            isPro = isPro,
            scriptOperationType = ScriptOperationType.VIDEO_TO_AUDIO,
            outputFilePath = outputFilePath,
            ffmpegScript = ffmpegScript,
            totalDuration = totalDuration
        )
    }
}
