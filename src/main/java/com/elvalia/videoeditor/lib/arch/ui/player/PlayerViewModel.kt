/*
 * Owns one ExoVideoPlayer for the preview, builds an audio combiner and sticker and text timeline
 * controllers around it, and exposes all of them through one lifecycle-aware object. Timeline
 * edits arrive as VideoModifyEvents and are turned into player calls. Playback, seek, sticker,
 * text and audio calls are passed straight to the matching helper. The helpers live as long as the
 * view model, and onCleared releases the player and the audio combiner.
 */
package com.elvalia.videoeditor.lib.arch.ui.player

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.google.android.exoplayer2.SimpleExoPlayer
import com.elvalia.videoeditor.lib.arch.data.MediaItem
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.VideoModifyEvent
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.StickerModel
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.TextModel
import com.elvalia.videoeditor.lib.arch.ui.player.audio.AudioCombiner
import com.elvalia.videoeditor.lib.arch.ui.player.sticker.StickerTimelineController
import com.elvalia.videoeditor.lib.arch.ui.player.text.TextTimelineController
import com.elvalia.videoeditor.lib.arch.ui.player.video.ExoVideoPlayer
import com.elvalia.videoeditor.lib.arch.ui.player.video.TrackAction
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoControllerListener

/**
 * Used to observe playing state and control playing state.
 */
class PlayerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Initializers run in declaration order, so this must stay above the three helpers that are
     * built from it.
     */
    private val videoPlayer: ExoVideoPlayer = ExoVideoPlayer(getApplication())
    private val audioCombiner: AudioCombiner =
        AudioCombiner(getApplication(), videoPlayer)
    /**
     * The sticker controller registers itself as a listener on the player when built, so sticker
     * visibility follows the player's position events from then on.
     */
    private val stickerController: StickerTimelineController =
        StickerTimelineController(videoPlayer)
    private val textController: TextTimelineController = TextTimelineController(videoPlayer)

    /**
     * Adds, updates, moves and removes are wrapped in track actions and handed to
     * enqueueOperation, whereas speed and volume changes call setters on the player directly.
     */
    fun handleVideoModifyEvent(event: VideoModifyEvent) {
        when (event) {
            is VideoModifyEvent.Added -> {
                videoPlayer.enqueueOperation(
                    TrackAction.AddTrackAction(
                        index = event.addedIndex,
                        videoDataSource = event.videoDataSource
                    )
                )
            }
            is VideoModifyEvent.Updated -> {
                // The event's seekTo travels with the new source and index inside the same action.
                videoPlayer.enqueueOperation(
                    TrackAction.UpdateTrackAction(
                        index = event.updatedIndex,
                        videoDataSource = event.videoDataSource,
                        seekTo = event.seekTo
                    )
                )
            }
            is VideoModifyEvent.Moved -> {
                videoPlayer.enqueueOperation(
                    TrackAction.MoveTrackAction(
                        fromIndex = event.fromPosition,
                        toIndex = event.toPosition
                    )
                )
            }
            is VideoModifyEvent.Removed -> {
                videoPlayer.enqueueOperation(
                    TrackAction.RemoveTrackAction(
                        index = event.removedPosition
                    )
                )
            }
            is VideoModifyEvent.SpeedChanged -> {
                // Passes the track index, the speed held by the event's source and the event's
                // updateUI flag together.
                videoPlayer.setSpeed(event.updatedIndex, event.videoDataSource.speed, event.updateUI)
            }
            is VideoModifyEvent.VolumeChanged -> {
                // Only the volume value is passed, with no track index.
                videoPlayer.setVolume(event.volume)
            }
        }
    }

    /**
     * Plays video at timeline index on preview.
     */
    fun playVideoAt(index: Int) {
        // Pauses before jumping to the track, so the seek is made with playback stopped.
        videoPlayer.pause()
        videoPlayer.seekToTrackIndex(index)
    }

    /**
     * Adds given video controller listener so the that controller can get updated when video state
     * changes
     */
    fun addVideoControllerListener(videoControllerListener: VideoControllerListener) {
        videoPlayer.addListener(videoControllerListener)
    }

    fun enableRepeatOne() {
        videoPlayer.enableRepeatOne()
    }

    fun disableRepeat() {
        videoPlayer.disableRepeat()
    }

    /**
     * Plays current video.
     */
    fun play() {
        videoPlayer.play()
    }

    /**
     * Pauses current video.
     */
    fun pause() {
        videoPlayer.pause()
    }

    /**
     * Returns if video is playing.
     */
    fun isPlaying(): Boolean {
        return videoPlayer.isPlaying
    }

    /**
     * Jumps video to position based on timeline.
     */
    fun seekTo(position: Long) {
        // Passes only a position, unlike seekVideoTo, which also names the track index the
        // position belongs to.
        videoPlayer.seekToPosition(position)
    }

    fun seekVideoTo(trackIndex: Int, position: Long) {
        // Both the track index and the position are forwarded to the player together.
        videoPlayer.seekToTrackPosition(trackIndex, position)
    }

    /**
     * Jumps video to the start.
     */
    fun seekToStart() {
        videoPlayer.seekToStart()
    }

    /**
     * Returns internally managed ExoPlayer instance.
     */
    fun getPlayer(): SimpleExoPlayer {
        // The instance comes from videoPlayer, so anything attached to it shows the effect of the
        // play, pause and seek calls here.
        return videoPlayer.player
    }

    /**
     * Adds sticker for timeline.
     */
    fun addSticker(stickerModel: StickerModel): Boolean {
        // Returns the result of adding the model to the controller's list.
        return stickerController.addSticker(stickerModel)
    }

    /**
     * Removes sticker from timeline.
     */
    fun removeSticker(stickerModel: StickerModel) {
        // Removal is matched by the sticker's id inside the controller, so a different model
        // object with the same id also works.
        stickerController.removeSticker(stickerModel)
    }

    /**
     * Updates sticker on timeline.
     */
    fun updateSticker(stickerModel: StickerModel) {
        // The replacement is found by id and keeps the old sticker's position in the list.
        stickerController.updateSticker(stickerModel)
    }

    /**
     * Sets list of stickers.
     */
    fun setStickers(stickerList: List<StickerModel>) {
        // Replaces the whole sticker list at once instead of adding one by one.
        stickerController.setStickers(stickerList)
    }

    /**
     * Clears current stickers.
     */
    fun clearStickers() {
        stickerController.clearStickers()
    }

    /**
     * Returns current stickers.
     */
    fun getStickers(): List<StickerModel> {
        // Returns the controller's own list rather than a copy, so the result reflects later
        // additions and removals.
        return stickerController.getStickers()
    }

    /**
     * Adds text on timeline.
     */
    fun addText(textModel: TextModel): Boolean {
        // Returns the text controller's result for the add.
        return textController.addTextModel(textModel)
    }

    /**
     * Removes text from timeline.
     */
    fun removeText(textModel: TextModel) {
        textController.removeTextModel(textModel)
    }

    /**
     * Updates text on timeline.
     */
    fun updateText(textModel: TextModel) {
        textController.updateTextModel(textModel)
    }

    /**
     * Sets list of text models on timeline.
     */
    fun setTexts(textList: List<TextModel>) {
        // Goes through replaceTextModels, so the given list takes the place of the current text
        // models.
        textController.replaceTextModels(textList)
    }

    /**
     * Clears current text models.
     */
    fun clearTexts() {
        textController.clearTextModels()
    }

    /**
     * Returns current text models.
     */
    fun getTexts(): List<TextModel> {
        // Reads the text controller's textModels property directly.
        return textController.textModels
    }

    /**
     * Add audio.
     */
    fun addAudio(mediaItem: MediaItem, rowIndex: Int, listIndex: Int) {
        // The row and list indices are passed through unchanged to place the audio within the
        // combiner.
        audioCombiner.addMediaItem(mediaItem, rowIndex, listIndex)
    }

    /**
     * Moves audio.
     */
    fun moveAudio(
        mediaItem: MediaItem,
        oldRowIndex: Int,
        oldListIndex: Int,
        newRowIndex: Int,
        newListIndex: Int
    ) {
        // The old and new positions are each given as a row and list index pair, alongside the
        // item being moved.
        audioCombiner.moveMediaItem(mediaItem, oldRowIndex, oldListIndex, newRowIndex, newListIndex)
    }

    /**
     * Updates audio.
     */
    fun updateAudio(mediaItem: MediaItem, rowIndex: Int, listIndex: Int) {
        // The row and list indices name the slot whose item is replaced.
        audioCombiner.replaceMediaItem(mediaItem, rowIndex, listIndex)
    }

    /**
     * Removes audio.
     */
    fun removeAudio(mediaItem: MediaItem, rowIndex: Int, listIndex: Int) {
        // The item and its row and list indices are all forwarded, so the combiner receives both
        // the object and its place.
        audioCombiner.removeMediaItem(mediaItem, rowIndex, listIndex)
    }

    /**
     * Returns if current state includes audio or not.
     */
    fun hasAudio(): Boolean {
        // True when the combiner does not report that all of its contents are empty.
        return !audioCombiner.isAllEmpty()
    }

    override fun onCleared() {
        super.onCleared()
        // The player is released before the audio combiner. After this neither helper is released
        // again, so the view model should not be used further.
        videoPlayer.release()
        audioCombiner.releaseAll()
    }
}
