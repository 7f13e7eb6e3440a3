/*
 * Shares a video file with the FACEBOOK_MESSENGER item's app, using its packageName both for the
 * install check and as the intent's only allowed target. A failed check returns a not-installed
 * result before any intent exists. Otherwise a video/mp4 ACTION_SEND intent with an empty text
 * extra and a FileProvider content URI is launched in a new task. Any exception shows a short
 * toast and returns an error result, and a finished launch returns success.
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

class MessengerShare {

    fun getShareItem(): ShareItem = ShareItem.FACEBOOK_MESSENGER

    fun shareFile(activity: Activity, filePath: String): ShareResult {
        if (!getShareItem().packageName.isAppInstalled(activity)) {
            // This path shows no toast, so callers must react to the not-installed result
            // themselves.
            return ShareResult.notInstalled(shareItem = getShareItem())
        }
        return try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val file = File(filePath)
            shareIntent.type = "video/mp4"
            shareIntent.putExtra(Intent.EXTRA_TEXT, "")
            // Restricting to one package makes startActivity throw when that app can't handle the
            // intent, instead of falling back to other apps.
            shareIntent.setPackage(getShareItem().packageName)
            // The authority comes from the authorities resource; a path outside the provider's
            // roots throws here.
            val fileUri = FileProvider.getUriForFile(
                activity,
                activity.getString(R.string.authorities),
                file
            )
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            activity.startActivity(shareIntent)
            ShareResult.success(shareItem = getShareItem())
        } catch (t: Exception) {
            Toast.makeText(activity, activity.getString(R.string.no_messenger_app), Toast.LENGTH_SHORT)
                .show()
            // A null exception message is stored as "null".
            ShareResult.error(shareItem = getShareItem(), error = t.message.toString())
        }
    }
}
