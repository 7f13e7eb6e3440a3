/*
 * Keeps an ordered list of sticker models and registers itself on the video player at
 * construction. As the player's realtime position changes, it shows or hides each sticker's view.
 * State changes and timeline updates run the same visibility pass, while playback end, play and
 * pause are ignored. Update and removal find their target by id.
 */
package com.elvalia.videoeditor.lib.arch.ui.player.sticker

import android.view.View
import com.elvalia.gif.GifImageView
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.StickerModel
import com.elvalia.videoeditor.lib.arch.ui.player.video.ExoVideoPlayer
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoControllerListener
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoDurationChangeEvent

/**
 * Responsible for sticker data manipulation or querying operations.
 */
class StickerTimelineController(videoController: ExoVideoPlayer) : VideoControllerListener {

    /**
     * Insertion order is kept, and addSticker does no id check, so duplicate ids can exist.
     */
    private val stickers: ArrayList<StickerModel> = arrayListOf()

    init {
        videoController.addListener(this)
    }

    /**
     * Returns user added stickers.
     */
    fun getStickers(): ArrayList<StickerModel> {
        // Returns the live list, so changes made by callers affect the next visibility pass.
        return stickers
    }

    /**
     * Adds sticker to timeline.
     */
    fun addSticker(stickerModel: StickerModel): Boolean {
        return stickers.add(stickerModel)
    }

    /**
     * Removes sticker from timeline.
     */
    fun removeSticker(stickerModel: StickerModel) {
        // Removes only the first sticker with a matching id and does nothing when none matches.
        // The inline return leaves the method right after removeAt, because going on iterating a
        // list whose size just changed would throw ConcurrentModificationException.
        var index = 0
        stickers.forEach {
            if (it.id == stickerModel.id) {
                stickers.removeAt(index)
                return
            }
            index++
        }
    }

    /**
     * Clears all stickers.
     */
    fun clearStickers() {
        stickers.clear()
    }

    /**
     * Updates sticker on timeline.
     */
    fun updateSticker(stickerModel: StickerModel) {
        // Replaces the first model with the same id in place, keeping its position. An unknown id
        // adds nothing.
        var index = 0

        stickers.forEach {
            if (it.id == stickerModel.id) {
                stickers[index] = stickerModel
                return
            }
            index++
        }
    }

    /**
     * Replaces current stickers with given sticker list.
     */
    fun setStickers(stickerList: List<StickerModel>) {
        // Copies the elements of stickerList into the existing list, so later changes to
        // stickerList do not reach this controller.
        stickers.clear()
        stickers.addAll(stickerList)
    }

    override fun onStateChanged(videoDurationChangeEvent: VideoDurationChangeEvent) {
        seekTo(videoDurationChangeEvent.currentRealtimeDuration)
    }

    override fun onTimelineUpdated(videoDurationChangeEvent: VideoDurationChangeEvent) {
        seekTo(videoDurationChangeEvent.currentRealtimeDuration)
    }

    /**
     * The range is inclusive at both ends: with startTime 1000 and endTime 3000, positions 1000
     * and 3000 show the view and 3001 hides it. INVISIBLE keeps the view's layout space, and a
     * null stickerView is skipped.
     */
    private fun seekTo(position: Long) {
        stickers.forEach {
            if (position in it.startTime..it.endTime) {
                it.stickerView?.visibility = View.VISIBLE

                // Only GIF views are seeked, so their animation frame follows the same position.
                if (it.stickerView is GifImageView) {
                    it.stickerView.seekTo(position)
                }
            } else {
                it.stickerView?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Visibility depends only on position events, so these callbacks have no work to do.
     */
    override fun onPlaybackEnded() {}

    override fun onPlayed() {}

    override fun onPaused() {}
}
