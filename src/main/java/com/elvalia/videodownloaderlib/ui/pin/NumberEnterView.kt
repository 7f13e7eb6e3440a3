/*
 * Builds a numeric keypad by inflating a layout into this RelativeLayout and giving ten digit
 * buttons and one delete button click handlers. Each handler forwards its digit, or a delete
 * event, to a listener that the host sets through the two setters. The handlers read the listener
 * fields at click time, so a listener set after construction still receives taps, and while a
 * listener is null the taps are dropped.
 */
package com.elvalia.videodownloaderlib.ui.pin

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.elvalia.videodownloaderlib.R

class NumberEnterView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    /**
     * Receives the tapped digit, from 0 to 9, as a plain Int, so any PIN assembly is the
     * receiver's job.
     */
    private var onPinEnteredListener: ((Int) -> Unit)? = null
    private var onPinDeletedListener: (() -> Unit)? = null

    init {
        // Passing this as the root attaches the inflated children to this view, which is what lets
        // the findViewById calls below find the keypad buttons.
        inflate(context, R.layout.phone_layout, this)
        findViewById<TextView>(R.id.zero).setOnClickListener {
            onPinEnteredListener?.invoke(0)
        }
        findViewById<TextView>(R.id.one).setOnClickListener {
            onPinEnteredListener?.invoke(1)
        }
        findViewById<TextView>(R.id.two).setOnClickListener {
            onPinEnteredListener?.invoke(2)
        }
        findViewById<TextView>(R.id.three).setOnClickListener {
            onPinEnteredListener?.invoke(3)
        }
        findViewById<TextView>(R.id.four).setOnClickListener {
            onPinEnteredListener?.invoke(4)
        }
        findViewById<TextView>(R.id.five).setOnClickListener {
            onPinEnteredListener?.invoke(5)
        }
        findViewById<TextView>(R.id.six).setOnClickListener {
            onPinEnteredListener?.invoke(6)
        }
        findViewById<TextView>(R.id.seven).setOnClickListener {
            onPinEnteredListener?.invoke(7)
        }
        findViewById<TextView>(R.id.eight).setOnClickListener {
            onPinEnteredListener?.invoke(8)
        }
        findViewById<TextView>(R.id.nine).setOnClickListener {
            onPinEnteredListener?.invoke(9)
        }
        findViewById<AppCompatImageView>(R.id.delete_pin).setOnClickListener {
            onPinDeletedListener?.invoke()
        }
    }

    fun setOnPinEnteredListener(listener: ((Int) -> Unit)?) {
        onPinEnteredListener = listener
    }

    /**
     * The default null lets a caller clear the delete handler by calling this with no argument.
     */
    fun setOnPinDeletedListener(listener: (() -> Unit)? = null) {
        onPinDeletedListener = listener
    }

}
