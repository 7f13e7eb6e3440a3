/*
 * Derives visibilities, texts and colours for the saved-videos page from whether the list is empty
 * and the selection status, plus the device's storage figures. Several getters share names with
 * the in-progress page's view state but use the opposite condition. Here getSelectionVisibility
 * and getDetailVisibility hide their views in selection mode, and getUnselectedVisibility shows
 * its view only in selection mode.
 */
package com.elvalia.videodownloaderlib.ui.download.saved

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.common.AdPolicy
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.ui.whatsapp.SaveScreenStatus
import com.elvalia.videodownloaderlib.util.media.StorageSpace

data class SavedPageViewState(
    val isEmptyGroupVisible: Boolean,
    val saveScreenStatus: SaveScreenStatus
) {

    /**
     * Reads available and total storage on each call and fills them, in that order, into
     * memory_usage_pattern.
     */
    fun getMemoryUsageText(context: Context): String {
        return String.format(
            context.getString(R.string.memory_usage_pattern),
            StorageSpace.getAvailableStorage(),
            StorageSpace.getTotalStorage()
        )
    }

    fun getEmptyGroupVisibility(): Int {
        return if (isEmptyGroupVisible) View.VISIBLE else View.GONE
    }

    fun getNonEmptyGroupVisibility(): Int {
        return if (isEmptyGroupVisible) {
            View.GONE
        }else{
            View.VISIBLE
        }
    }

    /**
     * Outside selection mode this returns an empty string. Inside it, the count fills the
     * placeholder; a count of 2, for example, formats the pattern with "2".
     */
    fun getSelectedText(context: Context): String {
        return if (saveScreenStatus.isInSelectionMode()) {
            String.format(
                context.getString(R.string.selected_place_holder),
                saveScreenStatus.selectedCount().toString()
            )
        } else {
            ""
        }
    }

    fun getSelectionVisibility(): Int {
        return if (saveScreenStatus.isInSelectionMode()){
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun getDetailVisibility(): Int {
        return if (saveScreenStatus.isInSelectionMode()){
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun getSelectedIconVisibility(): Int {
        return if (saveScreenStatus.isInSelectionMode()){
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getSelectedLabelVisibility(): Int {
        return if (saveScreenStatus.isInSelectionMode()){
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Shown only while the list is empty and no selection is active; a non-empty list or selection
     * mode hides it.
     */
    fun getMemoryHintVisibility(): Int {
        return if (isEmptyGroupVisible && !saveScreenStatus.isInSelectionMode()) View.VISIBLE else View.GONE
    }

    fun getSelectionBarVisibility(): Int {
        return if (saveScreenStatus.isInSelectionMode()) View.VISIBLE else View.GONE
    }

    fun getSelectionColor(context: Context): Int {
        return if (saveScreenStatus.isInSelectionMode()) {
            ContextCompat.getColor(context, R.color.normal_blue)
        } else {
            ContextCompat.getColor(context, R.color.most_dark_blue)
        }
    }

    fun getUnselectedVisibility(): Int {
        return if (saveScreenStatus.isInSelectionMode()) View.VISIBLE else View.GONE
    }

    /**
     * Depends only on the ad-free check, not on selection or on whether the list is empty.
     */
    fun getNetworkErrorVisibility(context: Context): Int {
        return if (AdPolicy.isAdFree(context)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
