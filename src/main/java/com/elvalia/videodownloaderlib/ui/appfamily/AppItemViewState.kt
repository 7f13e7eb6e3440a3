/*
 * Read-only adapter over an AppItem that exposes its icon, title and explanation as getters, for
 * use by the item layout's data binding.
 */
package com.elvalia.videodownloaderlib.ui.appfamily

import android.graphics.Bitmap
import com.elvalia.videodownloaderlib.data.app.AppItem

data class AppItemViewState(private val item: AppItem) {

    fun getIcon(): Bitmap? {
        return item.icon
    }

    fun getTitle(): String {
        return item.title
    }

    fun getExplanation(): String {
        return item.explanation
    }
}
