/*
 * A FrameLayout that sends its own touches first to a single-tap detector, then to a long-touch
 * detector that forwards events to the MotionEventListener, then to default handling. It also
 * toggles a forbidden look by showing a viewMask child and swapping the first child's background
 * against the one captured in initialize.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.gesture.GestureWrapper
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.gesture.LongTouchDetector

class DraggableView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), View.OnTouchListener {

    private val dragGestureDetector = LongTouchDetector(object : LongTouchDetector.LongTouchListener {

        override fun onLongTouch(event: MotionEvent) {
            // The listener is lateinit, so a long touch before setMotionEventListener throws
            // UninitializedPropertyAccessException.
            motionEventListener.onMotionEvent(this@DraggableView, event)
        }
    })

    /**
     * The lambda reads the listener on each tap, so later changes take effect and a null listener
     * makes taps do nothing.
     */
    private val singleTapDetector = GestureWrapper(context) { singleTapListener?.invoke() }

    private var singleTapListener: (() -> Unit)? = null

    private lateinit var motionEventListener: MotionEventListener

    private var defaultBackground: Drawable? = null

    private var maskVisible = false

    override fun onTouch(
        v: View?,
        event: MotionEvent?
    ): Boolean {
        // The || chain stops at the first handler that consumes the event, so a consumed tap never
        // reaches the long-touch detector.
        return singleTapDetector.handleTouchEvent(event!!) ||
                dragGestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    fun setSingleTapListener(listener: (() -> Unit)?) {
        this.singleTapListener = listener
    }

    /**
     * Handy method to initialize state of view before use.
     */
    fun initialize(initializeView: (ViewGroup) -> Unit) = this.apply {
        initializeView(this)
        // This needs initializeView to have added at least one child; the saved background is what
        // resetState restores.
        defaultBackground = getChildAt(0).background
    }

    /**
     * Toggles alert state of view.
     * @param forbidden view represents forbidden area;
     */
    fun setForbiddenState(forbidden: Boolean) {
        // The mask is shown only on the first call after a reset; later calls just swap the
        // background.
        if (!maskVisible) {
            maskVisible = true
            showMask(this)
        }
        applyBackground(forbidden)
    }

    /**
     * Resets state of view to default one.
     */
    fun resetState() {
        // Clearing the flag lets the next setForbiddenState show the mask again.
        maskVisible = false
        applyBackground(false)
        hideMask(this)
    }

    /**
     * Interface to return motion event thru.
     */
    interface MotionEventListener {
        fun onMotionEvent(
            invoker: DraggableView,
            event: MotionEvent
        )
    }

    /**
     * Adds motion event listener to the DraggableView.
     */
    fun setMotionEventListener(motionEventListener: MotionEventListener) {
        this.motionEventListener = motionEventListener
    }

    private fun showMask(group: ViewGroup) {
        group.findViewById<View>(R.id.viewMask)?.apply { visibility = View.VISIBLE }
    }

    private fun hideMask(group: ViewGroup) {
        group.findViewById<View>(R.id.viewMask)?.apply { visibility = View.GONE }
    }

    private fun applyBackground(forbidden: Boolean) {
        if (childCount == 0) {
            return
        }
        // A forbidden call loads the drawable again each time, while false restores the saved
        // background, which may be null.
        getChildAt(0).background = if (forbidden) {
            ContextCompat.getDrawable(
                context,
                R.drawable.shape_forbidden_sample
            )
        } else {
            defaultBackground
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    /**
     * The view registers itself, so its own touches go through onTouch.
     */
    init {
        setOnTouchListener(this)
    }
}
