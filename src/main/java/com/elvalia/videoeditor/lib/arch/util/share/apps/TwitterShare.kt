/*
 * Shares a video file with the TWITTER share target once the item's packageName passes the install
 * check. A failed check returns a not-installed result without building an intent. Otherwise a
 * video/mp4 ACTION_SEND intent is pinned to a fixed package name, given an empty text extra and a
 * FileProvider content URI, and launched in a new task. Any exception shows a short toast and
 * returns an error result, and a finished launch returns success.
 */
package com.elvalia.videoeditor.lib.arch.util.share.apps

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.elvalia.pattern.isAppInstalled
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.util.share.ShareItem
import com.elvalia.videoeditor.lib.arch.util.share.ShareResult
import java.io.File

class TwitterShare {

    fun getShareItem(): ShareItem = ShareItem.TWITTER

    fun shareFile(activity: Activity, filePath: String): ShareResult {
        if (!getShareItem().packageName.isAppInstalled(activity)) {
            // This early exit shows no toast; callers learn of it only from the not-installed
            // result.
            return ShareResult.notInstalled(shareItem = getShareItem())
        }

        return try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val file = File(filePath)
            shareIntent.type = "video/mp4"
            // The target is a fixed string here, not read from the item, so only that package can
            // receive the intent.
            shareIntent.setPackage("com.twitter.android")
            shareIntent.putExtra(Intent.EXTRA_TEXT, "")
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    activity,
                    activity.getString(R.string.authorities),
                    file
                )
            )
            // Throws when the fixed package can't handle the intent.
            activity.startActivity(shareIntent)
            ShareResult.success(shareItem = getShareItem())
        } catch (t: Exception) {
            Toast.makeText(activity, activity.getString(R.string.save_image_no_twitter_app), Toast.LENGTH_SHORT)
                .show()
            // toString on a null message gives "null".
            ShareResult.error(shareItem = getShareItem(), error = t.message.toString())
        }
    }
}
