/*
 * Turns one sticker from the editor into data for an FFmpeg overlay: a source file path and its
 * type, start and end times as seconds text, rotation, centre position and scaled size in output
 * pixels. Construction resolves the file path and builds a matrix that rescales the sticker's
 * canvas matrix from the preview surface to output resolution. The position and size getters read
 * that matrix and the live sticker view each time they are called. Property initialisers run in
 * declaration order, so startTime and endTime are set before the init block formats them.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.sticker

import android.content.Context
import android.graphics.Matrix
import com.elvalia.gif.GifImageView
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.ShapeOrientation
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.StickerModel
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig
import com.elvalia.videoeditor.lib.arch.util.file.ImageFileHelper
import net.elvalia.stickerkeyboardlib.util.file.FileType

class StickerInput(
    private val context: Context,
    private val config: FFmpegConfig,
    private val stickerModel: StickerModel
) {
    val startTimeText: String

    val endTimeText: String

    private val startTime = stickerModel.startTime

    private val endTime = stickerModel.endTime

    /**
     * Resolved at construction, so a static sticker is written to disk once per StickerInput.
     */
    val stickerPath = createStickerPath()

    val fileType: FileType
        get() = if (stickerModel.stickerView is GifImageView) {
            FileType.GIF
        } else {
            FileType.PNG
        }

    private val stickerMatrix = createStickerMatrix()

    /**
     * Falls back to 0 degrees when there is no sticker view.
     */
    val canvasRotation: Double
        get() = stickerModel.stickerView?.canvasRotation?.toDouble() ?: 0.0

    /**
     * The ratio converts preview pixels to output pixels by dividing the output long side by the
     * surface height. For example, quality 720 in 9:16 portrait gives 1280, and a surface height
     * of 640 then gives a ratio of 2, so a centre x of 100 becomes 200. A null sticker view throws
     * through the !! operator.
     */
    val scaleX: Float
        get() {
            val ratio = when (config.aspectRatio.orientation) {
                ShapeOrientation.PORTRAIT -> (config.videoQuality.videoQuality * config.aspectRatio.h) / config.aspectRatio.w
                ShapeOrientation.LANDSCAPE -> (config.videoQuality.videoQuality * config.aspectRatio.w) / config.aspectRatio.h
                ShapeOrientation.SQUARE -> config.videoQuality.videoQuality.toFloat()
            } / config.surfaceSize.height

            return stickerModel.stickerView?.apply { mapCenterPoint() }?.centerPoint!![0] * ratio
        }

    val scaleY: Float
        get() {
            val ratio = when (config.aspectRatio.orientation) {
                ShapeOrientation.PORTRAIT -> (config.videoQuality.videoQuality * config.aspectRatio.h) / config.aspectRatio.w
                ShapeOrientation.LANDSCAPE -> (config.videoQuality.videoQuality * config.aspectRatio.w) / config.aspectRatio.h
                ShapeOrientation.SQUARE -> config.videoQuality.videoQuality.toFloat()
            } / config.surfaceSize.height

            return stickerModel.stickerView?.apply { mapCenterPoint() }?.centerPoint!![1] * ratio
        }

    /**
     * The length of the matrix's transformed x axis is its scale with rotation removed. A 2x scale
     * rotated 90 degrees has MSCALE_X 0 and MSKEW_Y 2, giving 2, so a 100-pixel-wide bitmap yields
     * 200; a missing bitmap yields 0.
     */
    val scaledWidth: Double
        get() {
            val v = FloatArray(9)
            stickerMatrix.getValues(v)
            val width = Math.sqrt((v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]).toDouble()).toFloat()
            return width * (stickerModel.stickerView?.bitmap?.width?.toDouble() ?: 0.0)
        }

    /**
     * Works like scaledWidth, using the y-axis column of the matrix and the bitmap height.
     */
    val scaledHeight: Double
        get() {
            val v = FloatArray(9)
            stickerMatrix.getValues(v)
            val height = Math.sqrt((v[Matrix.MSCALE_Y] * v[Matrix.MSCALE_Y] + v[Matrix.MSKEW_X] * v[Matrix.MSKEW_X]).toDouble()).toFloat()
            return height * (stickerModel.stickerView?.bitmap?.height?.toDouble() ?: 0.0)
        }

    /**
     * Milliseconds become seconds with three decimals: 5007 gives "5.007" and 12345 gives
     * "12.345".
     */
    init {
        val startTimeBuffer = StringBuilder().apply {
            append(startTime / 1000)
            append(".")
            append((startTime % 1000).toString().padStart(3, '0'))
        }
        startTimeText = startTimeBuffer.toString()

        val endTimeBuffer = StringBuilder().apply {
            append(endTime / 1000)
            append(".")
            append((endTime % 1000).toString().padStart(3, '0'))
        }
        endTimeText = endTimeBuffer.toString()
    }

    /**
     * GIF stickers reuse their existing file; all other stickers are saved from the view's bitmap.
     */
    private fun createStickerPath(): String {
        return if (stickerModel.stickerView is GifImageView) getGifFilePath() else createStaticStickerPath()
    }

    private fun createStickerMatrix(): Matrix {
        val ratio = when (config.aspectRatio.orientation) {
            ShapeOrientation.PORTRAIT -> (config.videoQuality.videoQuality * config.aspectRatio.h) / config.aspectRatio.w
            ShapeOrientation.LANDSCAPE -> (config.videoQuality.videoQuality * config.aspectRatio.w) / config.aspectRatio.h
            ShapeOrientation.SQUARE -> config.videoQuality.videoQuality.toFloat()
        } / config.surfaceSize.height

        val finalMatrix = Matrix()
        finalMatrix.set(stickerModel.stickerView?.stickerData?.canvasMatrix)
        // postScale applies after the canvas matrix, so translations are scaled as well and land
        // in output coordinates; with no sticker view, set(null) leaves an identity matrix.
        finalMatrix.postScale(ratio, ratio)

        return finalMatrix
    }

    private fun createStaticStickerPath(): String {
        val rawBitmap = stickerModel.stickerView?.bitmap

        return ImageFileHelper.saveBitmap(
            context,
            rawBitmap,
            "stickermodel" + System.currentTimeMillis()
        )
    }

    private fun getGifFilePath(): String {
        return (stickerModel.stickerView as GifImageView).file.absolutePath
    }

    var index = -1
}
