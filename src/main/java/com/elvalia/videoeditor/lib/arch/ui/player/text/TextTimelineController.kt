package com.elvalia.videoeditor.lib.arch.ui.player.text

import android.view.View
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.TextModel
import com.elvalia.videoeditor.lib.arch.ui.player.video.ExoVideoPlayer
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoControllerListener
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoDurationChangeEvent

/**
 * A simple text timeline controller.
 * It observes [ExoVideoPlayer] events to determine text view visibility.
 */
class TextTimelineController(videoController: ExoVideoPlayer) : VideoControllerListener {

    val textModels = ArrayList<TextModel>()

    init {
        //register video controller events
        videoController.addListener(this)
    }

    /**
     * Add a new text model.
     */
    fun addTextModel(textModel: TextModel): Boolean {
        // Duplicates are not checked, and ArrayList.add always returns true.
        return textModels.add(textModel)
    }

    /**
     * Remove a text model.
     */
    fun removeTextModel(textModel: TextModel) {
        if (!textModels.contains(textModel)) return

        textModels.remove(textModel)
    }

    /**
     * Update a text model.
     */
    fun updateTextModel(textModel: TextModel) {
        if (!textModels.contains(textModel)) return

        // This is found by equals, so only the first equal element is replaced.
        val index = textModels.indexOf(textModel)
        textModels[index] = textModel
    }

    /**
     * Replace all text models.
     */
    fun replaceTextModels(textList: List<TextModel>) {
        textModels.clear()
        textModels.addAll(textList)
    }

    /**
     * Clean all text models.
     */
    fun clearTextModels() {
        textModels.clear()
    }

    override fun onStateChanged(videoDurationChangeEvent: VideoDurationChangeEvent) {
        updateVisibility(videoDurationChangeEvent.currentRealtimeDuration)
    }

    override fun onTimelineUpdated(videoDurationChangeEvent: VideoDurationChangeEvent) {
        updateVisibility(videoDurationChangeEvent.currentRealtimeDuration)
    }

    override fun onPlaybackEnded() {
        //do nothing
    }

    /**
     * This runs only on player events, so models added or changed since the last event keep their
     * old visibility until the next one.
     */
    private fun updateVisibility(time: Long) {
        for (textModel in textModels) {
            val textView = textModel.textView
            val startTime = textModel.startTime
            val endTime = textModel.endTime

            //set text view visibility if time is between range
            if (time in startTime..endTime) {
                textView.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE, so the view keeps its layout space.
                textView.visibility = View.INVISIBLE
            }
        }
    }

    override fun onPaused() {
        // do nothing
    }

    override fun onPlayed() {
        // do nothing
    }
}
