/*
 * Gives a view group a rounded, single-colored background; the JvmName lets Java code call it
 * through ButtonBackgroundHelper.
 */
@file:JvmName("ButtonBackgroundHelper")

package com.elvalia.dialogslib.basic

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.elvalia.dialogslib.R

/**
 * The color is a color resource id that is resolved here, and each call replaces the background
 * with a new drawable.
 */
fun applyRoundedBackground(viewGroup: ViewGroup, color: Int) {
    GradientDrawable().apply {
        cornerRadius = viewGroup.context.resources.getDimension(R.dimen.radius_action_button)
        setColor(ContextCompat.getColor(viewGroup.context, color))
        viewGroup.background = this
    }
}
