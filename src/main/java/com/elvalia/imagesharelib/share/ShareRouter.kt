/*
 * Picks the ShareTarget that matches a ShareItem, runs its share on the given file and returns
 * whatever ShareResult that target produces. A new target object is made on each call, so nothing
 * carries over between shares. Facebook, Instagram, Twitter, WhatsApp and Telegram check that
 * their app is installed first and report NO_APP_FOUND instead of launching. GENERAL and SAVE skip
 * that check.
 */
package com.elvalia.imagesharelib.share

import android.app.Activity
import com.elvalia.imagesharelib.MimeType
import com.elvalia.imagesharelib.share.target.FacebookShareTarget
import com.elvalia.imagesharelib.share.target.GeneralShareTarget
import com.elvalia.imagesharelib.share.target.InstagramShareTarget
import com.elvalia.imagesharelib.share.target.SaveShareTarget
import com.elvalia.imagesharelib.share.target.TelegramShareTarget
import com.elvalia.imagesharelib.share.target.TwitterShareTarget
import com.elvalia.imagesharelib.share.target.WhatsappShareTarget

object ShareRouter {

    fun route(activity: Activity, filePath: String, mimeType: MimeType, shareItem: ShareItem): ShareResult {
        // This when is used as an expression and has no else branch. Adding a ShareItem value
        // without a matching branch here therefore stops compilation rather than failing at run
        // time.
        return when(shareItem) {
            ShareItem.FACEBOOK -> FacebookShareTarget().share(activity, filePath, mimeType)
            ShareItem.GENERAL -> GeneralShareTarget().share(activity, filePath, mimeType)
            ShareItem.INSTAGRAM -> InstagramShareTarget().share(activity, filePath, mimeType)
            ShareItem.TWITTER -> TwitterShareTarget().share(activity, filePath, mimeType)
            ShareItem.WHATSAPP -> WhatsappShareTarget().share(activity, filePath, mimeType)
            ShareItem.TELEGRAM -> TelegramShareTarget().share(activity, filePath, mimeType)
            // SAVE does no sharing at all: its target ignores the activity, file and type and just
            // reports SHARED.
            ShareItem.SAVE -> SaveShareTarget().share(activity, filePath, mimeType)
        }
    }

}
