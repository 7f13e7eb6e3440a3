/*
 * Wraps a checked flag and turns it into the open or closed string resource for a status label.
 */
package com.elvalia.videodownloaderlib.ui.settings

import android.content.Context
import com.elvalia.videodownloaderlib.R

data class BlockAdsPreferenceViewState(val isChecked: Boolean) {

    fun getStatusText(context: Context): String {
        return if (isChecked) context.getString(R.string.open) else context.getString(R.string.closed)
    }
}
