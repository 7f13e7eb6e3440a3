/*
 * Header state for the collection screen. It gives an empty name when no collection is set.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail

import com.elvalia.videoeditor.lib.arch.data.audio.remote.model.AudioCollection

data class CollectionDetailViewState(val audioCollection: AudioCollection?) {
    val collectionName
        get() = audioCollection?.collectionName ?: ""
}
