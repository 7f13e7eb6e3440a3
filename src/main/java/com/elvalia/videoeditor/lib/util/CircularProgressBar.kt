/*
 * Draws a grey full ring, then a blue arc from the top whose sweep follows the progress, then the
 * title centred in the view. The setters clamp or default their input and invalidate to redraw.
 */
package com.elvalia.videoeditor.lib.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise with the progress (0..100), with a title in its middle.
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progressValue = 0
    private var titleText = ""

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0x21, 0x96, 0xF3)
    }
    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = Color.WHITE
    }
    private val oval = RectF()

    fun setProgress(progress: Int) {
        // Clamping keeps the sweep within one turn; for example, 150 draws as 100.
        progressValue = progress.coerceIn(0, 100)
        invalidate()
    }

    fun setTitle(title: String?) {
        titleText = title ?: ""
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is a twelfth of the shorter side, so a 240x120 view gets a 10px stroke.
        // Insetting the oval by that stroke keeps the ring inside the bounds.
        val stroke = Math.min(width, height) / 12f
        trackPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        oval.set(stroke, stroke, width - stroke, height - stroke)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // -90 degrees starts the arc at the top, and each percent adds 3.6 degrees; 50 sweeps 180.
        canvas.drawArc(oval, -90f, progressValue * 3.6f, false, progressPaint)
        titlePaint.textSize = Math.min(width, height) / 5f
        // Moving the baseline by half of ascent plus descent puts the text's vertical middle on
        // the view's centre.
        canvas.drawText(titleText, width / 2f, height / 2f - (titlePaint.ascent() + titlePaint.descent()) / 2f, titlePaint)
    }
}
