/*
 * Reports a tap on a music entry to Firebase Analytics as a "music_selection_item_clicked" event,
 * with the chosen name under "selected_music_name".
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.local.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

object MusicSelectionAnalytics {

    fun logItemClicked(context: Context, selectedMusicName: String) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val logBundle = Bundle()
        logBundle.putString("selected_music_name", selectedMusicName)
        firebaseAnalytics.logEvent("music_selection_item_clicked", logBundle)
    }
}
