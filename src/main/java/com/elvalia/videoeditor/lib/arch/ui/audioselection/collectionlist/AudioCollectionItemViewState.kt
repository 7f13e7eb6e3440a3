/*
 * Wraps an AudioCollection so a list row can bind its cover URL and a localized track count taken
 * from the size of its audio list.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist

import android.content.Context
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.audio.remote.model.AudioCollection

data class AudioCollectionItemViewState(
    val audioCollection: AudioCollection
) {
    fun getCoverUrl(): String = audioCollection.coverUrl
    fun getTrackCountText(context: Context): String {
        return context.getString(
            R.string.audio_collection_track_count,
            audioCollection.audioList.size.toString()
        )
    }
}
