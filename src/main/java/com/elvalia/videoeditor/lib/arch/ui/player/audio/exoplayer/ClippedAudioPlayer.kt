/*
 * Plays one section of an audio file on repeat and reports its playback state and position.
 * playClip stores the AudioData and clips the file from startDuration to endDuration. It loops the
 * clip and prepares the player with position and state reset. When the player becomes ready while
 * playing, a 10 ms handler loop starts reporting progress; pause and release clear that loop.
 * PlaybackListener receives the playing, paused and ended transitions.
 */
package com.elvalia.videoeditor.lib.arch.ui.player.audio.exoplayer

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.util.extensions.time.toMillis
import java.io.File

/**
 * can clip desired part of given audio and play it
 */
class ClippedAudioPlayer(private val application: Application) : Player.EventListener {

    interface PlaybackListener {
        fun onPlaying()
        fun onPaused()
        fun onEnded()
    }

    interface ProgressListener {
        fun onProgress(progress: Long)
    }

    private val player = ExoPlayerFactory.newSimpleInstance(application)

    var playbackListener: PlaybackListener? = null
    var progressListener: ProgressListener? = null
    private val handler = Handler()
    /**
     * Reposts itself every 10 ms until the handler's callbacks are cleared. It reports the
     * position in the whole file, for example startDuration 4000 plus player position 250 gives
     * 4250.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            player.let {
                val currentProgress = audioData.startDuration + it.currentPosition
                notifyProgress(currentProgress)
                handler.postDelayed(this, 10)
            }
        }
    }


    private var mediaSource: MediaSource? = null
    /**
     * lateinit: progressRunnable reads it, so it must be set by playClip before any progress
     * update runs.
     */
    private lateinit var audioData: AudioData

    init {
        // EXACT seek parameters make seeks land on the requested position rather than a nearby
        // sync point.
        player.setSeekParameters(SeekParameters.EXACT)
        player.addListener(this)
    }

    fun playClip(audioData: AudioData) {
        this.audioData = audioData
        val uri = Uri.fromFile(File(audioData.soundPath))
        val source = buildMediaSource(application, uri)

        // ClippingMediaSource reads these two values as microsecond start and end positions.
        val startUs = audioData.startDuration.toMillis()
        val endUs = audioData.endDuration.toMillis()

        val clippingSource = ClippingMediaSource(source, startUs, endUs)

        // A repeat count of Integer.MAX_VALUE makes the clip repeat with no practical end.
        mediaSource = LoopingMediaSource(clippingSource, Integer.MAX_VALUE)

        player.playWhenReady = false
        // Resetting position and state drops whatever clip was prepared before.
        player.prepare(mediaSource!!, true, true)
        player.playWhenReady = true
    }

    fun pause() {
        player.playWhenReady = false
        stopProgressUpdates()
    }

    fun resume() {
        player.playWhenReady = true

        // An ended player does not restart from playWhenReady alone, so the stored source is
        // prepared again.
        if (player.playbackState == Player.STATE_ENDED) {
            mediaSource?.let { player.prepare(it) }
        }
    }

    fun release() {
        player.playWhenReady = false
        player.stop()
        player.release()
        stopProgressUpdates()
    }

    fun isPlaying(): Boolean {
        return player.playWhenReady && player.playbackState == Player.STATE_READY
    }

    /**
     * Each check runs on its own. The two READY branches exclude each other, and IDLE or BUFFERING
     * report nothing.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playWhenReady && playbackState == Player.STATE_READY) {
            playbackListener?.onPlaying()
            startProgressUpdates()
        }

        if (!playWhenReady && playbackState == Player.STATE_READY) {
            playbackListener?.onPaused()
        }

        if (playbackState == Player.STATE_ENDED) {
            playbackListener?.onEnded()
        }
    }

    private fun notifyProgress(progress: Long) {
        progressListener?.onProgress(progress)
    }

    private fun startProgressUpdates() {
        // Clearing all pending posts first keeps a single progress loop running, even when READY
        // with playWhenReady is reported more than once.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(progressRunnable, 10)
    }

    private fun stopProgressUpdates() {
        handler.removeCallbacksAndMessages(null)
    }

    companion object Factory {
        private fun buildMediaSource(context: Context, uri: Uri): MediaSource {
            val userAgent = Util.getUserAgent(context, "")
            val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)

            val extractorsFactory = DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)

            return ProgressiveMediaSource
                .Factory(dataSourceFactory, extractorsFactory)
                .createMediaSource(uri)
        }
    }
}
