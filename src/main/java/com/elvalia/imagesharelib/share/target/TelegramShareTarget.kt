/*
 * Sends a media file to the Telegram app after checking that it is installed. The intent is
 * limited to Telegram's package before the code picks a URI form by Android version. Errors return
 * an ERROR result without a toast.
 */
package com.elvalia.imagesharelib.share.target

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.elvalia.imagesharelib.MimeType
import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareResult
import com.elvalia.imagesharelib.share.ShareTarget
import java.io.File

class TelegramShareTarget : ShareTarget {

    override val shareItem = ShareItem.TELEGRAM

    override fun share(activity: Activity, filePath: String, mimeType: MimeType): ShareResult {
        if (!isInstalled(shareItem.packageName, activity)) {
            return ShareResult.noAppFound(shareItem)
        }
        try {
            val targetShareIntent = Intent(Intent.ACTION_SEND)
            val mediaFile = File(filePath)
            targetShareIntent.type = mimeType.type
            // The package is set before the version branch, so both URI forms go only to Telegram.
            targetShareIntent.setPackage(shareItem.packageName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Assigning flags replaces any set before, so FLAG_ACTIVITY_NEW_TASK is the only
                // flag on this intent and the receiving activity starts in its own task.
                targetShareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // An empty EXTRA_TEXT is attached only on Android 7.0 and later; on older versions
                // the stream is sent alone.
                targetShareIntent.putExtra(Intent.EXTRA_TEXT, "")
                val photoURI =
                    FileProvider.getUriForFile(activity, getProviderAuthority(activity), mediaFile)
                targetShareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
            } else {
                targetShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mediaFile))
            }
            activity.startActivity(targetShareIntent)
            return ShareResult.shared(shareItem)
        } catch (e: Exception) {
            return ShareResult.error(shareItem, e.message.toString())
        }
    }
}
