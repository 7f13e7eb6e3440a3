/*
 * Sends save-time analytics through Analytics.track, one event per metric read from
 * ScriptMetadata. Each event is a selectContent call with a fixed key and the metric's value as
 * text. The count reporters send nothing when their count is zero or negative, while quality and
 * aspect ratio are always sent. The methods share no state and can be called in any order or
 * combination.
 */
package com.elvalia.videoeditor.lib.arch.service

import com.elvalia.videoeditor.lib.arch.service.script.ScriptMetadata
import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.Event

object SaveAnalytics {

    /**
     * Report save video count
     */
    fun reportVideoCount(scriptMetadata: ScriptMetadata) {
        // Counts of zero or below send no event: a save with videoCount 0 adds no SAVE_VIDEO_COUNT
        // entry, while a count of 3 is sent as the string "3".
        if (scriptMetadata.videoCount <= 0)
            return

        Analytics.track(
            Event.EventBuilder()
                .selectContent("SAVE_VIDEO_COUNT", scriptMetadata.videoCount.toString())
        )
    }

    /**
     * Report save audio count
     */
    fun reportAudioCount(scriptMetadata: ScriptMetadata) {
        if (scriptMetadata.audioCount <= 0)
            return

        Analytics.track(
            Event.EventBuilder()
                .selectContent("SAVE_AUDIO_COUNT", scriptMetadata.audioCount.toString())
        )
    }

    /**
     * Report save sticker count
     */
    fun reportStickerCount(scriptMetadata: ScriptMetadata) {
        if (scriptMetadata.stickerCount <= 0)
            return

        Analytics.track(
            Event.EventBuilder()
                .selectContent("SAVE_STICKER_COUNT", scriptMetadata.stickerCount.toString())
        )
    }

    /**
     * Report save sticker count
     */
    fun reportStickerCountRetry(scriptMetadata: ScriptMetadata) {
        if (scriptMetadata.stickerCount <= 0)
            return

        Analytics.track(
            Event.EventBuilder()
                .selectContent("SAVE_STICKER_COUNT", scriptMetadata.stickerCount.toString())
        )
    }

    /**
     * Report save video quality
     */
    fun reportVideoQuality(scriptMetadata: ScriptMetadata) {
        // There is no guard here, so a quality value is sent on every call, converted with
        // toString.
        Analytics.track(
            Event.EventBuilder()
                .selectContent("SAVE_VIDEO_QUALITY", scriptMetadata.videoQuality.toString())
        )
    }

    /**
     * Report save aspect ratio
     */
    fun reportAspectRatio(scriptMetadata: ScriptMetadata) {
        // Unlike the other metrics, aspectRatio is passed on as it is, without conversion.
        Analytics.track(
            Event.EventBuilder()
                .selectContent("SAVE_ASPECT_RATIO", scriptMetadata.aspectRatio)
        )
    }

}
