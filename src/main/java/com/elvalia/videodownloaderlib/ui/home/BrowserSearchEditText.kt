/*
 * Turns a tap on the end-side icon of a text field into a search callback that carries the current
 * text. The constructor installs a touch listener. On ACTION_UP, that listener checks that an end
 * compound drawable is set and that the touch x falls in the icon band at the trailing edge. In
 * LTR the band is measured from the right and in RTL from the left. Band widths come from the
 * ic_enter drawable's intrinsic width, not from the drawable actually set.
 */
package com.elvalia.videodownloaderlib.ui.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import com.elvalia.videodownloaderlib.R

/**
 *
 * EditText that reports a search when its end compound [Drawable] is tapped,
 * taking the layout direction [View.getLayoutDirection] into account
 */
class BrowserSearchEditText : AppCompatEditText {

    private var searchIcon: Drawable? =
        ResourcesCompat.getDrawable(this.resources, R.drawable.ic_enter, null)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.editTextStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initTouchListener()
    }

    private fun initTouchListener() {
        setOnTouchListener { _, motionEvent ->
            return@setOnTouchListener when {
                // Index 2 of compoundDrawablesRelative is the end drawable.
                compoundDrawablesRelative[2] != null
                        && (if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    motionEvent.x < getEndTouchPointBound()
                } else {
                    motionEvent.x > getStartTouchPointBound()
                }) && motionEvent.action == MotionEvent.ACTION_UP -> {

                    userSearchListener?.invoke(text.toString())
                    // Returning true consumes the event, and any other touch returns false so
                    // normal editing still receives it.
                    true
                }
                else -> false
            }
        }
    }

    private var userSearchListener: ((String) -> Unit)? = null

    fun setOnUserStartSearchListener(listener: ((String) -> Unit)?) {
        userSearchListener = listener
    }

    private fun getStartTouchPointBound(): Float =
        (this.width - paddingEnd - searchIcon!!.intrinsicWidth).toFloat()

    /**
     * The RTL band ends at left padding plus icon width, measured from the left edge.
     */
    private fun getEndTouchPointBound(): Float =
        (paddingLeft + searchIcon!!.intrinsicWidth).toFloat()
}
