/*
 * Supplies the adding page with visibilities for its empty and non-empty groups, which are always
 * opposite. It also supplies a title that always shows the selected count; for example, with
 * nothing selected the placeholder is filled with "0".
 */
package com.elvalia.videodownloaderlib.ui.privatevideo

import android.content.Context
import android.view.View
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.ui.whatsapp.SaveScreenStatus

data class PrivateVideoAddingPageViewState(val isEmptyGroupVisible: Boolean, val saveScreenStatus: SaveScreenStatus) {

    fun getEmptyGroupVisibility() = if (isEmptyGroupVisible) View.VISIBLE else View.GONE
    fun getNonEmptyGroupVisibility() = if (isEmptyGroupVisible) View.GONE else View.VISIBLE
    fun getTitle(context: Context) =
        String.format(context.getString(R.string.selected_place_holder), saveScreenStatus.selectedCount().toString())

}
