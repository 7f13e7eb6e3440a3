/*
 * Offers a video file to any app that accepts a video/mp4 ACTION_SEND intent, with no install
 * check and no target package. The path becomes a content URI from the FileProvider named by the
 * authorities resource and is attached as the stream. A finished launch returns a GENERAL success
 * result, and any exception shows a long toast and returns a GENERAL error result.
 */
package com.elvalia.videoeditor.lib.arch.util.share.apps

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.util.share.ShareItem
import com.elvalia.videoeditor.lib.arch.util.share.ShareResult
import java.io.File

class GeneralShare {

    fun getShareItem(): ShareItem = ShareItem.GENERAL

    fun shareFile(activity: Activity, filePath: String): ShareResult {

        return try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // Runs the receiving app in a new task, apart from the caller's stack.
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            shareIntent.type = "video/mp4"

            // The provider lookup below throws for a path outside its declared roots, which lands
            // in the catch.
            val file = File(filePath)

            //check if provider is added to Manifest.xml
            val uri = FileProvider.getUriForFile(
                activity,
                activity.getString(R.string.authorities),
                file
            )
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

            // With no package set, the system resolves among every matching app; with none, this
            // throws.
            activity.startActivity(shareIntent)

            ShareResult.success(shareItem = getShareItem())
        } catch (exception: Exception) {
            Toast.makeText(
                activity,
                activity.getString(R.string.no_email_intent),
                Toast.LENGTH_LONG
            ).show()

            // A null exception message turns into the text "null".
            ShareResult.error(shareItem = getShareItem(), error = exception.message.toString())
        }
    }
}
