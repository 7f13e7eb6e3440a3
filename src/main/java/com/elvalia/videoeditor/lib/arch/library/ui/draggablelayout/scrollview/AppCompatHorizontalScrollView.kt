/*
 * A HorizontalScrollView that passes each scroll position change to its registered listeners,
 * after the base class has handled it.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.scrollview

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

open class AppCompatHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val scrollListeners: ArrayList<ScrollListener> = ArrayList()

    /**
     * l and oldl are the new and previous horizontal offsets, handed to listeners unchanged and in
     * registration order.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        for (listener in scrollListeners) {
            listener.onScrolled(l, t, oldl, oldt)
        }
    }

    /**
     * Adding a listener that is already registered is ignored, so each listener hears a given
     * scroll change once.
     */
    fun addScrollListener(scrollViewListener: ScrollListener) {
        if (!scrollListeners.contains(scrollViewListener)) {
            scrollListeners.add(scrollViewListener)
        }
    }

    interface ScrollListener {
        fun onScrolled(x: Int, y: Int, oldX: Int, oldY: Int)
    }
}
