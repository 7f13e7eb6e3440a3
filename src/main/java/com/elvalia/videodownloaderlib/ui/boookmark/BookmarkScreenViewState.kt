package com.elvalia.videodownloaderlib.ui.boookmark

import android.view.View

/**
 * View state for the bookmark screen.
 *
 * @param isEmptyGroupVisible flag that selects which group is shown
 */
data class BookmarkScreenViewState(
    private val isEmptyGroupVisible: Boolean
) {

    /**
     * The two getters always return opposite values, so exactly one group is VISIBLE and the other
     * GONE.
     */
    fun getEmptyGroupVisibility() =
        if (isEmptyGroupVisible) {
            View.GONE
        } else {
            View.VISIBLE
        }

    fun getNonEmptyGroupVisibility() =
        if (isEmptyGroupVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
}
