/*
 * Derives the geometry and text arguments an FFmpeg command needs to place one video clip on the
 * output canvas. The canvas size comes from the aspect ratio and quality, the clip is fitted
 * inside it keeping its own ratio, and the alignment then places it with an offset. Sizes are
 * rounded down to even values when exposed as text. Everything is computed once at construction
 * from the config and VideoParams; only filterChain and outputIndex are set from outside.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.videolayout

import android.content.Context
import android.graphics.PointF
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.Alignment
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.DataSet
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.ShapeOrientation
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig
import com.elvalia.videoeditor.lib.arch.ffmpeg.pattern.PatternInput
import com.elvalia.videoeditor.lib.arch.util.android.SizeF

class VideoLayoutParams(
    private val ffmpegConfig: FFmpegConfig,
    val videoParams: VideoParams
) {

    var filterChain: PatternInput? = null

    /**
     * Stays -1 until a caller assigns it; nothing in this class reads it.
     */
    var outputIndex = -1

    private val videoDataSource = videoParams.videoDataSource

    val backgroundType = videoParams.videoSurfaceParams.backgroundType
    val renderType = videoParams.videoSurfaceParams.renderType
    val blurLevel = videoParams.blurLevelForFFmpeg

    private val alignment = videoParams.videoSurfaceParams.alignment
    private val bgColor = videoParams.videoSurfaceParams.bgColor
    private val rotateCount = videoParams.videoSurfaceParams.rotateCount
    val flipRotateActions = videoParams.videoSurfaceParams.flipRotateActions
    val bgBitmap = videoParams.videoSurfaceParams.bgBitmap
    val bgPatternIntensity = videoParams.videoSurfaceParams.bgPatternIntensity

    private val selectedFilter = videoParams.videoSurfaceParams.selectedFilter

    val hasAudio = videoParams.videoDataSource.hasAudio

    val canvasSize = calculateCanvasSize()
    private val scaledSize = calculateScaledSize(canvasSize)

    /**
     * Must stay below canvasSize and scaledSize: properties initialize in declaration order, and
     * calculateOffset reads both.
     */
    private val offset = calculateOffset()

    init {
        calculateOffset()
    }

    val isDefaultFilter: Boolean get() {
        return DataSet.defaultFilter == selectedFilter
    }

    fun getFilterName(context: Context): String {
        return selectedFilter.getFilePath(context)
    }

    val videoPath: String get() {
        return videoDataSource.videoPath
    }

    val videoQuality: Int get() {
        return ffmpegConfig.videoQuality.videoQuality
    }

    val inverseSpeed: Float get() {
        // For example, speed 2 gives 0.5; a speed of 0 gives Float Infinity.
        return 1f / videoDataSource.speed
    }

    val speed: Float get() {
        return videoDataSource.speed
    }

    val startDurationText: String get() {
        // Milliseconds to seconds text, e.g. 1500 gives "1.500".
        return "${videoDataSource.startDuration / 1000}.${(videoDataSource.startDuration % 1000).toString().padStart(3, '0')}"
    }

    val endDurationText: String get() {
        return "${videoDataSource.endDuration / 1000}.${(videoDataSource.endDuration % 1000).toString().padStart(3, '0')}"
    }

    // "-2" lets ffmpeg derive this side from the aspect ratio, rounded to an even value
    val scaleWidthExpression: String get() {
        // Only the side that fills the canvas gets a fixed even value, printed as a Float such as
        // "720.0".
        return if (scaledSize.width == canvasSize.width) {
            "${scaledSize.width - (scaledSize.width % 2f)}"
        } else {
            "-2"
        }
    }

    val scaleHeightExpression: String get() {
        return if (scaledSize.height == canvasSize.height) {
            "${scaledSize.height - (scaledSize.height % 2f)}"
        } else {
            "-2"
        }
    }

    val scaledWidthText: String get() {
        // In the fit-height case this works out as canvas.height * canvas.width / scaled.width,
        // e.g. a 576x1280 clip on a 720x1280 canvas gives 1280 * 720 / 576 = 1600.0. In the
        // fit-width case it returns the canvas height instead.
        return if (scaledSize.width == canvasSize.width) {
            "${canvasSize.height - (canvasSize.height % 2f)}"
        } else {
            "${(scaledSize.height * canvasSize.width / scaledSize.width) - ((scaledSize.height * canvasSize.width / scaledSize.width) % 2f)}"
        }
    }

    val scaledHeightText: String get() {
        // With the same 576x1280 clip the heights match, so this returns the canvas width, 720.0.
        return if (scaledSize.height == canvasSize.height) {
            "${canvasSize.width - (canvasSize.width % 2f)}"
        } else {
            "${(scaledSize.width * canvasSize.height / scaledSize.height) - ((scaledSize.width * canvasSize.height / scaledSize.height) % 2f)}"
        }
    }

    val offsetX: Float get() {
        return offset.x
    }

    val offsetY: Float get() {
        return offset.y
    }

    val canvasWidth: Float get() {
        // Subtracting the remainder modulo 2 drops any fraction and makes the value even, e.g.
        // 405.5 becomes 404.
        return canvasSize.width - (canvasSize.width % 2f)
    }

    val canvasHeight: Float get() {
        return canvasSize.height - (canvasSize.height % 2f)
    }

    val backgroundColorHex: String get() {
        // The ARGB color drops its alpha byte, e.g. 0xFF336699 gives
        // "336699". The result is always padded to six hex digits, whatever the alpha byte is.
        return "%06X".format(bgColor and 0xFFFFFF)
    }

    val volume: Float get() {
        return videoDataSource.volume
    }

    private fun calculateCanvasSize(): SizeF {
        // The quality is the shorter side: landscape 16:9 at quality 720 gives 1280x720, portrait
        // 9:16 gives 720x1280.
        return when (ffmpegConfig.aspectRatio.orientation) {
            ShapeOrientation.PORTRAIT -> {
                val outputWidth = ffmpegConfig.videoQuality.videoQuality.toFloat()
                val outputHeight = ffmpegConfig.aspectRatio.h * outputWidth / ffmpegConfig.aspectRatio.w
                SizeF(outputWidth, outputHeight)
            }
            ShapeOrientation.LANDSCAPE -> {
                val outputHeight = ffmpegConfig.videoQuality.videoQuality.toFloat()
                val outputWidth = ffmpegConfig.aspectRatio.w * outputHeight / ffmpegConfig.aspectRatio.h
                SizeF(outputWidth, outputHeight)
            }
            ShapeOrientation.SQUARE -> {
                val outputSize = ffmpegConfig.videoQuality.videoQuality.toFloat()
                SizeF(outputSize, outputSize)
            }
        }
    }

    private fun calculateScaledSize(canvasSize: SizeF): SizeF {
        val aspectRatio = ffmpegConfig.aspectRatio
        val renderSize = videoDataSource.videoRenderSize

        // All three orientations fit the same way. If the clip is relatively taller than the
        // canvas ratio, it takes the full canvas height; otherwise it takes the full width. For
        // example, a 1920x1080 clip on a 720x1280 canvas gives 720x405.
        fun calculateBy(ffmpegConfig: FFmpegConfig, canvasSize: SizeF, videoRenderSize: SizeF): SizeF {
            val appAspectRatio = aspectRatio.h / aspectRatio.w.toFloat()
            val videoAspectRatio = videoRenderSize.height / videoRenderSize.width.toFloat()

            return when (aspectRatio.orientation) {
                ShapeOrientation.PORTRAIT -> {
                    if (videoAspectRatio > appAspectRatio) {
                        SizeF(videoRenderSize.width * canvasSize.height / videoRenderSize.height, canvasSize.height)
                    } else {
                        SizeF(canvasSize.width, videoRenderSize.height * canvasSize.width / videoRenderSize.width)
                    }
                }
                ShapeOrientation.LANDSCAPE -> {
                    if (videoAspectRatio > appAspectRatio) {
                        SizeF(videoRenderSize.width * canvasSize.height / videoRenderSize.height, canvasSize.height)
                    } else {
                        SizeF(canvasSize.width, videoRenderSize.height * canvasSize.width / videoRenderSize.width)
                    }
                }
                ShapeOrientation.SQUARE -> {
                    if (videoAspectRatio > appAspectRatio) {
                        SizeF(videoRenderSize.width * canvasSize.height / videoRenderSize.height, canvasSize.height)
                    } else {
                        SizeF(canvasSize.width, videoRenderSize.height * canvasSize.width / videoRenderSize.width)
                    }
                }
            }
        }

        // After the swaps, an even rotateCount leaves the original orientation and an odd count
        // exchanges width and height before the fit.
        return if (rotateCount > 0) {
            // Each rotation step swaps width and height of the render size
            for (i in 0 until rotateCount) {
                renderSize.swapDimensions()
            }
            calculateBy(this.ffmpegConfig, canvasSize, renderSize)
        } else {
            calculateBy(this.ffmpegConfig, canvasSize, renderSize)
        }
    }

    private fun calculateOffset(): PointF {
        // Offsets are the top-left corner of the fitted clip. For example, CENTER with a 720x405
        // clip on a 720x1280 canvas gives (0, 640 - 202.5) = (0, 437.5); LEFT and RIGHT keep
        // vertical centering and TOP and BOTTOM keep horizontal centering.
        return when (alignment) {
            Alignment.CENTER -> {
                PointF((canvasSize.width / 2f) - (scaledSize.width / 2f), (canvasSize.height / 2f) - (scaledSize.height / 2f))
            }
            Alignment.LEFT -> {
                PointF(0f, (canvasSize.height / 2f) - (scaledSize.height / 2f))
            }
            Alignment.RIGHT -> {
                PointF(canvasSize.width - scaledSize.width, (canvasSize.height / 2f) - (scaledSize.height / 2f))
            }
            Alignment.TOP -> {
                PointF((canvasSize.width / 2f) - (scaledSize.width / 2f), 0f)
            }
            Alignment.BOTTOM -> {
                PointF((canvasSize.width / 2f) - (scaledSize.width / 2f), canvasSize.height - scaledSize.height)
            }
        }
    }
}
