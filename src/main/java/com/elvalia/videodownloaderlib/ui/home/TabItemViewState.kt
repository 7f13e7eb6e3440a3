/*
 * Adapts one TabItem for binding in a tab row: the title, colours, background, bold style and icon
 * all come from the item's title, selection flag and base64 icon. Every value is computed on read,
 * so the icon is decoded again each time iconBitmap or thumbnail is accessed.
 */
package com.elvalia.videodownloaderlib.ui.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.app.TabItem
import com.elvalia.videodownloaderlib.util.browser.BitmapBase64

internal data class TabItemViewState(
    private val item: TabItem
) {
    /**
     * A null title becomes an empty string, so text bindings do not receive null.
     */
    val title: String
        get() = item.title.orEmpty()

    fun getTextColor(context: Context): Int {
        return if (item.isTabSelected) {
            ContextCompat.getColor(context, R.color.normal_blue)
        } else {
            ContextCompat.getColor(context, R.color.most_dark_blue)
        }
    }

    val iconBitmap: Bitmap?
        get() {
            // A missing icon yields null; otherwise the base64 text is decoded through
            // BitmapBase64.
            return if (item.iconAsBase64 != null) {
                return BitmapBase64.decodeFromBase64(item.iconAsBase64!!)
            } else {
                null
            }
        }

    fun getBackground(context: Context): Drawable? {
        return if (item.isTabSelected) {
            ContextCompat.getDrawable(context, R.drawable.selected_tab_ripple)
        } else {
            ContextCompat.getDrawable(context, R.drawable.unselected_tab_ripple)
        }
    }

    /**
     * Encodes the selection as a number: 1 when selected, 0 otherwise.
     */
    fun getSelectedIndex(): Int {
        return if (item.isTabSelected) {
            1
        } else {
            0
        }
    }

    fun isSelected(): Boolean {
        return item.isTabSelected
    }

    // The close badge shows on every tab; the selected tab's title is bold.
    val isBadgeVisible: Boolean
        get() = true

    val textStyle: Int
        get() = if (item.isTabSelected) Typeface.BOLD else Typeface.NORMAL

    val thumbnail: Bitmap?
        get() = iconBitmap
}
