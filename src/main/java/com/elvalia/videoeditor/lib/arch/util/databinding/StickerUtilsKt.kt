/*
 * Works on a StickerFrameLayout: deselectAll clears the selection state of its text and sticker
 * children, and refreshTextViews hands the layout to TextCanvasRenderer.
 */
@file:JvmName("StickerUtilsKt")

package com.elvalia.videoeditor.lib.arch.util.databinding

import com.elvalia.canvastext.CanvasTextView
import com.elvalia.canvastext.TextCanvasRenderer
import com.elvalia.sticker.StickerFrameLayout
import com.elvalia.sticker.StickerView

fun StickerFrameLayout.deselectAll() {
    // Only direct children are visited, and views that are neither type are skipped.
    for (i in 0 until this.childCount) {
        val view = this.getChildAt(i)

        if (view is CanvasTextView) {
            view.deselect(true)
            view.setDecorateViewSelected(false)
        }

        if (view is StickerView) {
            view.deselect(true)
            view.setViewSelected(false)
        }
    }
}

fun StickerFrameLayout.refreshTextViews() {
    TextCanvasRenderer.refreshTextViews(this)
}
