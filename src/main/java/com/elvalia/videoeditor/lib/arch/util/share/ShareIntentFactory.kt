/*
 * Sends a share request to the per-app share class that matches the ShareItem, passing the
 * activity and file path through unchanged and returning that class's ShareResult. A new share
 * object is built on every call, so no state carries over from one share to the next.
 */
package com.elvalia.videoeditor.lib.arch.util.share

import android.app.Activity
import com.elvalia.videoeditor.lib.arch.util.share.apps.EmailShare
import com.elvalia.videoeditor.lib.arch.util.share.apps.FacebookShare
import com.elvalia.videoeditor.lib.arch.util.share.apps.GeneralShare
import com.elvalia.videoeditor.lib.arch.util.share.apps.InstagramShare
import com.elvalia.videoeditor.lib.arch.util.share.apps.MessengerShare
import com.elvalia.videoeditor.lib.arch.util.share.apps.TikTokShare
import com.elvalia.videoeditor.lib.arch.util.share.apps.TwitterShare
import com.elvalia.videoeditor.lib.arch.util.share.apps.WhatsAppShare
import com.elvalia.videoeditor.lib.arch.util.share.apps.YouTubeShare

object ShareIntentFactory {
    /**
     * The when is used as an expression over an enum, so it must be exhaustive, and adding a
     * ShareItem constant fails compilation until a branch is added here.
     */
    fun shareVia(activity: Activity, filePath: String, shareItem: ShareItem): ShareResult =
        when (shareItem) {
            ShareItem.FACEBOOK -> FacebookShare().shareFile(activity, filePath)
            ShareItem.FACEBOOK_MESSENGER -> MessengerShare().shareFile(activity, filePath)
            ShareItem.EMAIL -> EmailShare().shareFile(activity, filePath)
            ShareItem.GENERAL -> GeneralShare().shareFile(activity, filePath)
            ShareItem.INSTAGRAM -> InstagramShare().shareFile(activity, filePath)
            ShareItem.TWITTER -> TwitterShare().shareFile(activity, filePath)
            ShareItem.WHATSAPP -> WhatsAppShare().shareFile(activity, filePath)
            ShareItem.YOUTUBE -> YouTubeShare().shareFile(activity, filePath)
            ShareItem.TIKTOK -> TikTokShare().shareFile(activity, filePath)
        }
}
