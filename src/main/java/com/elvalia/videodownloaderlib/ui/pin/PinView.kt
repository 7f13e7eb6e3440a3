/*
 * Four digits, drawn as circles, are collected and then reported as one Int. Digits come in
 * through enterNumber or addDigit and leave through deleteNumber or removeDigit, and each change
 * redraws through invalidate and onDraw. The checking flag is set by both the correctPin setter
 * and setControlPinState, so the order of those two calls decides whether checking is on.
 */
package com.elvalia.videodownloaderlib.ui.pin

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Row of PIN dots; each entered digit fills the next one. When all are filled the PIN is handed
 * on and the dots clear. While the PIN is checked (from setting the correct PIN until
 * setControlPinState(false)) only the correct PIN reaches onPinFilledListener; a wrong one goes to
 * onPinEnteredWrongListener and shakes the row when the animation is on.
 */
class PinView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    var correctPin: Int = 0
        /**
         * The property setters get JVM names so they do not clash with the explicit setX methods
         * below, which have the same signatures.
         */
        @JvmName("assignCorrectPin") set(value) {
            field = value
            // Setting a PIN turns checking on. Calling setControlPinState(false) afterwards turns
            // it off, while calling it first leaves checking on.
            isPinControlled = true
        }

    var animationState: Boolean = false
        @JvmName("assignAnimationState") set

    var onPinEnteredWrongListener: () -> Unit = {}
        @JvmName("assignOnPinEnteredWrongListener") set

    var onPinFilledListener: (Int) -> Unit = {}
        @JvmName("assignOnPinFilledListener") set

    private var isPinControlled = false
    private val digits = StringBuilder()
    private val density = resources.displayMetrics.density
    private val filledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(21, 101, 192) }
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }

    fun setCorrectPin(pin: Int) {
        correctPin = pin
    }

    fun setAnimationState(animationEnabled: Boolean) {
        animationState = animationEnabled
    }

    fun setControlPinState(isControlled: Boolean) {
        isPinControlled = isControlled
    }

    fun setOnPinFilledListener(listener: (Int) -> Unit) {
        onPinFilledListener = listener
    }

    fun setOnPinEnteredWrongListener(listener: () -> Unit) {
        onPinEnteredWrongListener = listener
    }

    fun enterNumber(number: Int) = addDigit(number)

    fun deleteNumber() = removeDigit()

    fun addDigit(digit: Int) {
        if (digits.length >= PIN_LENGTH) return
        digits.append(digit)
        invalidate()
        if (digits.length < PIN_LENGTH) return
        // Digits 0, 0, 1, 2 give 12, so a PIN is matched by its numeric value and leading zeros
        // are not kept.
        val pin = digits.toString().toInt()
        // The row is cleared before either listener runs, so any listener starts from an empty
        // row.
        digits.setLength(0)
        invalidate()
        if (!isPinControlled || pin == correctPin) {
            onPinFilledListener(pin)
        } else {
            if (animationState) {
                // Shakes 24 dp right, 24 dp left, 12 dp right and back to rest over 300 ms.
                ObjectAnimator.ofFloat(this, "translationX", 0f, 24 * density, -24 * density, 12 * density, 0f)
                    .setDuration(300).start()
            }
            onPinEnteredWrongListener()
        }
    }

    fun removeDigit() {
        if (digits.isEmpty()) return
        digits.setLength(digits.length - 1)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for 24 dp of height (a 16 dp dot plus 8) and 128 dp of width (four 32 dp steps);
        // resolveSize lets the parent's spec override both.
        val height = (DOT_RADIUS * 2 + 8) * density
        setMeasuredDimension(
            resolveSize(((DOT_RADIUS * 2 + DOT_GAP) * PIN_LENGTH * density).toInt(), widthMeasureSpec),
            resolveSize(height.toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val step = (DOT_RADIUS * 2 + DOT_GAP) * density
        // Centers the row: at a width of exactly 128 dp, start is 16 dp and the dots sit at 16,
        // 48, 80 and 112 dp.
        val start = (width - step * PIN_LENGTH) / 2 + step / 2
        for (i in 0 until PIN_LENGTH) {
            val paint = if (i < digits.length) filledPaint else emptyPaint
            canvas.drawCircle(start + i * step, height / 2f, DOT_RADIUS * density, paint)
        }
    }

    private companion object {
        const val PIN_LENGTH = 4
        const val DOT_RADIUS = 8
        const val DOT_GAP = 16
    }
}
