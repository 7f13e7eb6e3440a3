/*
 * Shares a video file with the TIKTOK item's app. The item's packageName gates the share through
 * an install check and then pins the ACTION_SEND intent to that app. A failed check returns a
 * not-installed result at once. Otherwise a video/mp4 intent with an empty text extra and a
 * FileProvider content URI is launched. Any exception in building or launching shows a short toast
 * and returns an error result, and a finished launch returns success.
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

class TikTokShare {

    fun getShareItem(): ShareItem = ShareItem.TIKTOK

    fun shareFile(activity: Activity, filePath: String): ShareResult {
        if (!getShareItem().packageName.isAppInstalled(activity)) {
            // Nothing is built or shown on this path; only the not-installed result reports it.
            return ShareResult.notInstalled(shareItem = getShareItem())
        }

        return try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val file = File(filePath)
            shareIntent.type = "video/mp4"
            // The order of setPackage and the extras has no effect; all are read only when the
            // intent is launched.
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
            // Throws if the pinned package has no activity for this intent, and the catch handles
            // it.
            activity.startActivity(shareIntent)
            ShareResult.success(shareItem = getShareItem())
        } catch (t: Exception) {
            Toast.makeText(activity, activity.getString(R.string.save_image_no_twitter_app), Toast.LENGTH_SHORT)
                .show()
            // A null exception message becomes the text "null".
            ShareResult.error(shareItem = getShareItem(), error = t.message.toString())
        }
    }
}
