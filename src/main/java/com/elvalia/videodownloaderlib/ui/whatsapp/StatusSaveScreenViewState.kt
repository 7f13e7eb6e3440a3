/*
 * Derives the save screen's toolbar from a SaveScreenStatus: in selection mode the title shows the
 * selected count and select-all is hidden, otherwise the fixed app title and select-all are shown.
 */
package com.elvalia.videodownloaderlib.ui.whatsapp

import android.content.Context
import android.view.View
import com.elvalia.videodownloaderlib.R

data class StatusSaveScreenViewState(val saveScreenStatus: SaveScreenStatus) {

    fun getTitleVisibility(): Int {
        return if (saveScreenStatus.isInSelectionState) View.GONE else View.VISIBLE
    }

    fun getTitle(context: Context): String {
        return if (saveScreenStatus.isInSelectionState) {
            // With 3 items selected, the count becomes the string "3" and is substituted into the
            // selected_place_holder format.
            String.format(
                context.getString(R.string.selected_place_holder),
                saveScreenStatus.selectedItemsCount.toString()
            )
        } else {
            context.getString(R.string.status_saver_for_whatsapp)
        }
    }

    fun getSelectAllVisibility(): Int {
        return if (saveScreenStatus.isInSelectionState) View.GONE else View.VISIBLE
    }

    fun getSelectedCountVisibility(): Int {
        return if (saveScreenStatus.isInSelectionState) View.VISIBLE else View.GONE
    }

}
