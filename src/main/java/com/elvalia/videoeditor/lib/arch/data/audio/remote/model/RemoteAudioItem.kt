package com.elvalia.videoeditor.lib.arch.data.audio.remote.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One track of a remote music collection. */
@Parcelize
data class RemoteAudioItem(
    val audioTitle: String,
    val audioUrl: String,
    val audioDurationInMillis: Long
) : Parcelable
