package com.elvalia.videoeditor.lib.arch.ui.save

import android.view.View
import com.elvalia.videoeditor.lib.arch.service.MediaType
import com.elvalia.videoeditor.lib.arch.service.SaveStatus

data class SaveVideoActivityViewState(val saveProcessEvent: SaveStatus) {

    val isProgressVisible: Boolean

        get() = isProcessing

    val alpha: Float
        get() = if (isProcessing) 1f else 0.3f

    /**
     * INVISIBLE keeps the view's layout space while it is hidden.
     */
    val progressVisibility: Int
        get() = if (isProcessing) View.VISIBLE else View.INVISIBLE

    val isProgressEnabled: Boolean
        get() = isProcessing

    val overlayVisibility: Int
        get() = if (isProcessing) View.INVISIBLE else View.VISIBLE

    /**
     * Empty unless the status is Progress, e.g. 42 gives "42%".
     */
    val progressText: String
        get() {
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
     * Processing means Complete status, not Progress; alpha, visibility and enabled flags all
     * follow this.
     */
    val isProcessing: Boolean
        get() = saveProcessEvent is SaveStatus.Complete

    val isAudioProcessing: Boolean
        get() {
            return saveProcessEvent is SaveStatus.Complete &&
                    saveProcessEvent.mediaType == MediaType.AUDIO
        }
}
