/*
 * Receives ExoVideoPlayer's seek and edit timeline updates, per-tick progress, and play, pause and
 * end events.
 */
package com.elvalia.videoeditor.lib.arch.ui.player.video

interface VideoControllerListener {
  fun onTimelineUpdated(videoDurationChangeEvent: VideoDurationChangeEvent)
  fun onPlaybackEnded()
  fun onPaused()
  fun onPlayed()
  fun onStateChanged(videoDurationChangeEvent: VideoDurationChangeEvent)
}
