/*
 * Gives each PatternHelper.PatternListener callback an empty body, so a listener can extend this
 * class and override only the events it cares about.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.views.videopatternview

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import com.elvalia.pattern.PatternHelper

/**
 * Open so that anonymous objects, such as the pattern listener in VideoPatternView, can subclass
 * it.
 */
open class VideoPatternListenerAdapter : PatternHelper.PatternListener {

    override fun onPatternSelected(index: Int, bitmap: Bitmap?, value: Int) {

    }

    override fun onProgressSelected(progress: Int) {

    }

    override fun onOrientationSelected(
        orientation: GradientDrawable.Orientation,
        index: Int,
        value: Int
    ) {

    }

    override fun onClear() {

    }

    override fun onBitmapSelected(bitmap: Bitmap?) {

    }

    override fun onColorSelected(value: Int) {

    }

}
