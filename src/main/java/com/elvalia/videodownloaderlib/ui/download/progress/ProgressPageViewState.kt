/*
 * Derives visibilities, texts and colours for the in-progress downloads page from two inputs:
 * whether the list is empty and the selection status. Apart from resource and ad-free lookups
 * through the context, each getter depends only on those two fields, so the page changes only when
 * a new instance is supplied.
 */
package com.elvalia.videodownloaderlib.ui.download.progress

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.common.AdPolicy
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.ui.whatsapp.SaveScreenStatus

data class ProgressPageViewState(
    val isEmptyGroupVisible: Boolean,
    val saveScreenStatus: SaveScreenStatus
) {

    /**
     * The empty and non-empty groups always take opposite values, so exactly one of them is shown.
     */
    fun getEmptyGroupVisibility(): Int {
        return if (isEmptyGroupVisible) View.VISIBLE else View.GONE
    }

    fun getNonEmptyGroupVisibility(): Int {
        return if (isEmptyGroupVisible) View.GONE else View.VISIBLE
    }

    fun getSelectionVisibility(): Int {
        return if (saveScreenStatus.isInSelectionMode()) View.VISIBLE else View.GONE
    }

    /**
     * With a selectedCount of 3, selected_place_holder is formatted with "3"; outside selection
     * mode the text is empty.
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

    fun getSelectionColor(context: Context): Int {
        return if (saveScreenStatus.isInSelectionMode()) {
            ContextCompat.getColor(context, R.color.normal_blue)
        } else {
            ContextCompat.getColor(context, R.color.most_dark_blue)
        }
    }

    /**
     * The retry view is shown only when no selection is active and the app is not ad-free.
     */
    fun getRetryVisibility(context: Context): Int {
        return if (saveScreenStatus.isInSelectionMode() || AdPolicy.isAdFree(context)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * This is the opposite of getSelectionVisibility, getDetailVisibility and
     * getSelectionBarVisibility, which all show their views only in selection mode.
     */
    fun getUnselectedVisibility(): Int {
        return if (saveScreenStatus.isInSelectionMode()) View.GONE else View.VISIBLE
    }

    fun getDetailVisibility(): Int {
        return if (saveScreenStatus.isInSelectionMode()) View.VISIBLE else View.GONE
    }

    fun getEmptyStateVisibility(): Int {
        return if (isEmptyGroupVisible) View.VISIBLE else View.GONE
    }

    fun getSelectionBarVisibility(): Int {
        return if (saveScreenStatus.isInSelectionMode()) View.VISIBLE else View.GONE
    }
}
