/*
 * Reports a finished share to Firebase Analytics as a share_video event tagged with the platform
 * name; any result whose status is not SHARED logs nothing.
 */
package com.elvalia.videoeditor.lib.arch.ui.save

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.elvalia.videoeditor.lib.arch.util.share.ShareResult
import com.elvalia.videoeditor.lib.arch.util.share.ShareStatus

object ShareAnalytics {

    fun logShareEvent(context: Context, shareResult: ShareResult) {
        if (shareResult.status == ShareStatus.SHARED) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            // The event and parameter names are plain strings, so analytics reports must use
            // exactly these spellings.
            bundle.putString("share_video_platform", shareResult.item.platformName)
            firebaseAnalytics.logEvent("share_video", bundle)
        }
    }
}
