package com.elvalia.videoeditor.lib.arch.data.audio.remote.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A remote music collection: its name, cover image and tracks. */
@Parcelize
data class AudioCollection(
    val collectionName: String,
    val coverUrl: String,
    val audioList: List<RemoteAudioItem>
) : Parcelable
