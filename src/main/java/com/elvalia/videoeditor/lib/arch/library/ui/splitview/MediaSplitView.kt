/*
 * Draws a media bar with two movable markers, a playback indicator and a split handle with a round
 * toggle, and turns touch drags into time positions. Positions are pixel x values inside the bar,
 * which runs from mediaRectPadding to viewWidth minus mediaRectPadding, and they map linearly to
 * 0..totalDuration. A down touch near the split handle makes the gesture drag the handle; any
 * other down touch drags the indicator. The matching listener hears each step of the gesture with
 * DRAGGING and its end with RELEASED. Callers that set times should set totalDuration first and
 * let the view be sized.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.splitview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elvalia.videoeditor.lib.R

class MediaSplitView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Receives the split handle's x, its time in the same unit as totalDuration, and whether the
     * drag is still going.
     */
    interface SplitListener {
        fun onSplitChanged(position: Float, duration: Long, state: STATE)
    }

    /**
     * Receives the indicator's x, its time in the same unit as totalDuration, and whether the drag
     * is still going.
     */
    interface IndicatorListener {
        fun onIndicatorChanged(position: Float, duration: Long, state: STATE)
    }

    enum class STATE {
        DRAGGING, RELEASED
    }

    private var toggleRadius: Float = 0f
    private var indicatorWidth: Float = 0f
    private var totalDuration: Long = 0

    private var viewHeight: Float = 0f
    private var viewWidth: Float = 0f

    private var splitX: Float = 0f
    private var indicatorX: Float = 0f

    private var splitSelected: Boolean = false
    private var splitListener: SplitListener? = null
    private var indicatorListener: IndicatorListener? = null

    private var splitDuration: Long = 0
    private var indicatorDuration: Long = 0
    private var mediaRectPadding: Float = 0f

    /**
     * Extra pixels allowed around the handle bar and the toggle circle when deciding whether a
     * down touch grabs the split handle.
     */
    private val touchSlop = 15.0f
    /**
     * Sets how wide the handle bar is drawn, and how far past either bar edge a touch is still
     * accepted.
     */
    private var splitHandleWidth = 16.0f

    private val splitterPaint = object : Paint(Paint.ANTI_ALIAS_FLAG) {
        init {
            color = resources.getColor(R.color.colorPrimary)
            style = Paint.Style.FILL
        }
    }

    private val indicatorPaint = object : Paint(Paint.ANTI_ALIAS_FLAG) {
        init {
            color = Color.RED
            style = Paint.Style.FILL
        }
    }

    private val mediaRectPaint = object : Paint(Paint.ANTI_ALIAS_FLAG) {
        init {
            style = Paint.Style.FILL
        }
    }

    /**
     * Set to DRAGGING by a down touch and back to RELEASED by up or cancel; every listener call
     * passes it on.
     */
    private var state = STATE.RELEASED

    init {
        loadAttributes(attrs)
    }

    /**
     * Reads colours and sizes only when the view is inflated with attributes. Without attributes,
     * indicatorWidth and toggleRadius stay 0 and the indicator paint stays red. Dimensions are
     * read as whole pixels, and the indicator starts at the bar's left edge.
     */
    private fun loadAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        val a = context.obtainStyledAttributes(attrs, R.styleable.MediaSplitView)
        splitterPaint.color = a.getColor(
                R.styleable.MediaSplitView_splitterColor,
                resources.getColor(R.color.colorPrimary)
        )
        indicatorPaint.color = a.getColor(R.styleable.MediaSplitView_indicatorColor, Color.WHITE)
        mediaRectPaint.color = a.getColor(R.styleable.MediaSplitView_mediaRectColor, Color.BLACK)
        indicatorWidth = a.getDimensionPixelSize(R.styleable.MediaSplitView_indicatorWidth, 16).toFloat()
        toggleRadius = a.getDimensionPixelSize(R.styleable.MediaSplitView_toggleRadius, 30).toFloat()
        mediaRectPadding = a.getDimensionPixelSize(R.styleable.MediaSplitView_mediaRectPadding, 0).toFloat()
        indicatorX = mediaRectPadding
        a.recycle()
    }

    fun setTotalDuration(totalDuration: Long) {
        this.totalDuration = totalDuration
    }

    fun setCurrentIndicatorDuration(currentDuration: Long) {
        // Maps a time to x across the inner bar width. With width 1000, padding 50 and
        // totalDuration 10000, time 4500 gives 900 * 4500 / 10000 + 50 = 455. The math is done in
        // Float, so viewWidth and totalDuration must already be set.
        indicatorX = (viewWidth - (mediaRectPadding + mediaRectPadding)) * currentDuration / totalDuration + mediaRectPadding
        indicatorDuration = currentDuration
        invalidate()
    }

    fun setCurrentSplitDuration(currentDuration: Long) {
        // Uses the same time-to-x mapping for the split handle; no listener is called for changes
        // made this way.
        splitX = (viewWidth - (mediaRectPadding + mediaRectPadding)) * currentDuration / totalDuration + mediaRectPadding
        splitDuration = currentDuration
        invalidate()
    }

    /**
     * Only one split listener is kept; this method and setOnSplitTimeChanged both replace it.
     */
    fun setSplitListener(splitListener: SplitListener) {
        this.splitListener = splitListener
    }

    /**
     * Only one indicator listener is kept; this method and setOnIndicatorTimeChanged both replace
     * it.
     */
    fun setIndicatorListener(indicatorListener: IndicatorListener) {
        this.indicatorListener = indicatorListener
    }

    /**
     * Moves the indicator to the new left edge without changing indicatorDuration, splitX or
     * splitDuration. The change shows on the next redraw.
     */
    fun setMediaRectPadding(padding: Float) {
        mediaRectPadding = padding
        indicatorX = padding
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h.toFloat()
        viewWidth = w.toFloat()
        // Every size change puts the split handle back at the horizontal middle; splitDuration is
        // not recomputed here.
        splitX = viewWidth / 2
    }

    /**
     * Drawn back to front: the bar, then the indicator, then the split circle and bar. Where the
     * handle and the indicator overlap, the handle covers the indicator.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(mediaRectPadding, 0f, viewWidth - mediaRectPadding, viewHeight, mediaRectPaint)
        canvas.drawRect(indicatorX - indicatorWidth / 2, 0f, indicatorX + indicatorWidth / 2, viewHeight, indicatorPaint)
        canvas.drawCircle(splitX, viewHeight / 2, toggleRadius, splitterPaint)
        canvas.drawRect(splitX - splitHandleWidth / 2, 0f, splitX + splitHandleWidth / 2, viewHeight, splitterPaint)
    }

    fun setOnSplitTimeChanged(listener: SplitListener) {
        splitListener = listener
    }

    fun setOnIndicatorTimeChanged(listener: IndicatorListener) {
        indicatorListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                state = STATE.DRAGGING
                // Grabs the handle if x is within half the handle width plus touchSlop of splitX,
                // or if the touch lies within toggleRadius plus touchSlop of the circle centre.
                // With splitX 500, width 16 and slop 15, x must lie strictly between 477 and 523.
                if ((event.x + touchSlop > splitX - splitHandleWidth / 2) && (event.x - touchSlop < splitX + splitHandleWidth / 2) || Math.sqrt(
                                Math.pow((event.x - splitX).toDouble(), 2.0) + Math.pow((event.y - viewHeight / 2).toDouble(), 2.0)
                        ) <= toggleRadius + touchSlop) {
                    splitSelected = true
                }

                // Touches up to half a handle width outside the bar are accepted and clamped to
                // the bar edges. Touches farther out move nothing and notify no one.
                if (event.x >= mediaRectPadding - splitHandleWidth / 2 && event.x <= viewWidth - mediaRectPadding + splitHandleWidth / 2) {
                    if (splitSelected) {
                        splitX = if (event.x < mediaRectPadding) mediaRectPadding
                        else if (event.x > viewWidth - mediaRectPadding) viewWidth - mediaRectPadding
                        else event.x
                        updateSplitDuration()
                        // On down and move, listeners get DRAGGING. They get RELEASED from
                        // ACTION_UP or ACTION_CANCEL.
                        splitListener?.onSplitChanged(splitX, splitDuration, state)
                    } else {
                        indicatorX = if (event.x < mediaRectPadding) mediaRectPadding
                        else if (event.x > viewWidth - mediaRectPadding) viewWidth - mediaRectPadding
                        else event.x
                        updateIndicatorDuration()
                        indicatorListener?.onIndicatorChanged(indicatorX, indicatorDuration, state)
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // A move only follows the marker picked on down, because splitSelected is not
                // tested again here.
                if (event.x >= mediaRectPadding - splitHandleWidth / 2 && event.x <= viewWidth - mediaRectPadding + splitHandleWidth / 2) {
                    if (splitSelected) {
                        splitX = if (event.x < mediaRectPadding) mediaRectPadding
                        else if (event.x > viewWidth - mediaRectPadding) viewWidth - mediaRectPadding
                        else event.x
                        updateSplitDuration()
                        splitListener?.onSplitChanged(splitX, splitDuration, state)
                    } else {
                        indicatorX = if (event.x < mediaRectPadding) mediaRectPadding
                        else if (event.x > viewWidth - mediaRectPadding) viewWidth - mediaRectPadding
                        else event.x
                        updateIndicatorDuration()
                        indicatorListener?.onIndicatorChanged(indicatorX, indicatorDuration, state)
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                state = STATE.RELEASED
                if (event.x >= mediaRectPadding - splitHandleWidth / 2 && event.x <= viewWidth - mediaRectPadding + splitHandleWidth / 2) {
                    if (splitSelected) {
                        splitX = if (event.x < mediaRectPadding) mediaRectPadding
                        else if (event.x > viewWidth - mediaRectPadding) viewWidth - mediaRectPadding
                        else event.x
                        updateSplitDuration()
                        splitListener?.onSplitChanged(splitX, splitDuration, state)
                    } else {
                        indicatorX = if (event.x < mediaRectPadding) mediaRectPadding
                        else if (event.x > viewWidth - mediaRectPadding) viewWidth - mediaRectPadding
                        else event.x
                        updateIndicatorDuration()
                        indicatorListener?.onIndicatorChanged(indicatorX, indicatorDuration, state)
                    }
                }
                // Cleared after the final report, so the next gesture tests the handle afresh.
                splitSelected = false
            }

            MotionEvent.ACTION_CANCEL -> {
                state = STATE.RELEASED
                // Cancel moves nothing; it reports the last position again with RELEASED.
                if (splitSelected) {
                    splitListener?.onSplitChanged(splitX, splitDuration, state)
                } else {
                    indicatorListener?.onIndicatorChanged(indicatorX, indicatorDuration, state)
                }
                splitSelected = false
            }
        }
        // Every event is consumed and redraws the view, even when it lands outside the bar.
        invalidate()
        return true
    }

    fun getIndicatorDuration(): Long = splitDuration

    private fun updateSplitDuration() {
        // Reverses the time-to-x mapping. With padding 50, width 1000 and total 10000, x 455 gives
        // (405 / 900) * 10000, about 4500, and the fraction is dropped when it becomes a Long.
        splitDuration = (((splitX - mediaRectPadding) / (viewWidth - (mediaRectPadding + mediaRectPadding))) * totalDuration).toLong()
    }

    private fun updateIndicatorDuration() {
        // Works like updateSplitDuration, applied to the indicator's x.
        indicatorDuration = (((indicatorX - mediaRectPadding) / (viewWidth - (mediaRectPadding + mediaRectPadding))) * totalDuration).toLong()
    }
}
