/*
 * Logs a Firebase Analytics event when an audio collection is tapped, and attaches the collection
 * name as a string parameter.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

object CollectionAnalytics {

    private const val EVENT_COLLECTION_CLICKED = "event_collection_clicked"
    private const val EVENT_ITEM_CLICKED = "event_item_clicked"

    @JvmStatic
    fun logCollectionClicked(context : Context, collectionName : String) {
        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        // The name is stored under the item-click constant, which serves as the parameter key.
        bundle.putString(EVENT_ITEM_CLICKED, collectionName)
        analytics.logEvent(EVENT_COLLECTION_CLICKED, bundle)
    }
}
