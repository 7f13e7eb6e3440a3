package com.elvalia.videodownloaderlib.ui.history

import android.view.View

/**
 * The two visibility functions always return opposite values, so exactly one of the empty and
 * non-empty groups is shown.
 */
internal data class HistoryScreenViewState(val isEmptyGroupVisible: Boolean) {

    /**
     * [isEmptyGroupVisible] [true] -> GONE
     *                       [false] -> VISIBLE
     */
    fun nonEmptyGroupVisibility() = if (isEmptyGroupVisible) View.GONE else View.VISIBLE

    /**
     * [isEmptyGroupVisible] [true] -> VISIBLE
     * [false] -> GONE
     */
    fun emptyGroupVisibility() = if (isEmptyGroupVisible) View.VISIBLE else View.GONE
}
