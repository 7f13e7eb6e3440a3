/*
 * Sends one Firebase Analytics event per tap on an editor feature or a video-picker item. Each
 * method gets the FirebaseAnalytics instance from the given context and logs an event with a
 * one-entry Bundle. The feature-tap methods put true under a key equal to the event name. The
 * picker method records the chosen item's name as a string. Nothing is kept between calls.
 */
package com.elvalia.videoeditor.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsEvents {

    @JvmStatic
    fun logSelectVideoClicked(context: Context, clickItemName: String) {
        val analytics = FirebaseAnalytics.getInstance(context)
        // The item name is sent exactly as passed, so callers decide how items are named in the
        // report.
        analytics.logEvent("event_select_video_clicked",
          Bundle().apply { putString("select_video_item", clickItemName) })
    }

    @JvmStatic
    fun logStoryClicked(context: Context) {
        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.logEvent("story_clicked", Bundle().apply { putBoolean("story_clicked", true) })
    }

    @JvmStatic
    fun logVideoClicked(context: Context) {
        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.logEvent("video_clicked", Bundle().apply { putBoolean("video_clicked", true) })
    }

    @JvmStatic
    fun logCollageClicked(context: Context) {
        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.logEvent("collage_clicked", Bundle().apply { putBoolean("collage_clicked", true) })
    }

    @JvmStatic
    fun logVideoReverserClicked(context: Context) {
        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.logEvent("video_reverser_clicked",
          Bundle().apply { putBoolean("video_reverser_clicked", true) })
    }

    @JvmStatic
    fun logVideoToMp3Clicked(context: Context) {
        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.logEvent("video_to_mp3_clicked",
          Bundle().apply { putBoolean("video_to_mp3_clicked", true) })
    }

    @JvmStatic
    fun logAudioRemoverClicked(context: Context) {
        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.logEvent("audio_remover_clicked",
          Bundle().apply { putBoolean("audio_remover_clicked", true) })
    }

    @JvmStatic
    fun logCameraClicked(context: Context) {
        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.logEvent("camera_clicked", Bundle().apply { putBoolean("camera_clicked", true) })
    }
}
