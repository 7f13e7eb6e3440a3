package com.elvalia.videoeditor.lib.arch.data.audio.metadata

import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData

/**
 * Reads an audio file's metadata into an AudioData spanning the whole file; null when it can't be
 * read.
 */
interface AudioMetaDataProvider {
    fun fetchAudioData(audioPath: String): AudioData?
}
