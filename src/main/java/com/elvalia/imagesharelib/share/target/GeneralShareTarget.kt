/*
 * Shares a media file with whatever app the system resolves, without naming a package, and
 * attaches text that promotes this app. It does no installed-app check. It builds a content URI or
 * a file URI depending on the Android version, then starts the intent. Failures come back as an
 * ERROR result with no toast.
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

class GeneralShareTarget : ShareTarget {

    override val shareItem = ShareItem.GENERAL

    override fun share(activity: Activity, filePath: String, mimeType: MimeType): ShareResult {
        try {
            val comment =
                "\n\n" + activity.getString(R.string.save_image_created) + " " + getAppLabel(activity) + "." +
                        "\n\n https://play.google.com/store/apps/details?id=" + activity.packageName.toLowerCase(
                    Locale.ENGLISH
                ) + "&referrer=utm_source%3Dsave_share_others"

            val targetShareIntent = Intent(Intent.ACTION_SEND)
            targetShareIntent.type = mimeType.type

            val mediaFile = File(filePath)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                targetShareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val photoURI =
                    FileProvider.getUriForFile(activity, getProviderAuthority(activity), mediaFile)
                targetShareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
            } else {
                targetShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mediaFile))
            }
            targetShareIntent.putExtra(Intent.EXTRA_TEXT, comment)
            // With no package set, Android picks the handler or shows its own picker. If no app
            // can handle the intent, startActivity throws and the catch returns ERROR.
            activity.startActivity(targetShareIntent)
            return ShareResult.shared(shareItem)
        } catch (e: Exception) {
            return ShareResult.error(shareItem, e.message.toString())
        }
    }

    /**
     * Returns the app's display name for the share text.
     */
    private fun getAppLabel(context: Context): String {
        val applicationInfo = context.applicationInfo
        val stringId = applicationInfo.labelRes
        // A labelRes of 0 means no label resource exists, so the plain nonLocalizedLabel is used.
        // If that is null too, the label reads "null". Otherwise the resource is resolved in the
        // current locale.
        return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(stringId)
    }
}
