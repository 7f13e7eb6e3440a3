/*
 * Plays the audio clips of one timeline row in step with the video. Edits go to a
 * ConcatenatingMediaSource first, and audioList and pendingIndex are updated in the completion
 * callback posted to the handler. Video controller callbacks store the current position and then
 * either stop, pause or call syncPlayback. syncPlayback tracks two indexes: pendingIndex is the
 * clip waiting for its start, and playingIndex is the clip sounding now. When a clip starts, the
 * player prepares only that clip's child source and seeks to the matching point inside the file.
 */
package com.elvalia.videoeditor.lib.arch.ui.player.audio

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoControllerListener
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoDurationChangeEvent
import java.io.File

/**
 * Keeps the audio items of one row in a ConcatenatingMediaSource. Edits of the ConcatenatingMediaSource
 * are given a handler, and the audio list is updated once an edit is done.
 */
class AudioPlaylist(context: Context) : VideoControllerListener {

    /**
     * Mirrors the children of mediaSource in the same order. It changes only in edit callbacks, so
     * between an edit call and its callback the two can differ.
     */
    private val audioList = arrayListOf<AudioData>()
    private val mediaSource = ConcatenatingMediaSource()
    private val player = ExoPlayerFactory.newSimpleInstance(context)
    private var videoPosition = 0L
    /**
     * Index in audioList of the clip the player is sounding, or -1 when none is.
     */
    private var playingIndex = -1
    /**
     * Next clip to start once videoPosition reaches its offsetDuration, or -1.
     */
    private var pendingIndex = -1
    /**
     * A Handler built with no arguments uses the creating thread's Looper, so edit callbacks run
     * on that thread. That thread must have a Looper.
     */
    private val handler = Handler()

    init {
        player.playWhenReady = false
    }

    override fun onStateChanged(durationChangeEvent: VideoDurationChangeEvent) {
        videoPosition = durationChangeEvent.currentRealtimeDuration

        // At or past the end of the timeline the player is stopped, and both indexes are left as
        // they are.
        if (videoPosition >= StateHolder.realtimeTimelineDuration) {
            stopPlayer()
        } else {
            syncPlayback()
        }
    }

    override fun onTimelineUpdated(durationChangeEvent: VideoDurationChangeEvent) {
        videoPosition = durationChangeEvent.currentRealtimeDuration
        // After a timeline change the clip under the new position is picked again as pending, and
        // the next sync starts it.
        pausePlayback()
    }

    override fun onPaused() {
        pausePlayback()
    }

    override fun onPlayed() {
        //no-op
    }

    override fun onPlaybackEnded() {
        player.playWhenReady = false
    }

    fun isEmpty() = audioList.isEmpty()

    fun addAudio(context: Context, index: Int, audioData: AudioData) {
        val source = buildMediaSource(context, audioData)
        // The list entry is added only once the media source has applied the insertion, so the
        // indexes in audioList and mediaSource agree again.
        mediaSource.addMediaSource(index, source, handler) {
            audioList.add(index, audioData)
            pendingIndex = findAudioAtPosition()
        }
    }

    fun moveAudio(fromIndex: Int, toIndex: Int, audioData: AudioData) {
        mediaSource.moveMediaSource(fromIndex, toIndex, handler) {
            // Removes the first element equal to audioData, not the one at fromIndex, and then
            // inserts it at toIndex.
            audioList.remove(audioData)
            audioList.add(toIndex, audioData)
            pendingIndex = findAudioAtPosition()
        }
    }

    /**
     * onComplete runs inside the removal callback after the list update; replaceAudio uses it to
     * chain the insertion.
     */
    fun removeAudio(index: Int, audioData: AudioData, onComplete: () -> Unit = {}) {
        mediaSource.removeMediaSource(index, handler) {
            audioList.remove(audioData)
            pendingIndex = findAudioAtPosition()

            onComplete()
        }
    }

    fun replaceAudio(context: Context, index: Int, audioData: AudioData) {
        // The insertion starts only after the removal has finished, so it sees the shortened
        // source at the same index.
        removeAudio(index, audioData) {
            addAudio(context, index, audioData)
        }
    }

    fun release() {
        player.stop()
        player.release()
    }

    private fun pausePlayback() {
        player.playWhenReady = false
        playingIndex = -1
        pendingIndex = findAudioAtPosition()
    }

    private fun syncPlayback() {
        if (audioList.isEmpty()) return

        when {
            // While a clip plays, only its end is checked. For example, offset 2000 and duration
            // 3000 stop it at video position 5000, and the next clip is then looked up.
            playingIndex != -1 -> {
                val audio = audioList[playingIndex]
                val endDuration = audio.offsetDuration + audio.duration

                if (videoPosition >= endDuration) {
                    player.playWhenReady = false
                    playingIndex = -1
                    pendingIndex = findAudioAtPosition()
                }
            }
            pendingIndex != -1 -> {
                val audio = audioList[pendingIndex]
                val startDuration = audio.offsetDuration

                if (videoPosition >= startDuration) {
                    playingIndex = pendingIndex

                    // After the last clip there is no pending clip; otherwise the following clip
                    // waits next.
                    pendingIndex = if (playingIndex == audioList.size - 1) -1 else playingIndex + 1

                    val playingAudio = audioList[playingIndex]
                    // Maps the video position into the file. For example, startDuration 1000,
                    // offset 2000 and video 2500 seek to 1500.
                    val seekDuration =
                        playingAudio.startDuration + (videoPosition - playingAudio.offsetDuration)

                    // Only the child source is prepared, not the whole concatenation, so the seek
                    // position is relative to that one file.
                    player.prepare(mediaSource.getMediaSource(playingIndex))
                    player.seekTo(seekDuration)
                    player.playWhenReady = true
                }
            }
        }
    }

    /**
     * Index of the first audio that has not ended at the current video position, or -1.
     */
    private fun findAudioAtPosition(): Int {
        // Linear scan in list order, using <= so a clip exactly at its end still matches. For
        // example, with clips ending at 3000 and 8000, position 4000 gives index 1.
        for (i in 0 until audioList.size) {
            val audio = audioList[i]
            if (videoPosition <= audio.offsetDuration + audio.duration)
                return i
        }

        return -1
    }

    private fun stopPlayer() {
        player.stop()
    }

    companion object {
        private fun buildMediaSource(context: Context, audioData: AudioData) : MediaSource{
            val uri = Uri.fromFile(File(audioData.soundPath))
            // Constant-bitrate seeking lets the extractor seek in files that lack a seek index by
            // assuming a fixed bitrate.
            val extractorsFactory = DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
            val dataSourceFactory =
                DefaultDataSourceFactory(context, Util.getUserAgent(context, "soundEditor"))

            return ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(
                uri
            )
        }
    }
}
