package com.elvalia.sticker

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The editor's layer that holds the placed sticker, GIF and text views.
 */
class StickerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
