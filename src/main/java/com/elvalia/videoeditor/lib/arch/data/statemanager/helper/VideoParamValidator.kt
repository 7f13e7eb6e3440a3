package com.elvalia.videoeditor.lib.arch.data.statemanager.helper

import com.elvalia.videoeditor.lib.R

object VideoParamValidator {

    private const val MIN_VIDEO_DURATION_MILLIS: Long = 1_000

    /**
     * Returns the validation message res id when the selected duration is too short, -1 otherwise.
     */
    @JvmStatic
    fun validateVideoDuration(startDuration: Long, endDuration: Long): Int {
        val selectedDurationMillis = endDuration - startDuration

        // Strict comparison, so exactly 1000 ms fails too, e.g. start 2000 and end 3000; an end
        // before start also fails.
        return if (selectedDurationMillis > MIN_VIDEO_DURATION_MILLIS) {
            -1
        } else {
            R.string.validation_message_crop_duration
        }
    }
}
