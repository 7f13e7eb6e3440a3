package com.elvalia.gif

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import com.elvalia.sticker.StickerView
import java.io.File

/**
 * A GIF sticker on the editor canvas. It shows the decoded first frame until setFile gives it the
 * GIF file behind it; then seekTo shows the frame for a timeline position (the GIF loops).
 */
class GifImageView(
    context: Context,
    bitmap: Bitmap?,
    matrix: Matrix?,
    removeBitmap: Bitmap?,
    scaleBitmap: Bitmap?,
    drawableRes: Int,
    filePath: String?
) : StickerView(context, bitmap, matrix, removeBitmap, scaleBitmap, drawableRes, filePath, false) {

    lateinit var file: File
        private set

    var gifPath: String? = null
        private set

    private var movie: Movie? = null
    private var positionMs = 0L

    fun setFile(file: File, path: String?) {
        this.file = file
        this.gifPath = path
        movie = file.takeIf { it.exists() }?.let { Movie.decodeFile(it.absolutePath) }
    }

    fun seekTo(positionMs: Long) {
        this.positionMs = positionMs
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val movie = movie
        if (movie == null || movie.duration() <= 0) {
            super.onDraw(canvas)
            return
        }
        movie.setTime((positionMs % movie.duration()).toInt())
        canvas.save()
        canvas.concat(stickerData.canvasMatrix)
        movie.draw(canvas, 0f, 0f)
        canvas.restore()
    }
}
