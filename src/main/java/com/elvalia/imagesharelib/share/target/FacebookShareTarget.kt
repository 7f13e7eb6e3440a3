/*
 * Sends a media file straight to the Facebook app through an ACTION_SEND intent. It first checks
 * that the app is installed, then wraps the file in a URI and limits the intent to that app's
 * package. On Android 7.0 and later the URI comes from FileProvider with a read grant; on older
 * versions it is a plain file URI. Any exception while building or launching the intent shows a
 * toast and comes back as an ERROR result.
 */
package com.elvalia.imagesharelib.share.target

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.content.FileProvider
import com.elvalia.imagesharelib.MimeType
import com.elvalia.imagesharelib.R
import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareResult
import com.elvalia.imagesharelib.share.ShareTarget
import java.io.File

class FacebookShareTarget: ShareTarget {

    override val shareItem = ShareItem.FACEBOOK

    override fun share(activity: Activity, filePath: String, mimeType: MimeType): ShareResult {
        if (!isInstalled(shareItem.packageName, activity)) {
            return ShareResult.noAppFound(shareItem)
        }
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            val mediaFile = File(filePath)
            shareIntent.type = mimeType.type
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val photoURI =
                    FileProvider.getUriForFile(activity, getProviderAuthority(activity), mediaFile)
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mediaFile))
            }
            // setPackage delivers the intent only to that app, so no chooser appears. If that app
            // has no activity for this type, startActivity throws ActivityNotFoundException and
            // the catch below handles it.
            shareIntent.setPackage(shareItem.packageName)
            activity.startActivity(shareIntent)
            return ShareResult.shared(shareItem)
        } catch (e: Exception) {
            // The toast appears for any exception in the block, not only a failed launch, and the
            // same exception's message is also returned in the result.
            Toast.makeText(
                activity,
                activity.getString(R.string.no_face_app),
                Toast.LENGTH_SHORT
            ).show()
            return ShareResult.error(shareItem, e.message.toString())
        }
    }
}
