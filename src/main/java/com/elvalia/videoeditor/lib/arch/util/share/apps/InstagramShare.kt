/*
 * Shares a video file with the INSTAGRAM item's app. The item's packageName drives both the
 * install check and the intent's target package. A failed check returns a not-installed result at
 * once. Otherwise it builds a video/mp4 ACTION_SEND intent with an empty text extra and a
 * FileProvider content URI and launches it. Any exception shows a short toast and returns an error
 * result, and a finished launch returns success.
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

class InstagramShare {

    fun getShareItem(): ShareItem = ShareItem.INSTAGRAM

    fun shareFile(activity: Activity, filePath: String): ShareResult {
        if (!getShareItem().packageName.isAppInstalled(activity)) {
            // This early return builds no intent and shows no toast.
            return ShareResult.notInstalled(shareItem = getShareItem())
        }
        return try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val file = File(filePath)
            shareIntent.type = "video/mp4"
            shareIntent.putExtra(Intent.EXTRA_TEXT, "")
            // Pinning the package means only that app can receive the intent; if it can't,
            // startActivity throws rather than offering other apps.
            shareIntent.setPackage(getShareItem().packageName)
            // Throws for a file outside the provider's declared paths, sending control to the
            // catch.
            val fileUri = FileProvider.getUriForFile(
                activity,
                activity.getString(R.string.authorities),
                file
            )
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            activity.startActivity(shareIntent)
            ShareResult.success(shareItem = getShareItem())
        } catch (t: Exception) {
            Toast.makeText(activity, activity.getString(R.string.no_instagram_app), Toast.LENGTH_SHORT)
                .show()
            // toString on a null message yields "null".
            ShareResult.error(shareItem = getShareItem(), error = t.message.toString())
        }
    }
}
