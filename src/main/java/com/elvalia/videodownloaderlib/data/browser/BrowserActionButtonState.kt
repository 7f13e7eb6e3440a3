/*
 * Picks the drawable for a browser action button from its type, loading it through the given
 * context's resources with no theme applied.
 */
package com.elvalia.videodownloaderlib.data.browser

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

import com.elvalia.videodownloaderlib.R

data class BrowserActionButtonState(private val browserActionButtonType: BrowserActionButtonType) {
    fun getImage(context: Context): Drawable? {
        // RELOAD gets the refresh icon; CLEAR and CANCEL both fall to the else branch and share
        // the clear icon.
        return when (browserActionButtonType) {
            BrowserActionButtonType.RELOAD -> ResourcesCompat.getDrawable(context.resources, R.drawable.ic_refresh, null)
            else -> ResourcesCompat.getDrawable(context.resources, R.drawable.ic_clear, null)
        }
    }
}
