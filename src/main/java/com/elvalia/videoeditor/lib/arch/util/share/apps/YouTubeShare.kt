/*
 * Shares a video file with the YOUTUBE item's app, whose packageName serves for the install check
 * and for pinning the intent. A failed check returns a not-installed result before anything is
 * built. Otherwise a video/mp4 ACTION_SEND intent with an empty text extra and a FileProvider
 * content URI is launched in a new task. Any exception shows a short toast with inline text rather
 * than a string resource and returns an error result, and a finished launch returns success.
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

class YouTubeShare {

    fun getShareItem(): ShareItem = ShareItem.YOUTUBE

    fun shareFile(activity: Activity, filePath: String): ShareResult {
        if (!getShareItem().packageName.isAppInstalled(activity)) {
            // This early return shows nothing to the user; only the result reports the missing
            // app.
            return ShareResult.notInstalled(shareItem = getShareItem())
        }

        return try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val file = File(filePath)
            shareIntent.type = "video/mp4"
            // Restricting to one package makes startActivity throw if that app can't take the
            // intent.
            shareIntent.setPackage(getShareItem().packageName)
            shareIntent.putExtra(Intent.EXTRA_TEXT, "")
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    activity,
                    activity.getString(R.string.authorities),
                    file
                )
            )
            activity.startActivity(shareIntent)
            ShareResult.success(shareItem = getShareItem())
        } catch (t: Exception) {
            Toast.makeText(activity, "You don't seem to have youtube installed on this device", Toast.LENGTH_SHORT).show()
            // toString turns a null exception message into "null".
            ShareResult.error(shareItem = getShareItem(), error = t.message.toString())
        }
    }
}
