/*
 * Nothing runs until subscription, and each subscription builds its own player. It creates the
 * player on the main looper, prepares the local file and reacts to the first READY state: it
 * releases the player, then emits one VideoDataSource and completes. A player error, or a READY
 * state with no video format or no positive duration, also releases the player and ends the stream
 * with MetadataProviderException.
 */
package com.elvalia.videoeditor.lib.arch.data.video.metadata

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import io.reactivex.Observable
import java.io.File

/**
 * Reads a video's duration, size and rotation by preparing an ExoPlayer with it (on the main
 * thread); fails when the player can't tell them.
 */
class ExoPlayerVideoMetaDataProvider(private val context: Context) : VideoDataProvider {

    override fun fetchVideoData(videoPath: String): Observable<VideoDataSource> {
        return Observable.create { emitter ->
            Handler(Looper.getMainLooper()).post {
                val player = ExoPlayerFactory.newSimpleInstance(context)
                player.addListener(object : Player.EventListener {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        // Idle, buffering and ended states are ignored; only READY is taken to
                        // carry the format and duration.
                        if (playbackState != Player.STATE_READY) return
                        val format = player.videoFormat
                        val duration = player.duration
                        // The format and duration are read first, then the player is released
                        // before anything is emitted, so the player is freed on both the success
                        // and failure branches.
                        player.release()
                        // An unknown duration is C.TIME_UNSET, a negative value, so this check
                        // treats it as failure just like a video with no format.
                        if (format == null || duration <= 0) {
                            emitter.onError(MetadataProviderException("Can not read metadata from ExoPlayer"))
                            return
                        }
                        // The range is the whole video: a 12000 ms file gives start 0 and end
                        // 12000. The frame size becomes floats and the rotation is passed
                        // unchanged.
                        emitter.onNext(
                            VideoDataSource(
                                videoPath = videoPath,
                                videoTotalDuration = duration,
                                startDuration = 0L,
                                endDuration = duration,
                                videoWidth = format.width.toFloat(),
                                videoHeight = format.height.toFloat(),
                                videoRotation = format.rotationDegrees
                            )
                        )
                        emitter.onComplete()
                    }

                    // Preparation errors arrive here instead of a READY state. They also release
                    // the player before failing the stream.
                    override fun onPlayerError(error: ExoPlaybackException) {
                        player.release()
                        emitter.onError(MetadataProviderException("Can not read metadata from ExoPlayer"))
                    }
                })
                // DefaultDataSourceFactory chooses a reader by URI scheme, so the file URI built
                // below is read from local storage.
                val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, "soundEditor"))
                // videoPath must be a filesystem path. A content URI string would become a file
                // URI naming a file that doesn't exist.
                player.prepare(ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.fromFile(File(videoPath))))
            }
        }
    }
}
