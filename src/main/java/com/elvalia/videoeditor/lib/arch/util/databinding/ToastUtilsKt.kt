/*
 * Shows long toasts at a chosen gravity, centered by default, from either a plain message or a
 * string resource.
 */
@file:JvmName("ToastUtilsKt")

package com.elvalia.videoeditor.lib.arch.util.databinding

import android.app.Activity
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes

fun Activity.showToastWithGravity(message: String, gravity: Int = Gravity.CENTER) {
    val toast = Toast.makeText(this, message, Toast.LENGTH_LONG)
    // Halves the toast's default offsets, so a yOffset of 64 becomes 32 and the toast sits closer
    // to the gravity edge.
    toast.setGravity(gravity, toast.xOffset / 2, toast.yOffset / 2)
    toast.show()
}

fun Activity.showToastResWithGravity(@StringRes messageRes: Int, gravity: Int = Gravity.CENTER) {
    val toast = Toast.makeText(this, messageRes, Toast.LENGTH_LONG)
    toast.setGravity(gravity, toast.xOffset / 2, toast.yOffset / 2)
    toast.show()
}
