/*
 * Wraps one WhatsAppStatus for a grid cell and derives its visibilities: the check mark follows
 * isSelected, the selection overlay follows isInSelectionState, and the play icon follows the
 * story type.
 */
package com.elvalia.videodownloaderlib.ui.whatsapp

import android.view.View
import com.elvalia.videodownloaderlib.data.whatsapp.WhatsAppStatus
import com.elvalia.videodownloaderlib.data.whatsapp.WhatsAppStoryType

data class StatusItemViewState(val whatsAppStatus: WhatsAppStatus) {
    val selectedVisibility: Int
        get() = if (whatsAppStatus.isSelected) View.VISIBLE else View.GONE

    val selectionModeVisibility: Int
        get() = if (whatsAppStatus.isInSelectionState) View.VISIBLE else View.GONE

    val isSelected: Boolean
        get() = whatsAppStatus.isSelected

    val playIconVisibility: Int
        get() {
            // The when is an exhaustive expression over WhatsAppStoryType with no else, so adding
            // a story type forces a new branch here.
            return when (whatsAppStatus.type) {
                WhatsAppStoryType.IMAGE -> View.GONE
                WhatsAppStoryType.VIDEO -> View.VISIBLE
            }
        }
}
