/*
 * Turns a status file path into view visibilities: image files show the thumbnail and video files
 * show the play button, and anything else leaves both gone.
 */
package com.elvalia.videodownloaderlib.ui.whatsapp

import android.view.View
import com.elvalia.videodownloaderlib.util.extensions.isImageFile
import com.elvalia.videodownloaderlib.util.extensions.isVideoFile
import java.io.File

data class StatusDetailViewState(private val path: String) {

    fun getThumbnailVisibility(): Int {
        return if (File(path).isImageFile()) View.VISIBLE else View.GONE
    }

    fun getPlayButtonVisibility(): Int {
        return if (File(path).isVideoFile()) View.VISIBLE else View.GONE
    }
}
