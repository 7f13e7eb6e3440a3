package com.elvalia.videodownloaderlib.ui.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.videodownloaderlib.R

/**
 * Creates visual representation of counter
 * sized according to the view bounds
 */
class PageCounterView : View {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Counter value to show
     */
    private var pageCounter = 6

    /**
     * Set the value of counter to show in visual representation
     * @param pageCounter -> Page number to show
     */
    fun setPageCounter(pageCounter: Int) {
        this.pageCounter = pageCounter
        // The square and text size are recomputed from the current strokeUnit, and invalidate
        // redraws the new number.
        updateLayoutBounds()
        invalidate()
    }

    /**
     * The variable to determine scale of background layout
     */
    private var strokeUnit = 5f

    /**
     * The bounds of view layout
     * Updates [onSizeChanged]
     */
    private val viewRect = RectF()

    /**
     * The bound of counter square
     * Updates [updateLayoutBounds]
     */
    private val boundsRect = RectF()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr
    ) {
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = ContextCompat.getColor(context, R.color.most_dark_blue)

        textPaint.color = ContextCompat.getColor(context, R.color.most_dark_blue)
        textPaint.style = Paint.Style.FILL_AND_STROKE
        textPaint.typeface = Typeface.DEFAULT_BOLD
        textPaint.textAlign = Paint.Align.CENTER
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewRect.set(0f, 0f, w.toFloat(), h.toFloat())
        // Every size is scaled from the width only. Width 80 gives strokeUnit 10 and stroke width
        // 5. This must run before updateLayoutBounds, which reads strokeUnit.
        strokeUnit = (1f / 8f) * (viewRect.width() * 1f)
        strokePaint.strokeWidth = strokeUnit / 2f

        updateLayoutBounds()

        invalidate()
    }

    /**
     * The left and bottom lines sit one strokeUnit outside the square, which offsets them from it.
     * The bottom line starts half a stroke left of the left line so the corner is filled. The text
     * baseline is moved by the mean of ascent and descent, which centres the glyphs vertically.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // draw left corner
        canvas?.drawLine(
            viewRect.left + strokeUnit,
            viewRect.top + 2 * strokeUnit,
            viewRect.left + strokeUnit,
            viewRect.bottom - strokeUnit,
            strokePaint
        )
        //draw bottom corner
        canvas?.drawLine(
            viewRect.left + strokeUnit - (strokePaint.strokeWidth / 2f),
            viewRect.bottom - strokeUnit,
            viewRect.right - 2 * strokeUnit,
            viewRect.bottom - strokeUnit,
            strokePaint
        )
        //draw square
        canvas?.drawRoundRect(boundsRect, 5f, 5f, strokePaint)
        //draw counter value
        canvas?.drawText(
            pageCounter.toString(),
            (boundsRect.left + boundsRect.right) / 2f,
            (boundsRect.bottom + boundsRect.top) / 2f - ((textPaint.ascent() + textPaint.descent()) / 2f),
            textPaint
        )
    }

    /**
     * Updates [boundsRect] with [strokeUnit]
     * Updates [textPaint] size
     * @see strokePaint
     */
    private fun updateLayoutBounds() {
        // bounds of the square
        // LEFT, TOP, RIGHT, BOTTOM
        boundsRect.set(
            viewRect.left + 2 * strokeUnit,
            viewRect.top + strokeUnit,
            viewRect.right - strokeUnit,
            viewRect.bottom - 2 * strokeUnit
        )

        //determine the shorter side
        val side = if (boundsRect.width() > boundsRect.height()) {
            // Using the shorter side keeps the text inside a box that is not square.
            boundsRect.height()
        } else {
            boundsRect.width()
        }

        // measure the counter text
        val text = pageCounter.toString()
        val outTextBounds = Rect()
        boundsRect.roundOut(outTextBounds)
        textPaint.getTextBounds(text, 0, pageCounter.toString().length, outTextBounds)

        // For an 80x80 view with strokeUnit 10, the square is (20, 10, 70, 60), the side is 50 and
        // the text size is about 33.3.
        textPaint.textSize = side * 2f / 3f
    }

}
