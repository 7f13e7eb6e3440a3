/*
 * Appends ImageViews left to right. Call setFrameSize before addFrame, because a frame takes the
 * size that is set when it is added.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.frameslib.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * A row of video frames, each shown at the frame size; a tap tells the selected listener.
 */
class VideoFramesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var frameWidth = 0
    private var frameHeight = 0

    init {
        orientation = HORIZONTAL
    }

    fun setFrameSize(width: Float, height: Float) {
        // Fractions are dropped, so 120.7 becomes 120 px. A zero size makes addFrame fall back to
        // the bitmap's own width or height.
        frameWidth = width.toInt()
        frameHeight = height.toInt()
    }

    fun addFrame(bitmap: Bitmap) {
        val imageView = ImageView(context).apply {
            // CENTER_CROP fills the tile and cuts off the overflow while keeping the bitmap's
            // aspect ratio.
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageBitmap(bitmap)
        }
        val width = if (frameWidth > 0) frameWidth else bitmap.width
        val height = if (frameHeight > 0) frameHeight else bitmap.height
        addView(imageView, LayoutParams(width, height))
    }

    fun setOnSelectedListener(onSelectedListener: () -> Unit) {
        // The listener sits on the whole row, so it can't tell which frame was tapped.
        setOnClickListener { onSelectedListener() }
    }
}
