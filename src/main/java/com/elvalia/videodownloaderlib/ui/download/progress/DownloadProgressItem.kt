/*
 * Wraps a VideoInfo and turns its selection flags, download state, size and progress into display
 * values for one row of the download progress list. Every property reads the wrapped object again
 * on each access, so a row shows whatever state that object holds when it is bound. Equality, hash
 * code and toString all delegate to the wrapped VideoInfo, so two items are equal exactly when
 * their VideoInfo objects are.
 */
package com.elvalia.videodownloaderlib.ui.download.progress

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.download.DownloadState
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.util.media.StorageSpace

class DownloadProgressItem internal constructor(item: VideoInfo) {

    private val videoInfo: VideoInfo = item

    val isSelected: Boolean
        get() = videoInfo.isSelected

    fun getItemBackground(context: Context): Drawable? {
        return if (isSelected) {
            ContextCompat.getDrawable(context, R.drawable.adapter_selected_video_item_background)
        } else {
            ContextCompat.getDrawable(context, R.drawable.adapter_unselected_video_item_background)
        }
    }

    fun getTextColor(context: Context): Int {
        return if (isSelected) {
            Color.WHITE
        } else {
            ContextCompat.getColor(context, R.color.dark_gray)
        }
    }

    val name: String
        get() = videoInfo.name.orEmpty()

    val iconUrl: String?
        get() = videoInfo.iconUrl

    /**
     * Downloaded amount is videoSize * progress / 100, so a videoSize of 2000 at progress 25
     * formats 500 against 2000 as "done / total"; a CANCELLED download gets the localized
     * cancelled label appended in parentheses.
     */
    fun getSizeText(context: Context) = if (videoInfo.downloadState == DownloadState.CANCELLED) {
        StorageSpace.formatFileSize(videoInfo.videoSize * videoInfo.progress / 100.0F) +
                " / " +
                StorageSpace.formatFileSize(videoInfo.videoSize) +
                " (" + context.getString(R.string.download_cancelled) + ")"
    } else {
        StorageSpace.formatFileSize(videoInfo.videoSize * videoInfo.progress / 100.0F) +
                " / " +
                StorageSpace.formatFileSize(videoInfo.videoSize)
    }

    val progress: Int
        get() = videoInfo.progress.toInt()

    /**
     * INVISIBLE rather than GONE keeps each control's layout space, so rows keep the same width
     * whether or not they are in selection state.
     */
    val selectionVisibility: Int
        get() = if (videoInfo.isInSelectionState) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

    /**
     * Outside selection state exactly one of the cancel and download controls is VISIBLE, chosen
     * by whether the state is CANCELLED; in selection state both are INVISIBLE.
     */
    val cancelVisibility: Int
        get() = if (videoInfo.downloadState == DownloadState.CANCELLED && !videoInfo.isInSelectionState) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

    val downloadVisibility: Int
        get() = if (videoInfo.downloadState != DownloadState.CANCELLED && !videoInfo.isInSelectionState) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another DownloadProgressItem can be equal, and only when its wrapped VideoInfo is
        // equal, which keeps equals consistent with hashCode below.
        if (other !is DownloadProgressItem) return false

        if (videoInfo != other.videoInfo) return false
        return true
    }

    override fun hashCode(): Int {
        return videoInfo.hashCode()
    }

    override fun toString(): String {
        return "DownloadingVideoInfoItemViewState(item=" + videoInfo + ")"
    }
}
