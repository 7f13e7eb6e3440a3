/*
 * Reads one file's tags synchronously and wraps the blocking call in a Single for Rx callers. The
 * retriever is released in finally after each success, null result or exception.
 */
package com.elvalia.videoeditor.lib.arch.data.audio.metadata

import android.media.MediaMetadataRetriever
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import io.reactivex.Single
import java.io.File

/**
 * AudioMetaDataProvider on Android's MediaMetadataRetriever: duration, title (else the file name)
 * and artist. A file without a duration gives null.
 */
class AndroidAudioMetaMetaDataProvider : AudioMetaDataProvider {

    override fun fetchAudioData(audioPath: String): AudioData? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(audioPath)
            // A missing or non-numeric duration returns null early. The finally block still
            // releases the retriever.
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                ?: return null
            val title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                ?: File(audioPath).nameWithoutExtension
            val artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) ?: ""
            // The id is the path's hash, so the same path always gets the same id.
            return AudioData(audioPath, 0L, duration, duration, title, artist, audioPath.hashCode().toLong())
        } catch (e: RuntimeException) {
            return null
        } finally {
            retriever.release()
        }
    }

    fun fetchAudioDataObservable(audioPath: String): Single<AudioData> = Single.fromCallable {
        // Turns the null case into an error, because a Single cannot emit null.
        fetchAudioData(audioPath) ?: throw IllegalArgumentException("No audio metadata in $audioPath")
    }
}
