/*
 * Works out what one audio row shows from a remote item, its optional local metadata, and its
 * download, selection and playback states. Every value is computed on read, so a copy with changed
 * states gives the data binding new visibility flags.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.data.audio.remote.model.RemoteAudioItem
import com.elvalia.videoeditor.lib.arch.ui.time.TimeFormatter
import com.elvalia.videoeditor.lib.arch.ui.player.PlayerState
import com.elvalia.videoeditor.lib.arch.util.downloader.DownloadState

data class CollectionDetailItemViewState(
    val audioItem: RemoteAudioItem,
    val audioData: AudioData? = null,
    val audioCoverUrl: String? = null,
    val downloadState: DownloadState = DownloadState.IDLE,
    val isSelected: Boolean = false,
    val playerState: PlayerState = PlayerState.IDLE
) {
    val title
        get() = audioItem.audioTitle
    val durationText
        get() = TimeFormatter.formatTime(audioItem.audioDurationInMillis, showMillis = false)
    val audioUrl
        get() = audioItem.audioUrl

    /**
     * Example: a selected row in BUFFERING shows loading VISIBLE and player INVISIBLE. Once it is
     * PLAYING, the two swap.
     */
    val loadingVisibility
        get() = if (playerState == PlayerState.BUFFERING) View.VISIBLE else View.INVISIBLE
    val playerVisibility
        get() = if (isSelected && playerState != PlayerState.BUFFERING) View.VISIBLE else View.INVISIBLE
    /**
     * The downloaded mark and the download button show only on the selected row. The downloading
     * indicator below shows on any row in DOWNLOADING.
     */
    val downloadedVisibility
        get() = if (isSelected && downloadState == DownloadState.DOWNLOADED) View.VISIBLE else View.GONE
    val downloadButtonVisibility
        get() = if (isSelected && downloadState == DownloadState.IDLE) View.VISIBLE else View.GONE
    val downloadingVisibility
        get() = if (downloadState == DownloadState.DOWNLOADING) View.VISIBLE else View.GONE

    private val isPlaying
        get() = playerState == PlayerState.PLAYING

    /**
     * The pause icon shows only while PLAYING. Every other state, including BUFFERING and ENDED,
     * shows the play icon.
     */
    fun getPlayPauseIcon(context: Context): Drawable? {
        return ContextCompat.getDrawable(
            context,
            if (isPlaying) R.drawable.music_pause else R.drawable.music_play
        )
    }
}
