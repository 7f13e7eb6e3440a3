/*
 * Plays one audio source, from a URI string or a local file, on repeat, and forwards player state
 * changes and errors to a listener. Both play methods build a progressive source and wrap it in a
 * LoopingMediaSource. They prepare it with position and state reset and then start playback. stop
 * both stops and releases the underlying player.
 */
package com.elvalia.videoeditor.lib.arch.ui.player.audio.exoplayer

import android.app.Application
import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.io.File

/**
 * can set an audio and play it
 */
class SingleAudioPlayer(private val application: Application) : Player.EventListener {
    private val player = ExoPlayerFactory.newSimpleInstance(application)
    var listener: SingleAudioPlayerListener? = null
    private var mediaSource: MediaSource? = null

    init {
        player.setSeekParameters(SeekParameters.EXACT)
        player.addListener(this)
    }

    /**
     * Uri.parse accepts any scheme the default data source handles, such as http, https, file or
     * content.
     */
    fun playUrl(audioUrl: String) {
        val uri = Uri.parse(audioUrl)
        val source = buildMediaSource(application, uri)

        // A repeat count of Integer.MAX_VALUE repeats the audio with no practical end.
        mediaSource = LoopingMediaSource(source, Integer.MAX_VALUE)

        player.playWhenReady = false
        // Setting playWhenReady to false first keeps the new source from starting before the reset
        // prepare completes.
        player.prepare(mediaSource!!, true, true)
        player.playWhenReady = true
    }

    fun playFile(filePath: String?) {
        // A null or empty path returns at once and leaves the current playback untouched.
        if (filePath.isNullOrEmpty()) return

        val uri = Uri.fromFile(File(filePath))
        val source = buildMediaSource(application, uri)

        mediaSource = LoopingMediaSource(source, Integer.MAX_VALUE)

        player.playWhenReady = false
        player.prepare(mediaSource!!, true, true)
        player.playWhenReady = true
    }

    fun pause() {
        player.playWhenReady = false
    }

    fun resume() {
        player.playWhenReady = true

        // An ended player needs its stored source prepared again before it can play.
        if (player.playbackState == Player.STATE_ENDED) {
            mediaSource?.let { player.prepare(it) }
        }
    }

    fun stop() {
        player.playWhenReady = false
        player.stop()
        player.release()
    }

    fun isPlaying(): Boolean {
        return player.playWhenReady && player.playbackState == Player.STATE_READY
    }

    /**
     * Each check runs on its own. The two READY branches exclude each other, and IDLE reports
     * nothing.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playWhenReady && playbackState == Player.STATE_READY) {
            listener?.onPlaying()
        }

        if (!playWhenReady && playbackState == Player.STATE_READY) {
            listener?.onPaused()
        }

        if (playbackState == Player.STATE_BUFFERING) {
            listener?.onBuffering()
        }

        if (playbackState == Player.STATE_ENDED) {
            listener?.onEnded()
        }
    }

    /**
     * Playback errors from ExoPlayer reach the listener as a Throwable.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        listener?.onError(error)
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

    /**
     * Receives the state transitions and errors forwarded by onPlayerStateChanged and
     * onPlayerError.
     */
    interface SingleAudioPlayerListener {
        fun onPlaying()
        fun onPaused()
        fun onBuffering()
        fun onEnded()
        fun onError(error: Throwable)
    }
}
