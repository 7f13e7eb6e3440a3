/*
 * Routes timeline audio edits to one of four per-row playlists. Each playlist is created in init
 * and registered as a listener on the video player, so its playback follows the video position.
 * Every edit casts the MediaItem to AudioData, picks a playlist by row index, and passes the list
 * index on unchanged. A move within one row is a single reorder; a move across rows is a removal
 * from one playlist followed by an insertion into another.
 */
package com.elvalia.videoeditor.lib.arch.ui.player.audio

import android.content.Context
import com.elvalia.videoeditor.lib.arch.data.MediaItem
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.ui.player.video.ExoVideoPlayer

/**
 * Each row has its own audio playlist ([AudioPlaylist]).
 */
class AudioCombiner(
    private val context: Context,
    videoController: ExoVideoPlayer
) {

    /**
     * Holds exactly four playlists, indexed 0 to 3 by row; any rowIndex outside that range throws
     * IndexOutOfBoundsException.
     */
    private val audioCombinerList = arrayListOf<AudioPlaylist>()

    init {
        for (i in 1..4) {
            val audioPlaylist = AudioPlaylist(context)
            videoController.addListener(audioPlaylist)
            audioCombinerList.add(audioPlaylist)
        }
    }

    fun addMediaItem(mediaItem: MediaItem, rowIndex: Int, listIndex: Int) {
        audioCombinerList[rowIndex].addAudio(context, listIndex, mediaItem as AudioData)
    }

    fun moveMediaItem(
        mediaItem: MediaItem,
        oldRowIndex: Int,
        oldListIndex: Int,
        newRowIndex: Int,
        newListIndex: Int
    ) {
        // The cast throws ClassCastException for non-audio items; after it, mediaItem is
        // smart-cast to AudioData for the calls below.
        mediaItem as AudioData

        val fromAudio = audioCombinerList[oldRowIndex]
        val toAudio = audioCombinerList[newRowIndex]

        if (oldRowIndex == newRowIndex) {
            fromAudio.moveAudio(oldListIndex, newListIndex, mediaItem)
        } else {
            fromAudio.removeAudio(oldListIndex, mediaItem)
            toAudio.addAudio(context, newListIndex, mediaItem)
        }
    }

    fun replaceMediaItem(mediaItem: MediaItem, rowIndex: Int, listIndex: Int) {
        mediaItem as AudioData
        audioCombinerList[rowIndex].replaceAudio(context, listIndex, mediaItem)
    }

    fun removeMediaItem(mediaItem: MediaItem, rowIndex: Int, listIndex: Int) {
        mediaItem as AudioData
        audioCombinerList[rowIndex].removeAudio(listIndex, mediaItem)
    }

    /**
     * Releases the audio playlist of every row.
     */
    fun releaseAll() {
        for (audioPlaylist in audioCombinerList)
            audioPlaylist.release()
    }

    /**
     * Returns true only when all four lists are empty. Playlists update their lists in edit
     * callbacks, so an item added a moment ago may not count yet.
     */
    fun isAllEmpty(): Boolean {
        for (audioPlaylist in audioCombinerList)
            if (!audioPlaylist.isEmpty())
                return false

        return true
    }

    companion object {

    }
}
