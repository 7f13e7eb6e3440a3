/*
 * Renders one text model's on-screen text into a transparent square bitmap sized for the export
 * resolution, saves it through ImageFileHelper, and exposes the saved path along with the model's
 * start and end times as seconds text. The bitmap is drawn and written during construction,
 * because imagePath is initialized eagerly from createTextImage. Surface coordinates are mapped to
 * bitmap pixels by one uniform scale applied after the text's own matrix.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.textoverlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import com.elvalia.canvastext.TextCanvasRenderer
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.ShapeOrientation
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.TextModel
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig
import com.elvalia.videoeditor.lib.arch.util.file.ImageFileHelper

class TextOverlayBitmap(
    private val context: Context,
    private val fFmpegConfig: FFmpegConfig,
    private val textModel: TextModel
) {
    var layerIndex = -1
    private var startTime = textModel.startTime
    private var endTime = textModel.endTime

    val startTimeText: String
        get() {
            // Milliseconds become seconds with a three-digit fraction, e.g. 61005 gives "61.005"
            // and 1050 gives "1.050".
            return "${startTime / 1000}.${(startTime % 1000).toString().padStart(3, '0')}"
        }

    val endTimeText: String
        get() {
            return "${endTime / 1000}.${(endTime % 1000).toString().padStart(3, '0')}"
        }

    val imagePath: String = createTextImage()

    private fun createTextImage(): String {

        // The side length is the longer output dimension, e.g. portrait 9:16 at quality 720 gives
        // 16 * 720 / 9 = 1280; square uses the quality as is.
        val surfaceTextModelRatio = when (fFmpegConfig.aspectRatio.orientation) {
            ShapeOrientation.PORTRAIT -> (fFmpegConfig.aspectRatio.h * fFmpegConfig.videoQuality.videoQuality) / fFmpegConfig.aspectRatio.w.toFloat()
            ShapeOrientation.LANDSCAPE -> (fFmpegConfig.aspectRatio.w * fFmpegConfig.videoQuality.videoQuality) / fFmpegConfig.aspectRatio.h.toFloat()
            ShapeOrientation.SQUARE -> fFmpegConfig.videoQuality.videoQuality.toFloat()
        }

        // For example, a 1280 side over a 640 surface height gives a scale of 2.
        val scaleRatio = surfaceTextModelRatio / fFmpegConfig.surfaceSize.height

        val mutableBitmap = Bitmap.createBitmap(surfaceTextModelRatio.toInt(), surfaceTextModelRatio.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mutableBitmap)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val baseMatrix = Matrix()
        // In snap mode the stored canvas matrix is ignored and only the scale below is applied.
        if (!textModel.textView.textData.snapMode) {
            baseMatrix.set(textModel.textView.textData.canvasMatrix)
        }
        // postScale runs after the text transform, so translated positions are scaled too.
        baseMatrix.postScale(scaleRatio, scaleRatio)
        canvas.setMatrix(baseMatrix)

        TextCanvasRenderer.drawTextData(canvas, textModel.textView.textData, fFmpegConfig.surfaceSize.width.toInt())

        return ImageFileHelper.saveBitmap(context, mutableBitmap, "textmodel${System.currentTimeMillis()}")
    }

}
