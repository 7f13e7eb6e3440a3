/*
 * Reads a video file's duration, frame size and rotation with the platform MediaMetadataRetriever
 * and emits them as one VideoDataSource whose trim window spans the whole file. The reading
 * happens each time the Observable is subscribed. Any exception while reading releases the
 * retriever and becomes a MetadataProviderException error instead of a value.
 */
package com.elvalia.videoeditor.lib.arch.data.video.metadata

import android.media.MediaMetadataRetriever
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import io.reactivex.Observable

class AndroidVideoMetaDataProvider : VideoDataProvider {

    override fun fetchVideoData(videoPath: String): Observable<VideoDataSource> {
        return Observable.create<VideoDataSource> {
            val videoRetriever = MediaMetadataRetriever()
            try {
                videoRetriever.setDataSource(videoPath)
                // Each missing key falls back to zero, so a file without duration metadata yields
                // a zero-length source rather than an error; a non-numeric string throws and lands
                // in the catch.
                val videoTotalDuration =
                    videoRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLong()
                        ?: 0L
                val videoWidth: Float =
                    videoRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        ?.toFloat()
                        ?: 0f
                val videoHeight: Float =
                    videoRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        ?.toFloat()
                        ?: 0f
                val videoRotation: Int =
                    videoRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                        ?.toInt()
                        ?: 0

                videoRetriever.release()

                // speed, volume and hasAudio keep their defaults of 1.0, 1.0 and false, because
                // audio presence is not read here.
                it.onNext(
                    VideoDataSource(
                        videoPath = videoPath,
                        videoTotalDuration = videoTotalDuration,
                        startDuration = 0L,
                        endDuration = videoTotalDuration,
                        videoWidth = videoWidth,
                        videoHeight = videoHeight,
                        videoRotation = videoRotation
                    )
                )

                it.onComplete()
            } catch (exception: Exception) {
                videoRetriever.release()
                it.onError(
                    MetadataProviderException("Can not read metadata from Android Native Metadata")
                )
                it.onComplete()
            }
        }
    }
}
