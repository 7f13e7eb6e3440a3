/*
 * Turns an empty-list flag and a selection status into the visibilities, text colour and title
 * that the private videos page binds to. Most values switch on whether SaveScreenStatus reports a
 * selection, so entering selection mode hides the unselected parts and shows the selection bar,
 * mode and hint together.
 */
package com.elvalia.videodownloaderlib.ui.privatevideo

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.common.AdPolicy
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.ui.whatsapp.SaveScreenStatus

data class PrivateSavedPageViewState(val isEmptyGroupVisible: Boolean, val saveScreenStatus: SaveScreenStatus) {

    fun getEmptyGroupVisibility() = if (isEmptyGroupVisible) View.VISIBLE else View.GONE
    fun getNonEmptyGroupVisibility() = if (isEmptyGroupVisible) View.GONE else View.VISIBLE

    /**
     * The WhatsApp hint shows only when nothing is selected and AdPolicy reports WhatsApp as not
     * installed; either condition alone hides it.
     */
    fun getWhatsAppHintVisibility(context: Context) = if (saveScreenStatus.hasSelection() || AdPolicy.isWhatsAppInstalled(context)) View.GONE else View.VISIBLE
    fun getUnselectedVisibility() = if (saveScreenStatus.hasSelection()) View.GONE else View.VISIBLE

    fun getTextColor(context: Context) = if (saveScreenStatus.hasSelection()) ContextCompat.getColor(context, R.color.normal_blue) else ContextCompat.getColor(context, android.R.color.white)
    fun getSelectionBarVisibility() = if (saveScreenStatus.hasSelection()) View.VISIBLE else View.GONE
    fun getSelectionModeVisibility() = if (saveScreenStatus.hasSelection()) View.VISIBLE else View.GONE
    fun getSelectionHintVisibility() = if (saveScreenStatus.hasSelection()) View.VISIBLE else View.GONE

    /**
     * With a selection, the title fills the selected_place_holder string with the count; for
     * example, 3 selected items fill it with "3". Otherwise the title is the private_videos
     * string.
     */
    fun getTitle(context: Context) = if(saveScreenStatus.hasSelection()){
        String.format(
            context.getString(R.string.selected_place_holder),
            saveScreenStatus.selectedCount().toString()
        )
    }else{
        context.getString(R.string.private_videos)
    }



}
