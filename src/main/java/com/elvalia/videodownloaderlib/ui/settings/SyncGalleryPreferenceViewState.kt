/*
 * Holds a checked flag and picks the open or closed string resource to show for it.
 */
package com.elvalia.videodownloaderlib.ui.settings

import android.content.Context
import com.elvalia.videodownloaderlib.R

data class SyncGalleryPreferenceViewState(val isChecked: Boolean) {

    fun getStatusText(context: Context): String {
        return context.getString(if (isChecked) R.string.open else R.string.closed)
    }
}
