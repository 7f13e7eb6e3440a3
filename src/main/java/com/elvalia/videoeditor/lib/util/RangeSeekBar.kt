/*
 * A two-thumb range selector: it keeps an absolute range and a selected sub-range as doubles, maps
 * each value to an x position inset by the thumb radius, and draws a grey track, the selected part
 * in blue and two white thumbs. A touch-down picks the nearer thumb. Each move or up moves that
 * thumb, clamped so the two thumbs never cross, and reports the new range to the listener with
 * isFromUser true. Values set from code are clamped and redrawn but do not reach the listener.
 */
package com.elvalia.videoeditor.lib.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A seek bar with two thumbs that select a range between its minimum and maximum; dragging a
 * thumb tells the listener the new range.
 */
class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface OnRangeSeekBarChangeListener {
        fun onRangeSeekBarValuesChanged(bar: RangeSeekBar, minValue: Number, maxValue: Number, isFromUser: Boolean)
    }

    /**
     * Setters and touch handling keep absoluteMin <= selectedMin <= selectedMax <= absoluteMax.
     */
    private var absoluteMin = 0.0
    private var absoluteMax = 100.0
    private var selectedMin = 0.0
    private var selectedMax = 100.0
    /**
     * Null while no drag is active, true while the min thumb is held and false for the max thumb;
     * set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private var draggingMin: Boolean? = null
    private var listener: OnRangeSeekBarChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var selectedMinValue: Number
        get() = selectedMin
        set(value) {
            // The value is clamped to [absoluteMin, selectedMax], so the min thumb cannot pass the
            // max thumb.
            selectedMin = value.toDouble().coerceIn(absoluteMin, selectedMax)
            invalidate()
        }

    var selectedMaxValue: Number
        get() = selectedMax
        set(value) {
            selectedMax = value.toDouble().coerceIn(selectedMin, absoluteMax)
            invalidate()
        }

    fun setRangeValues(min: Number, max: Number) {
        absoluteMin = min.toDouble()
        // A max below min is raised to min, which leaves a zero span; toX then draws every value
        // at the left end.
        absoluteMax = Math.max(max.toDouble(), absoluteMin)
        // The min is clamped first so the max can be clamped against the new min.
        selectedMin = selectedMin.coerceIn(absoluteMin, absoluteMax)
        selectedMax = selectedMax.coerceIn(selectedMin, absoluteMax)
        invalidate()
    }

    fun setOnRangeSeekBarChangeListener(listener: OnRangeSeekBarChangeListener?) {
        this.listener = listener
    }

    /**
     * For example, a view 80 px high gets a thumb radius of 20 px.
     */
    private val thumbRadius get() = height / 4f

    private fun toX(value: Double): Float {
        val span = absoluteMax - absoluteMin
        val fraction = if (span <= 0) 0.0 else (value - absoluteMin) / span
        // With width 400 and radius 20 the usable track is 360 px, so on a 0..100 range the value
        // 25 lands at 20 + 0.25 * 360 = 110.
        return (thumbRadius + fraction * (width - 2 * thumbRadius)).toFloat()
    }

    private fun toValue(x: Float): Double {
        val usable = width - 2 * thumbRadius
        // This is the inverse of toX, with x clamped to the track: x = 110 gives back 25, and any
        // x left of the first thumb centre gives absoluteMin.
        val fraction = if (usable <= 0) 0.0 else ((x - thumbRadius) / usable).toDouble().coerceIn(0.0, 1.0)
        return absoluteMin + fraction * (absoluteMax - absoluteMin)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val distMin = Math.abs(event.x - toX(selectedMin))
                val distMax = Math.abs(event.x - toX(selectedMax))
                // On a tie, for example with both thumbs at the same spot, a touch left of them
                // takes the min thumb and any other touch takes the max thumb, so overlapping
                // thumbs can be pulled apart either way.
                draggingMin = distMin < distMax || (distMin == distMax && event.x < toX(selectedMin))
                // The parent stops intercepting, so a scrolling container does not take over the
                // drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // A move with no drag started is consumed and ignored.
                val min = draggingMin ?: return true
                val value = toValue(event.x)
                // The held thumb is clamped against the other one, so the thumbs can meet but
                // never cross.
                if (min) selectedMin = value.coerceAtMost(selectedMax) else selectedMax = value.coerceAtLeast(selectedMin)
                invalidate()
                listener?.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax, true)
                // The up event still applies and reports the final position before the drag ends.
                if (event.actionMasked == MotionEvent.ACTION_UP) draggingMin = null
            }
            // A cancelled drag ends without notifying the listener.
            MotionEvent.ACTION_CANCEL -> draggingMin = null
        }
        // Every event is consumed, so the view receives the rest of each gesture.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        paint.strokeWidth = thumbRadius / 2
        paint.color = Color.GRAY
        // The grey track runs between the centres of the thumbs at the two ends of the range.
        canvas.drawLine(thumbRadius, centerY, width - thumbRadius, centerY, paint)
        paint.color = Color.rgb(0x21, 0x96, 0xF3)
        canvas.drawLine(toX(selectedMin), centerY, toX(selectedMax), centerY, paint)
        paint.color = Color.WHITE
        canvas.drawCircle(toX(selectedMin), centerY, thumbRadius, paint)
        canvas.drawCircle(toX(selectedMax), centerY, thumbRadius, paint)
    }
}
