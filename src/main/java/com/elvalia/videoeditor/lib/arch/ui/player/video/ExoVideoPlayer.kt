/*
 * Plays a list of clipped video files as one timeline, using an ExoPlayer fed by a single
 * concatenating source whose window indexes match StateHolder's video params. Edits (add, remove,
 * update, move) are queued through enqueueOperation and taken one per 10 ms tick by a polling
 * runnable, which skips ticks while isSeeking is set. Each edit sets isSeeking and clears it in
 * the source's completion callback, so edits run one after another. After an edit or seek,
 * updateTimeline fills the shared VideoDurationChangeEvent and calls onTimelineUpdated. During
 * playback, progressRunnable refreshes the same event every 10 ms and calls onStateChanged.
 */
package com.elvalia.videoeditor.lib.arch.ui.player.video

import android.content.Context
import android.net.Uri
import android.os.Handler

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.IllegalSeekPositionException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource
import com.elvalia.videoeditor.lib.arch.util.extensions.time.toMillis
import com.elvalia.videoeditor.lib.arch.util.bugnotifier.BugReporter

import java.io.File
import java.util.LinkedList
import java.util.Queue

/**
 * Registers itself as its own player's event listener, so state and track changes come back into
 * this class.
 */
class ExoVideoPlayer(private val context: Context) : Player.EventListener {

  /**
   * Set after the first insert re-prepares the player, so later inserts skip the extra prepare
   * call.
   */
  private var isListenerAdded = false

  /**
   * Runs progressRunnable; onPlayerStateChanged clears every pending callback on it whenever
   * playback is not running.
   */
  private val mainHandler = Handler()
  private val listeners = arrayListOf<VideoControllerListener>()
  /**
   * Window i of this source is assumed to be StateHolder video param i; all offset and timeline
   * math depends on that.
   */
  private val concatenatedMediaSource = ConcatenatingMediaSource()

  /**
   * Set only while playback really ran, so STATE_ENDED rewinds to the start only after real
   * playback.
   */
  private var wasPlaying = false
  /**
   * While true, the poll loop takes no queued edit, so an edit never starts before the previous
   * one's completion callback.
   */
  private var isSeeking = false

  /**
   * One shared instance is changed and sent on every notification, so listeners that keep it will
   * see later values.
   */
  private val videoDurationChangeEvent: VideoDurationChangeEvent =
      VideoDurationChangeEvent(0, 0L, 0L, 0L, 0L, 0L)

  // Receives the completion callbacks of the concatenated media source changes
  private val mediaSourceHandler = Handler()

  /**
   * Prepared with the empty concatenating source, so sources added later reach the player without
   * building a new one.
   */
  val player = ExoPlayerFactory.newSimpleInstance(context).apply {
    playWhenReady = false
    // SeekParameters tolerances are in microseconds, so seeks may land on a sync frame up to 50 ms
    // before or after the target.
    setSeekParameters(SeekParameters(50000L, 50000L))
    prepare(concatenatedMediaSource)
    addListener(this@ExoVideoPlayer)
  }

  private val videoOperationQueue: Queue<TrackAction> = LinkedList()

  private val trackOperationHandler = Handler()

  /**
   * Takes at most one edit per tick and always posts itself again, so the loop keeps running until
   * release clears its handler.
   */
  private val trackOperationPollRunnable = object : Runnable {
    override fun run() {
      if (!isSeeking) {
        val videoOperation = videoOperationQueue.poll()
        if (videoOperation != null) {
          when (videoOperation) {
            is TrackAction.AddTrackAction -> {
              insertDataSource(videoOperation.index, videoOperation.videoDataSource)
            }
            is TrackAction.RemoveTrackAction -> {
              removeDataSource(videoOperation.index)
            }
            is TrackAction.UpdateTrackAction -> {
              updateDataSource(
                  videoOperation.index, videoOperation.videoDataSource, videoOperation.seekTo)
            }
            is TrackAction.MoveTrackAction -> {
              moveDataSource(videoOperation.fromIndex, videoOperation.toIndex)
            }
          }
        }
      }

      trackOperationHandler.postDelayed(this, 10)
    }
  }

  init {
    // The first tick is posted, not run here, so it comes after the initializers below
    // (dataSourceFactory, progressRunnable) have run.
    trackOperationHandler.postDelayed(trackOperationPollRunnable, 10)
  }

  private val dataSourceFactory: DataSource.Factory =
      DefaultDataSourceFactory(context, Util.getUserAgent(context, "soundEditor"))

  companion object {

    private fun buildMediaSource(
        dataSourceFactory: DataSource.Factory, videoDataSource: VideoDataSource
    ): MediaSource {
      // Builds a progressive source for the local file path, then clips it to the toMillis values
      // of startDuration and endDuration.
      val extractorMediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
          .createMediaSource(Uri.fromFile(File(videoDataSource.videoPath)))
      val clippingMediaSource = ClippingMediaSource(extractorMediaSource,
          videoDataSource.startDuration.toMillis(), videoDataSource.endDuration.toMillis())

      return clippingMediaSource
    }
  }

  // region Player Listener Events

  override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    // Progress updates start only when the player is ready and set to play; any other state
    // cancels every pending mainHandler callback.
    if (playWhenReady && playbackState == Player.STATE_READY) {
      wasPlaying = true
      notifyPlay()
      mainHandler.postDelayed(progressRunnable, 0)
    } else {
      mainHandler.removeCallbacksAndMessages(null)
    }

    if (!playWhenReady && playbackState == Player.STATE_READY) {
      wasPlaying = false
      notifyPause()
    }

    if (playbackState == Player.STATE_ENDED) {
      notifyEnded()

      // wasPlaying is cleared before seekToStart, which also sets playWhenReady to false, so later
      // callbacks do not rewind again.
      if (wasPlaying) {
        wasPlaying = false
        seekToStart()
      }
    }
  }

  override fun onTracksChanged(
      trackGroups: TrackGroupArray,
      trackSelections: TrackSelectionArray
  ) {

    // Keeps StateHolder's current index in step with the player's window, then applies that
    // track's volume and speed, keeping the current pitch.
    val currentTrackIndex = player.currentWindowIndex
    if (StateHolder.currentTrackIndex != currentTrackIndex) {
      StateHolder.updateCurrentTrackIndex(currentTrackIndex)
    }

    val videoDataSource = StateHolder.getVideoParam(currentTrackIndex).videoDataSource
    player.volume = videoDataSource.volume
    player.setPlaybackParameters(PlaybackParameters(videoDataSource.speed, player.playbackParameters.pitch))
  }

  fun enableRepeatOne() {
    // REPEAT_MODE_ONE loops only the current window, not the whole concatenated list.
    player.repeatMode = Player.REPEAT_MODE_ONE
  }

  fun disableRepeat() {
    player.repeatMode = Player.REPEAT_MODE_OFF
  }

  // endregion

  // region Listener

  fun addListener(videoControllerListener: VideoControllerListener) {
    // The same listener instance is never added twice.
    if (!listeners.contains(videoControllerListener)) {
      listeners.add(videoControllerListener)
    }
  }

  // endregion

  // region Operation Queue

  fun enqueueOperation(videoOperation: TrackAction) {
    // Nothing runs here; the poll loop takes the action on a later tick once no edit is in
    // progress.
    videoOperationQueue.add(videoOperation)
  }

  // endregion

  //region Insert Media Source

  private fun insertDataSource(
      insertIndex: Int,
      videoDataSource: VideoDataSource
  ) {
    isSeeking = true

    val mediaSource = buildMediaSource(
        dataSourceFactory,
        videoDataSource)

    // The completion Runnable runs through mediaSourceHandler after the source has been inserted.
    concatenatedMediaSource.addMediaSource(insertIndex, mediaSource, mediaSourceHandler, Runnable {

      if (!isListenerAdded) {
        player.prepare(concatenatedMediaSource)
        isListenerAdded = true
      }

      // A new Handler on the callback's looper delays the seek 400 ms, to 50 ms into the inserted
      // track.
      Handler().postDelayed(Runnable {
        try {
          player.seekTo(insertIndex, 50)
          // Example: earlier tracks with videoDuration 3000 and 2000 and insertIndex 2 give 5000 +
          // 50 = 5050.
          currentPosition = getTrackStartTime(insertIndex) + 50

          updateTimeline(
              trackIndex = insertIndex,
              currentTrackDuration = 50,
              currentRealtimeDuration = currentPosition,
              currentTimelineDuration = StateHolder.timelineDuration)
        } catch (exception: IllegalSeekPositionException) {
          BugReporter.reportError(
              IllegalStateException(
                  "IllegalSeekExoplayer: method: addVideoDataSource: pos: " +
                      exception.positionMs + " wi: " +
                      exception.windowIndex + " index: " +
                      insertIndex + " " +
                      concatenatedMediaSource.size))
        }
      }, 400)

      // Cleared before the delayed seek runs, so the next queued edit may start during those 400
      // ms.
      isSeeking = false
    })
  }

  // endregion

  // region Update Data Source

  private fun updateDataSource(
      updatedIndex: Int,
      newVideoDataSource: VideoDataSource,
      seekTo: Long
  ) {
    isSeeking = true

    // Every source is rebuilt from StateHolder.videoParamList, so StateHolder must already hold
    // the updated data before this runs.
    val videoDataSources = arrayListOf<MediaSource>()
    for (videoParam in StateHolder.videoParamList) {
      val videoDataSource = buildMediaSource(dataSourceFactory, videoParam.videoDataSource)
      videoDataSources.add(videoDataSource)
    }

    // Adding is nested inside the clear callback, so the new sources go in only after the old ones
    // are gone.
    concatenatedMediaSource.clear(mediaSourceHandler, Runnable {
      concatenatedMediaSource.addMediaSources(videoDataSources, mediaSourceHandler, Runnable {

        player.prepare(concatenatedMediaSource)

        try {
          player.seekTo(updatedIndex, seekTo)
        } catch (exception: IllegalSeekPositionException) {
          BugReporter.reportError(
              IllegalStateException(
                  "IllegalSeekExoplayer: method: updateVideoDataSource: pos: " +
                      exception.positionMs + " wi: " +
                      exception.windowIndex + " size: " +
                      concatenatedMediaSource.size))
        }

        // Computed even if the seek threw, using StateHolder durations for tracks before
        // updatedIndex plus seekTo.
        currentPosition = seekTo + getTrackStartTime(updatedIndex)
        updateTimeline(
            trackIndex = updatedIndex,
            currentTrackDuration = seekTo,
            currentRealtimeDuration = currentPosition,
            currentTimelineDuration = StateHolder.timelineDuration)

        isSeeking = false
      })
    })
  }

  // endregion

  // region Move Data Source

  private fun moveDataSource(
      fromIndex: Int,
      toIndex: Int
  ) {
    isSeeking = true

    concatenatedMediaSource.moveMediaSource(fromIndex, toIndex, mediaSourceHandler, Runnable {
      // Cleared before the seek, so the poll loop can take the next edit at once.
      isSeeking = false

      try {
        player.seekTo(toIndex, 50)
      } catch (exception: IllegalSeekPositionException) {
        BugReporter.reportError(
            IllegalStateException(
                "IllegalSeekExoplayer: method: moveVideoDataSource: " +
                    " pos: " + exception.positionMs + " wi: " +
                    exception.windowIndex + " size: " +
                    concatenatedMediaSource.size))
      }

      // getTrackStartTime sums StateHolder durations, so this matches the player only if
      // StateHolder already has the moved order.
      currentPosition = 50 + getTrackStartTime(toIndex)
      updateTimeline(
          trackIndex = toIndex,
          currentTrackDuration = 50,
          currentRealtimeDuration = currentPosition,
          currentTimelineDuration = StateHolder.timelineDuration)
    })
  }

  // endregion

  // region Remove Media Source

  private fun removeDataSource(removedIndex: Int) {
    isSeeking = true

    removeMediaSource(removedIndex, {

      // With no track left there is nothing to seek to; only the edit gate is released.
      if (concatenatedMediaSource.size == 0) {
        isSeeking = false
        return@removeMediaSource
      }

      if (player.hasNext() || player.hasPrevious()) {
        // When removedIndex equals concatenatedMediaSource.size, step back by one. Otherwise stay
        // on removedIndex, which now holds the track that followed the removed one.
        val nextIndex = if (removedIndex == concatenatedMediaSource.size) {
          // Example: with three tracks, removing index 2 leaves size 2, so this picks 1, the new
          // last track.
          concatenatedMediaSource.size - 1
        } else {
          removedIndex
        }

        try {
          player.seekTo(nextIndex, 50)
        } catch (exception: IllegalSeekPositionException) {
          BugReporter.reportError(
              IllegalStateException(
                  "IllegalSeekExoplayer: method: removeVideoDataSource: pos: " +
                      exception.positionMs + " wi: " +
                      exception.windowIndex + " size: " +
                      concatenatedMediaSource.size))
        }

        currentPosition = 50 + getTrackStartTime(nextIndex)
        updateTimeline(
            trackIndex = nextIndex,
            currentTrackDuration = 50,
            currentRealtimeDuration = currentPosition,
            currentTimelineDuration = StateHolder.timelineDuration)
      } else {
        // Only one window is left, so the player seeks to 50 ms into it, while the reported
        // real-time position stays 0.
        try {
          player.seekTo(0, 50)
        } catch (exception: IllegalSeekPositionException) {
          BugReporter.reportError(
              IllegalStateException(
                  "IllegalSeekExoplayer: method: removeVideoDataSource : pos: " +
                      exception.positionMs + " wi: " +
                      exception.windowIndex + " size: " +
                      concatenatedMediaSource.size))
        }

        currentPosition = 0
        updateTimeline(
            trackIndex = 0,
            currentTrackDuration = 50,
            currentRealtimeDuration = currentPosition,
            currentTimelineDuration = StateHolder.timelineDuration)
      }

      isSeeking = false
    })
  }

  /**
   * Wraps the Kotlin lambda in a Runnable that runs on mediaSourceHandler once removal completes.
   */
  private fun removeMediaSource(
      index: Int,
      action: () -> Unit
  ) {
    concatenatedMediaSource.removeMediaSource(index, mediaSourceHandler, Runnable {
      action()
    })
  }

  // endregion

  // region Seek Operation

  fun seekToTrackIndex(index: Int) {
    try {
      // The player lands 50 ms into the track, and currentPosition includes those 50, but the
      // event reports a track offset of 0.
      player.seekTo(index, 50)
    } catch (exception: IllegalSeekPositionException) {
      BugReporter.reportError(
          IllegalStateException(
              "IllegalSeekExoplayer: method: seekToTrackIndex: " +
                  " pos: " + exception.positionMs + " wi: " +
                  exception.windowIndex + " size: " +
                  concatenatedMediaSource.size))
    }

    currentPosition = 50 + getTrackStartTime(index)
    updateTimeline(
        trackIndex = index,
        currentTrackDuration = 0,
        currentRealtimeDuration = currentPosition,
        currentTimelineDuration = StateHolder.timelineDuration)
  }

  fun play() {
    // A player in STATE_ENDED would not play again, so it is first moved to the start; seekToStart
    // pauses, and the line below resumes.
    if (player.playbackState == Player.STATE_ENDED) {
      seekToStart()
    }

    player.playWhenReady = true
  }

  fun pause() {
    player.playWhenReady = false
  }

  fun seekToPosition(position: Long) {
    // No track means no window to seek to, so the call is ignored.
    if (concatenatedMediaSource.size == 0) {
      return
    }

    try {
      // Set before the seek, so it keeps the requested value even when the seek throws.
      currentPosition = position
      player.playWhenReady = false
      // Example: durations 3000 and 2000 with position 4000 give track 1 and offset 1000; position
      // 3000 gives track 0 and offset 3000.
      val trackIndex = findTrackIndex(position)
      val offsetInTrack = getOffsetInTrack(position)
      player.seekTo(trackIndex, offsetInTrack)
      updateTimeline(
          trackIndex = trackIndex,
          currentTrackDuration = offsetInTrack,
          currentRealtimeDuration = position,
          currentTimelineDuration = StateHolder.timelineDuration)
    } catch (exception: IllegalSeekPositionException) {
      BugReporter.reportError(
          IllegalStateException(
              "IllegalSeekExoplayer: method: seekTo(duration): " +
                  " pos: " + exception.positionMs + " wi: " +
                  exception.windowIndex + " size: " +
                  concatenatedMediaSource.size))
    }
  }

  fun seekToTrackPosition(trackIndex: Int, duration: Long) {
    if (concatenatedMediaSource.size == 0) {
      return
    }

    try {
      // duration is an offset inside trackIndex, added to that track's start from StateHolder
      // durations.
      currentPosition = duration + getTrackStartTime(trackIndex)
      player.playWhenReady = false
      player.seekTo(trackIndex, duration)
      updateTimeline(
          trackIndex = trackIndex,
          currentTrackDuration = duration,
          currentRealtimeDuration = currentPosition,
          currentTimelineDuration = StateHolder.timelineDuration)
    } catch (exception: IllegalSeekPositionException) {
      BugReporter.reportError(
          IllegalStateException(
              "IllegalSeekExoplayer: method: seekTo(trackindex, duration): " +
                  "pos: " + exception.positionMs + " wi: " +
                  exception.windowIndex + " size: " +
                  concatenatedMediaSource.size))
    }
  }

  fun seekToStart() {
    if (concatenatedMediaSource.size == 0) {
      return
    }

    try {
      currentPosition = 0
      player.playWhenReady = false
      player.seekTo(0, 0)
      updateTimeline(
          trackIndex = 0,
          currentTrackDuration = 0,
          currentRealtimeDuration = 0,
          currentTimelineDuration = StateHolder.timelineDuration)
    } catch (exception: IllegalSeekPositionException) {
      BugReporter.reportError(
          IllegalStateException(
              "IllegalSeekExoplayer: method: seekToStart: " +
                  " pos: " + exception.positionMs + " wi: " +
                  exception.windowIndex + " size: " +
                  concatenatedMediaSource.size))
    }
  }

  fun setSpeed(index: Int, speed: Float, seek: Boolean) {
    // The speed applies to the whole player, and playback starts here whether or not a seek
    // follows.
    player.setPlaybackParameters(PlaybackParameters(speed, player.playbackParameters.pitch))
    player.playWhenReady = true

    if (seek) {
      try {
        player.seekTo(index, 50)
      } catch (exception: IllegalSeekPositionException) {
        BugReporter.reportError(
            IllegalStateException(
                "IllegalSeekExoplayer: method: speed: " +
                    "pos: " + exception.positionMs + " wi: " +
                    exception.windowIndex + " size: " +
                    concatenatedMediaSource.size))
      }
    }
  }

  fun setVolume(volume: Float) {
    player.volume = volume
  }

  // endregion

  // region Player Methods

  val isPlaying: Boolean
    get() = player.playWhenReady && player.playbackState == Player.STATE_READY

  /**
   * Last position set by a seek or edit: the StateHolder-based start of the track plus the offset
   * used.
   */
  private var currentPosition: Long = 0

  // endregion

  // region Release
  fun release() {
    // Clearing trackOperationHandler ends the poll loop; pending source callbacks on
    // mediaSourceHandler are dropped too.
    player.stop()
    player.release()
    mediaSourceHandler.removeCallbacksAndMessages(null)
    trackOperationHandler.removeCallbacksAndMessages(null)
  }
  // endregion

  // region Notify

  private fun notifyPlay() {
    for (listener in listeners) {
      listener.onPlayed()
    }
  }

  /**
   * onStateChanged carries progress ticks during playback; seeks and edits use onTimelineUpdated
   * instead.
   */
  private fun notifyStateChanged(videoDurationChangeEvent: VideoDurationChangeEvent) {
    for (listener in listeners) {
      listener.onStateChanged(videoDurationChangeEvent)
    }
  }

  private fun notifyPause() {
    for (listener in listeners) {
      listener.onPaused()
    }
  }

  private fun notifyEnded() {
    for (listener in listeners) {
      listener.onPlaybackEnded()
    }
  }

  private fun updateTimeline(
      trackIndex: Int,
      currentTrackDuration: Long,
      currentRealtimeDuration: Long,
      currentTimelineDuration: Long
  ) {
    // currentTimelineDuration receives the unscaled position, totalTimelineDuration the
    // StateHolder total, and currentRealtimeDuration the speed-adjusted value.
    videoDurationChangeEvent.apply {
      this.trackIndex = trackIndex
      this.currentTrackDuration = currentTrackDuration
      this.currentTrackTotalDuration = getTrackDuration(trackIndex)
      this.currentTimelineDuration = currentRealtimeDuration
      this.totalTimelineDuration = currentTimelineDuration
      // computeTimelinePosition reads trackIndex and currentTrackDuration, so they must be set
      // above before this runs.
      this.currentRealtimeDuration = computeTimelinePosition(this)
    }

    for (listener in listeners) {
      listener.onTimelineUpdated(videoDurationChangeEvent)
    }
  }

  // endregion

  private fun computeTimelinePosition(
      event: VideoDurationChangeEvent
  ): Long {

    // Adds each earlier track's videoDuration divided by its speed, then the offset in the current
    // track divided by its speed, and rounds.
    var totalDuration = 0F
    if (event.trackIndex > 0) {
      for (index in 0 until event.trackIndex) {
        val videoParam = StateHolder.getVideoParam(index)
        totalDuration += videoParam.videoDataSource.videoDuration / videoParam.videoDataSource.speed
      }
    }

    val videoParam = StateHolder.getVideoParam(event.trackIndex)
    // Example: track 0 of 4000 at speed 2 plus offset 1000 in track 1 at speed 0.5 gives 2000 +
    // 2000 = 4000.
    totalDuration += event.currentTrackDuration / videoParam.videoDataSource.speed

    return Math.round(totalDuration.toDouble())
  }

  private fun getCurrentTimelinePosition(): Long {
    // Not scaled by speed, unlike computeTimelinePosition.
    return getTrackStartTime(player.currentWindowIndex) + player.currentPosition
  }

  // region Progress Events

  private fun findTrackIndex(position: Long): Int {
    // With an empty source this is -1, the loop is skipped and -1 is returned; callers that seek
    // check for an empty source first.
    val mediaSourceCount: Int = concatenatedMediaSource.size - 1

    var mediaSourceDurationSum: Long = 0
    for (index in 0..mediaSourceCount) {
      val videoParam = StateHolder.getVideoParam(index)
      mediaSourceDurationSum += videoParam.videoDataSource.videoDuration

      // Using <= gives a position exactly on a boundary to the earlier track, at its end.
      if (position <= mediaSourceDurationSum) {
        return index
      }
    }

    // A position past the total of all durations maps to the last track.
    return mediaSourceCount
  }

  /**
   * Runs findTrackIndex again, so a position past the end gives an offset longer than the last
   * track.
   */
  private fun getOffsetInTrack(position: Long): Long {
    val mediaIndex = findTrackIndex(position)

    var offset = 0L
    if (mediaIndex > 0) {
      (0 until mediaIndex).forEach { index ->

        val videoParam = StateHolder.getVideoParam(index)
        offset += videoParam.videoDataSource.videoDuration
      }
    }

    return position - offset
  }

  /**
   * Adds the unscaled videoDuration of every track before mediaIndex; index 0 or below gives 0.
   * Example: 3000 and 2000 before index 2 give 5000.
   */
  private fun getTrackStartTime(mediaIndex: Int): Long {
    var offset = 0L
    if (mediaIndex > 0) {
      (0 until mediaIndex).forEach { index ->

        val videoParam = StateHolder.getVideoParam(index)
        offset += videoParam.videoDataSource.videoDuration
      }
    }

    return offset
  }

  private fun getTrackDuration(mediaIndex: Int): Long {
    // An index past the end of StateHolder's list gives 0 instead of failing.
    if (mediaIndex >= StateHolder.videoParamList.size) {
      return 0
    }

    val videoParam = StateHolder.getVideoParam(mediaIndex)
    return videoParam.videoDataSource.videoDuration
  }

  private val progressRunnable = object : Runnable {
    override fun run() {
      val currentWindowIndex = player.currentWindowIndex
      // While the player reports a window that StateHolder does not have yet, the tick is skipped
      // but the loop keeps polling.
      if (currentWindowIndex >= StateHolder.videoParamList.size) {
        mainHandler.postDelayed(this, 10)
        return
      }

      videoDurationChangeEvent.apply {

        trackIndex = player.currentWindowIndex
        currentTrackDuration = player.currentPosition

        currentTrackTotalDuration = getTrackDuration(player.currentWindowIndex)
        currentTimelineDuration = getCurrentTimelinePosition()
        totalTimelineDuration = StateHolder.timelineDuration

        // The same event is passed in, after trackIndex and currentTrackDuration have been set
        // above.
        currentRealtimeDuration = computeTimelinePosition(videoDurationChangeEvent)
      }
      notifyStateChanged(videoDurationChangeEvent)
      mainHandler.postDelayed(this, 10)
    }
  }

  // endregion
}
