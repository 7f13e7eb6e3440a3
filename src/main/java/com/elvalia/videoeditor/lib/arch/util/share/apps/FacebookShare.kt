/*
 * Sends a video file to the FACEBOOK share target, checking first whether a fixed package is
 * installed. If that check fails, it returns a not-installed result and builds no intent.
 * Otherwise it builds a video/mp4 ACTION_SEND intent with an empty text extra, pins it to the
 * item's package, attaches a FileProvider content URI and launches it. Any exception in that block
 * shows a short toast and returns an error result; reaching the end returns success.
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

class FacebookShare {

    fun getShareItem(): ShareItem = ShareItem.FACEBOOK

    fun shareFile(activity: Activity, filePath: String): ShareResult {
        if (!"com.facebook.katana".isAppInstalled(activity)) {
            // Returning here skips the toast, so callers must handle the not-installed result
            // themselves.
            return ShareResult.notInstalled(shareItem = getShareItem())
        }
        return try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val file = File(filePath)
            shareIntent.type = "video/mp4"
            shareIntent.putExtra(Intent.EXTRA_TEXT, "")
            // setPackage limits resolution to one package, so if it can't take the intent,
            // startActivity throws instead of offering other apps.
            shareIntent.setPackage(getShareItem().packageName)
            // Throws when the file lies outside the provider's declared paths, which also ends in
            // the catch.
            val fileUri = FileProvider.getUriForFile(
                activity,
                activity.getString(R.string.authorities),
                file
            )
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            activity.startActivity(shareIntent)
            ShareResult.success(shareItem = getShareItem())
        } catch (t: Exception) {
            Toast.makeText(activity, activity.getString(R.string.no_face_app), Toast.LENGTH_SHORT).show()
            // A null exception message is stored as the text "null".
            ShareResult.error(shareItem = getShareItem(), error = t.message.toString())
        }
    }
}
