/*
 * Derives save-screen UI values from a single SaveStatus. Visibility, alpha and enabled flags
 * switch on whether the status is Complete, and the progress text and percent are read only from a
 * Progress status.
 */
package com.elvalia.videoeditor.lib.arch.ui.save

import android.view.View
import com.elvalia.videoeditor.lib.arch.service.MediaType
import com.elvalia.videoeditor.lib.arch.service.SaveStatus

data class SaveVideoActivityViewState(val saveProcessEvent: SaveStatus) {

    val isAdContainerClickable: Boolean

        get() = isComplete

    val adContainerAlpha: Float
        get() = if (isComplete) 1f else 0.3f

    val sharePanelVisibility: Int
        get() = if (isComplete) View.VISIBLE else View.INVISIBLE

    val isProgressButtonEnabled: Boolean
        get() = isComplete

    /**
     * INVISIBLE keeps the progress area's layout space, unlike GONE.
     */
    val progressContainerVisibility: Int
        get() = if (isComplete) View.INVISIBLE else View.VISIBLE

    val progressText: String
        get() {
            // The smart cast exposes percent, e.g. 42 gives "42%"; any other status gives an empty
            // string.
            if (saveProcessEvent is SaveStatus.Progress) {
                val percent = saveProcessEvent.percent
                return percent.toString() + "%"
            }
            return ""
        }

    val progressPercent: Int
        get() {
            if (saveProcessEvent is SaveStatus.Progress) {
                val percent = saveProcessEvent.percent
                return percent
            }
            return 0
        }

    /**
     * The alpha, visibility and enabled flags all
     * follow this.
     */
    val isComplete: Boolean
        get() = saveProcessEvent is SaveStatus.Complete

    val isAudioComplete: Boolean
        get() {
            // True only for a Complete status whose mediaType is AUDIO.
            return saveProcessEvent is SaveStatus.Complete &&
                    saveProcessEvent.mediaType == MediaType.AUDIO
        }
}
