/*
 * Turns a page index of the general tutorial, 0 to 3, into the strings and View visibility
 * constants the bindings read. It holds nothing but the index, so as a data class two states with
 * the same position are equal.
 */
package com.elvalia.videodownloaderlib.ui.tutorial.general

import android.content.Context
import android.view.View
import com.elvalia.videodownloaderlib.R

internal data class GeneralVideoDownloadTutorialViewState(val position: Int) {
    fun getInstructionText(context: Context): String {
        // Page 3 and any index outside 0 to 2 get an empty string. For example, position 3 returns
        // "".
        return when (position) {
            0 -> context.getString(R.string.search_website_with_search_bar)
            1 -> context.getString(R.string.play_video)
            2 -> context.getString(R.string.tap_download_button)
            else -> ""
        }
    }

    fun getHintVisibility(): Int {
        // The hint shows on pages 1 and 2 and is gone on 0 and 3.
        return if (position == 1 ||
            position == 2
        ) View.VISIBLE
        else View.GONE
    }

    fun getTapHintVisibility(): Int {
        return if (position == 2) View.VISIBLE
        else View.GONE
    }

    /**
     * Compares against the caller's dot index. For example, with position 2, index 2 is VISIBLE
     * and indexes 0, 1 and 3 are GONE.
     */
    fun getDotVisibility(index: Int): Int {
        return if (position == index) View.VISIBLE
        else View.GONE
    }

    /**
     * Together with getNextVisibility, exactly one of the two buttons is visible for any position.
     */
    fun getGotItVisibility(): Int {
        return if (position == 3) View.VISIBLE
        else View.GONE
    }

    fun getNextVisibility(): Int {
        return if (position == 3) View.GONE
        else View.VISIBLE
    }

    fun getSearchHintVisibility(): Int {
        return if (position == 0) View.VISIBLE
        else View.GONE
    }

    fun getButtonText(context: Context): String {
        return if (position == 3) {
            context.getString(R.string.got_it)
        } else {
            context.getString(R.string.next)
        }
    }
}
