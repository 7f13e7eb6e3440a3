/*
 * Toggles a view's visibility; hide uses INVISIBLE, so the view keeps its space in the layout.
 */
package com.elvalia.imagefilterlib.util.extensions

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.INVISIBLE
}
