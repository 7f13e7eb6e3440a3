/*
 * getColor resolves a color resource through ContextCompat, and showToast shows a short toast
 * unless isLongDuration is true.
 */
@file:JvmName("ContextUtilsKt")

package com.elvalia.videoeditor.lib.arch.util.databinding

import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat

fun Context.getColor(colorRes: Int) = ContextCompat.getColor(this, colorRes)

fun Context.showToast(message: String, isLongDuration: Boolean = false) {
    Toast.makeText(this, message, if (isLongDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}
