/*
 * Shares a video file with the WHATSAPP item's app, and only after the item's packageName passes
 * an install check. A failed check returns a not-installed result at once. Otherwise a video/mp4
 * ACTION_SEND intent with an empty text extra is pinned to that package and given the file as a
 * FileProvider content URI, whose authority comes from the authorities resource. Any exception
 * shows a short toast and returns an error result, and a finished launch returns success.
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

class WhatsAppShare {

    fun getShareItem(): ShareItem = ShareItem.WHATSAPP

    fun shareFile(activity: Activity, filePath: String): ShareResult {
        if (!getShareItem().packageName.isAppInstalled(activity)) {
            // Returning here skips both the intent and the toast.
            return ShareResult.notInstalled(shareItem = getShareItem())
        }

        return try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // The provider lookup below throws when this path lies outside its declared roots,
            // which sends control to the catch.
            val file = File(filePath)

            shareIntent.type = "video/mp4"
            // Pinning the package means a target that can't accept the intent makes startActivity
            // throw instead of offering other apps.
            shareIntent.setPackage(getShareItem().packageName)
            shareIntent.putExtra(Intent.EXTRA_TEXT, "")

            //check if provider is added to Manifest.xml
            val uri = FileProvider.getUriForFile(
                activity,
                activity.getString(R.string.authorities),
                file
            )
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

            // Any failure to resolve or start the activity is caught below and reported with a
            // toast.
            activity.startActivity(shareIntent)

            ShareResult.success(shareItem = getShareItem())
        } catch (exception: Exception) {
            Toast.makeText(
                activity,
                activity.getString(R.string.no_whatsapp_app),
                Toast.LENGTH_SHORT
            ).show()

            // A null exception message is recorded as the text "null".
            ShareResult.error(shareItem = getShareItem(), error = exception.message.toString())
        }
    }
}
