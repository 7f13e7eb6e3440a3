/*
 * Queries MediaStore once per subscription and maps each usable row to an AudioData that covers
 * the whole track. The work runs on whatever scheduler the subscriber chooses.
 */
package com.elvalia.videoeditor.lib.arch.data.audio.local

import android.content.Context
import android.provider.MediaStore
import com.elvalia.videoeditor.lib.arch.data.audio.AudioDataProvider
import io.reactivex.Single

/**
 * The music on the device: MediaStore's audio files that are music, with their duration, title and
 * artist, newest first.
 */
class LocalStorageAudioProvider(private val context: Context) : AudioDataProvider {

    /**
     * fromCallable defers the query until subscription. An exception thrown by the query reaches
     * the subscriber as onError.
     */
    override fun fetchAudio(): Single<List<AudioData>> = Single.fromCallable {
        val list = ArrayList<AudioData>()
        val projection = arrayOf(
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST
        )
        // query may return null, which yields an empty list. use closes the cursor even when a row
        // throws.
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
            MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column indices follow the projection order: 0 id, 1 path, 2 duration, 3 title, 4
                // artist.
                val duration = cursor.getLong(2)
                // Rows with a zero or negative duration are skipped, so every emitted track has a
                // non-empty span.
                if (duration <= 0) continue
                // A null path skips the row through continue inside the argument list. 0 and the
                // duration are passed twice, so a 180000 ms song gets 0, 180000, 180000; a missing
                // title or artist becomes an empty string.
                list.add(
                    AudioData(
                        cursor.getString(1) ?: continue, 0L, duration, duration,
                        cursor.getString(3) ?: "", cursor.getString(4) ?: "", cursor.getLong(0)
                    )
                )
            }
        }
        list
    }
}
