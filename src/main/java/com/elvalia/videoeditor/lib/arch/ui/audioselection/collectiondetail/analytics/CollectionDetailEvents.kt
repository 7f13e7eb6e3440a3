/*
 * Logs taps, downloads and uses of audio on a collection detail screen to Firebase Analytics. Each
 * method gets the shared FirebaseAnalytics instance and puts the audio name into a Bundle under a
 * key that names the action.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object CollectionDetailEvents {

    @JvmStatic
    fun logAudioClicked(context: Context, audioName: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString("event_audio_clicked", audioName)

        // All three methods log the same event name, so in the reports the action can be told
        // apart only by which parameter key the bundle carries.
        firebaseAnalytics.logEvent("event_collection_detail", bundle)
    }

    @JvmStatic
    fun logAudioDownload(context: Context, audioName: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString("event_audio_download", audioName)

        firebaseAnalytics.logEvent("event_collection_detail", bundle)
    }

    @JvmStatic
    fun logAudioUse(context: Context, audioName: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString("event_audio_use", audioName)

        firebaseAnalytics.logEvent("event_collection_detail", bundle)
    }

}
