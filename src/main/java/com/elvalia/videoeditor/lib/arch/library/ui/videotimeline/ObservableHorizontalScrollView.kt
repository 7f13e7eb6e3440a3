/*
 * Extends the horizontal scroll view so that each scroll change, with its new and old offsets,
 * goes to every registered callback in the order the callbacks were added.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.videotimeline

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

open class ObservableHorizontalScrollView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private var scrollListeners: ArrayList<((x: Int, y: Int, oldx: Int, oldy: Int) -> Unit)> = ArrayList()

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        for (scrollListener in scrollListeners) {
            scrollListener.invoke(l, t, oldl, oldt)
        }
    }

    fun addScrollChangeListener(scrollChangeListener: ((x: Int, y: Int, oldx: Int, oldy: Int) -> Unit)) {
        // A callback equal to one already held, such as the same lambda instance passed twice, is
        // kept only once.
        if (!scrollListeners.contains(scrollChangeListener)) {
            scrollListeners.add(scrollChangeListener)
        }
    }
}
