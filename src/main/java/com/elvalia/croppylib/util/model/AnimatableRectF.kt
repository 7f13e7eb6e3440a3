/*
 * Adds a setter method for each edge to RectF, so each bound can be assigned through a method
 * call.
 */
package com.elvalia.croppylib.util.model

import android.graphics.RectF

internal class AnimatableRectF : RectF() {
    fun setTop(top: Float) {
        this.top = top
    }

    fun setBottom(bottom: Float) {
        this.bottom = bottom
    }

    fun setRight(right: Float) {
        this.right = right
    }

    fun setLeft(left: Float) {
        this.left = left
    }
}
