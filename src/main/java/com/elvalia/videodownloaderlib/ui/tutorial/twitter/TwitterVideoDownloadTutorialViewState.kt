/*
 * Derives per-page text, visibilities and icon for the three-page Twitter tutorial from the page
 * index alone. Because it is a data class of one index, equal positions give equal states.
 */
package com.elvalia.videodownloaderlib.ui.tutorial.twitter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.videodownloaderlib.R

internal data class TwitterVideoDownloadTutorialViewState(val position: Int) {

    companion object

    fun getInstructionText(context: Context): String {
        // Index 2 is the last page. Any other index outside 0 to 2 yields an empty string.
        return when (position) {
            0 -> context.getString(R.string.tap_share_button)
            1 -> context.getString(R.string.copy_link_tweet)
            2 -> context.getString(R.string.tap_download_button)
            else -> ""
        }
    }

    fun getTapHintVisibility(): Int {
        return if (position == 2) View.VISIBLE
        else View.GONE
    }

    /**
     * Each dot checks its own index. For example, with position 1 only index 1 is VISIBLE.
     */
    fun getDotVisibility(index: Int): Int {
        return if (position == index) View.VISIBLE
        else View.GONE
    }

    fun getButtonText(context: Context): String {
        // The label switches to "got it" on the last page, index 2, which is also where
        // showNextPage dismisses.
        return if (position == 2) {
            context.getString(R.string.got_it)
        } else {
            context.getString(R.string.next)
        }
    }

    // Looks up the drawable named after the current page, e.g. "twitter_0".
    fun getIconDrawable(context: Context): Drawable? {
        val drawableName = "twitter_$position"
        // getIdentifier returns 0 when no such drawable exists, and ContextCompat.getDrawable then
        // throws Resources.NotFoundException rather than returning null.
        val drawableResId =
            context.resources.getIdentifier(drawableName, "drawable", context.packageName)
        return ContextCompat.getDrawable(context, drawableResId)
    }

}
