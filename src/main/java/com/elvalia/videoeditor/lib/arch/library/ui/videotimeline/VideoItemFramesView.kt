/*
 * Builds one timeline item: a full-width frames strip, frame_height tall, with a small edit icon
 * laid over its bottom-left corner. This view holds and exposes the strip, and it passes selection
 * callbacks straight to it.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.videotimeline

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.ui.view.VideoFramesLayout

class VideoItemFramesView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var framesLayout: VideoFramesLayout

    init {
        val framesLp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.frame_height).toInt()
        )
        framesLayout = VideoFramesLayout(context).apply { layoutParams = framesLp }
        addView(framesLayout)

        // The item itself takes the same full-width, frame-height params, which a parent may
        // replace when it adds the view.
        layoutParams = framesLp
        context.let { ctx ->
            val editIcon = AppCompatImageView(ctx).apply {
                setImageResource(R.drawable.ic_round_edit_24px)
                val size = ctx.resources.getDimensionPixelSize(R.dimen.icon_size_timeline_edit)
                layoutParams = LayoutParams(size, size).apply {
                    addRule(ALIGN_PARENT_BOTTOM)
                    leftMargin = ctx.resources.getDimensionPixelSize(R.dimen.margin_4dp)
                    bottomMargin = ctx.resources.getDimensionPixelSize(R.dimen.margin_4dp)
                }
            }
            // Added after the strip, so it is drawn on top of it. With only ALIGN_PARENT_BOTTOM
            // set, the icon sits at the left edge, inset by margin_4dp from the left and the
            // bottom.
            addView(editIcon)
        }
        requestLayout()
    }

    fun getFramesLayout() = framesLayout

    /**
     * Swaps only the held reference. The strip added to the layout in init stays a child, while
     * later listener calls go to the new strip.
     */
    fun setFramesLayout(framesLayout: VideoFramesLayout) {
        this.framesLayout = framesLayout
    }

    fun setOnSelectedListener(onSelectedListener: () -> Unit) {
        framesLayout.setOnSelectedListener(onSelectedListener)
    }
}
