@file:JvmName("ViewUtilsKt")

package com.elvalia.videoeditor.lib.arch.util.databinding

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

fun View.blinkView() {
    // Fades between 20% and full opacity, reversing every second; fillAfter keeps the last alpha
    // once it stops.
    val anim = AlphaAnimation(0.2f, 1.0f)
    anim.duration = 1000
    anim.fillAfter = true
    anim.repeatMode = Animation.REVERSE
    // This repeats effectively forever, so the caller must clear the animation to stop it.
    anim.repeatCount = Int.MAX_VALUE
    startAnimation(anim)
}

/**
 * This method will get the size of view in view tree observer. And make operation after got the view size.
 */
inline fun <T : View> T.whenLaidOut(crossinline action: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layout passes with zero size are skipped, so the action waits for a positive size
            // and then runs once.
            if (measuredWidth <= 0 || measuredHeight <= 0) {
                return
            }
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action(this@whenLaidOut)
        }
    })
}
