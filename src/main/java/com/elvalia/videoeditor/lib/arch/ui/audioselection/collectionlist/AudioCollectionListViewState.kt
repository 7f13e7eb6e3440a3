/*
 * Turns a Resource holding a list of audio collections into values the layout and adapter bind to:
 * whether it is loading, which items to show and whether the error view is visible.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist

import android.view.View
import com.elvalia.videoeditor.lib.arch.data.audio.remote.Resource
import com.elvalia.videoeditor.lib.arch.data.audio.remote.Status
import com.elvalia.videoeditor.lib.arch.data.audio.remote.model.AudioCollection
import retrofit2.HttpException
import java.io.IOException

data class AudioCollectionListViewState(private val audioCollectionListResource: Resource<List<AudioCollection>>) {
    fun isLoading() = audioCollectionListResource.status == Status.LOADING

    fun getAudioCollections() = when (audioCollectionListResource.status) {
        // The non-null assertion assumes that every SUCCESS resource carries data.
        Status.SUCCESS -> audioCollectionListResource.data!!
        Status.ERROR -> ArrayList<AudioCollection>()
        Status.LOADING -> ArrayList<AudioCollection>()
    }

    fun getErrorViewVisibility(): Int {
        // For example, an ERROR caused by an IOException or an HttpException shows the error view,
        // while an ERROR with any other throwable, a LOADING state or a SUCCESS state keeps it
        // INVISIBLE.
        return if (audioCollectionListResource.status == Status.ERROR && (audioCollectionListResource.error is IOException || audioCollectionListResource.error is HttpException)) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
