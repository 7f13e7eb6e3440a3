/*
 * Sends a media file plus a localized hashtag line to the Twitter app. It checks installation with
 * shareItem.packageName but builds the intent with a literal package name. It then adds the file
 * as a content URI or a file URI depending on the Android version and starts the intent. Failures
 * show a toast and return an ERROR result.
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

class TwitterShareTarget : ShareTarget {

    override val shareItem = ShareItem.TWITTER

    override fun share(activity: Activity, filePath: String, mimeType: MimeType): ShareResult {
        if (!isInstalled(shareItem.packageName, activity)) {
            return ShareResult.noAppFound(shareItem)
        }
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            val finalImage = File(filePath)
            shareIntent.type = mimeType.type
            // This literal and shareItem.packageName must name the same app. Otherwise the install
            // check above tests one app while the intent is sent to another.
            shareIntent.setPackage("com.twitter.android")
            // The hashtag text ends with a space, so anything the user types after it starts as a
            // separate word.
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                activity.getString(R.string.hashtag_twitter) + " "
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val photoURI =
                    FileProvider.getUriForFile(activity, getProviderAuthority(activity), finalImage)
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(finalImage))
            }
            activity.startActivity(shareIntent)
            return ShareResult.shared(shareItem)
        } catch (e: Exception) {
            // This toast appears for any exception in the block, including a failed URI build, and
            // the exception's message is also returned in the result.
            Toast.makeText(
                activity,
                activity.getString(R.string.save_image_no_twitter_app),
                Toast.LENGTH_SHORT
            ).show()
            return ShareResult.error(shareItem, e.message.toString())
        }
    }
}
