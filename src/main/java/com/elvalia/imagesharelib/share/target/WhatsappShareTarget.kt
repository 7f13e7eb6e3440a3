/*
 * Sends a media file together with promotional text to WhatsApp, after checking that the app is
 * installed. The text matches the general target's, except that its referrer value marks WhatsApp
 * as the source. The intent is limited to the app's package and carries a content URI or a file
 * URI depending on the Android version. Any exception becomes an ERROR result with no toast.
 */
package com.elvalia.imagesharelib.share.target

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.elvalia.imagesharelib.MimeType
import com.elvalia.imagesharelib.R
import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareResult
import com.elvalia.imagesharelib.share.ShareTarget
import java.io.File
import java.util.Locale

class WhatsappShareTarget : ShareTarget {

    override val shareItem = ShareItem.WHATSAPP

    override fun share(activity: Activity, filePath: String, mimeType: MimeType): ShareResult {
        if (!isInstalled(shareItem.packageName, activity)) {
            return ShareResult.noAppFound(shareItem)
        }
        try {
            // The text is built inside the try, so a missing string resource throws here and is
            // reported as ERROR. Locale.ENGLISH keeps the lowercased package name independent of
            // the device locale.
            val comment =
                "\n\n" + activity.getString(R.string.save_image_created) + " " + getAppLabel(activity) + "." + "\n\n https://play.google.com/store/apps/details?id=" + activity.packageName.toLowerCase(
                    Locale.ENGLISH
                ) + "&referrer=utm_source%3Dsave_share_whatsapp"
            val shareIntent = Intent(Intent.ACTION_SEND)
            val mediaFile = File(filePath)
            shareIntent.type = mimeType.type
            // The package is set before the version branch, so the intent goes only to WhatsApp
            // whichever URI form is used.
            shareIntent.setPackage(shareItem.packageName)
            // The authority from getProviderAuthority must match a FileProvider declared in the
            // manifest, or getUriForFile throws and the catch returns ERROR.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val photoURI =
                    FileProvider.getUriForFile(activity, getProviderAuthority(activity), mediaFile)
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mediaFile))
            }
            // The stream and the text travel in the same intent; the receiving app decides how to
            // show them together.
            shareIntent.putExtra(Intent.EXTRA_TEXT, comment)
            activity.startActivity(shareIntent)
            return ShareResult.shared(shareItem)
        } catch (e: Exception) {
            return ShareResult.error(shareItem, e.message.toString())
        }
    }

    /**
     * Does the same lookup as in the general target. A nonzero labelRes is resolved as a string
     * resource; otherwise nonLocalizedLabel is used, and a null one becomes the text "null".
     */
    private fun getAppLabel(context: Context): String {
        val applicationInfo = context.applicationInfo
        val stringId = applicationInfo.labelRes
        return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(
            stringId
        )
    }
}
