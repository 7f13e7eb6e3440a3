/*
 * Hands a media file to the Instagram app only, after confirming that it is installed. On Android
 * 7.0 and later the file becomes a FileProvider content URI with a read grant; on older versions
 * it is a plain file URI. In both cases the intent is limited to the app's package. Unlike the
 * Facebook and Twitter targets, it shows no toast on failure and just returns an ERROR result.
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

class InstagramShareTarget : ShareTarget {

    override val shareItem = ShareItem.INSTAGRAM

    override fun share(activity: Activity, filePath: String, mimeType: MimeType): ShareResult {
        if (!isInstalled(shareItem.packageName, activity)) {
            return ShareResult.noAppFound(shareItem)
        }
        try {
            val targetShareIntent = Intent(Intent.ACTION_SEND)
            val mediaFile = File(filePath)
            targetShareIntent.type = mimeType.type
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                targetShareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                // The package is set in both branches, so the intent goes only to Instagram and
                // never falls back to another app.
                targetShareIntent.setPackage(shareItem.packageName)
                val photoURI =
                    FileProvider.getUriForFile(activity, getProviderAuthority(activity), mediaFile)
                targetShareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
            } else {
                targetShareIntent.setPackage(shareItem.packageName)
                targetShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mediaFile))
            }
            // If the installed app has no activity for this type, this throws
            // ActivityNotFoundException, which the catch turns into ERROR.
            activity.startActivity(targetShareIntent)
            return ShareResult.shared(shareItem)
        } catch (e: Exception) {
            return ShareResult.error(shareItem, e.message.toString())
        }
    }
}
