/*
 * View helpers for finding a view by id, running code once a view has been laid out, and removing
 * a layout listener on any API level.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.util

import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat

internal fun View.requireViewById(viewId: Int): View {
    return findViewById(viewId)
}

internal inline fun <T : View> T.doOnLaidOut(crossinline func: (view: T) -> Unit) {
    // If the view is already laid out, the callback runs at once instead of waiting for another
    // layout pass.
    if (ViewCompat.isLaidOut(this)) {
        func(this)
    } else {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the callback fire on the first global layout
                // only.
                viewTreeObserver.removeGlobalLayoutListener(this)
                func(this@doOnLaidOut)
            }
        })
    }
}

internal fun ViewTreeObserver.removeGlobalLayoutListener(
    globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
) {
    // From API 16, removeOnGlobalLayoutListener is used; older levels use the deprecated
    // removeGlobalOnLayoutListener.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        removeOnGlobalLayoutListener(globalLayoutListener)
    } else {
        @Suppress("DEPRECATION")
        removeGlobalOnLayoutListener(globalLayoutListener)
    }
}
