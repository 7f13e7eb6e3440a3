/*
 * Hands a local file to another app with an ACTION_SEND intent typed text/html, after turning the
 * path into a content URI from the FileProvider named by the authorities string resource. Building
 * and launching the intent both run in one try block: finishing it returns an EMAIL success
 * result, and any exception shows a long toast and returns an EMAIL error result.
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

class EmailShare {

    fun getShareItem(): ShareItem = ShareItem.EMAIL

    fun shareFile(activity: Activity, filePath: String): ShareResult {

        return try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // Starts the target in a new task, apart from the calling activity's stack.
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            shareIntent.type = "text/html"

            // getUriForFile below throws when this path lies outside the provider's declared
            // roots, which lands in the catch.
            val file = File(filePath)

            //check if provider is added to Manifest.xml
            val uri = FileProvider.getUriForFile(
                activity,
                activity.getString(R.string.authorities),
                file
            )
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

            // No package is set, so any app that accepts this type may receive it; if none
            // matches, this throws and the catch handles it.
            activity.startActivity(shareIntent)

            ShareResult.success(shareItem = getShareItem())
        } catch (exception: Exception) {
            Toast.makeText(
                activity,
                activity.getString(R.string.no_email_intent),
                Toast.LENGTH_LONG
            ).show()

            // A null exception message becomes the text "null" through toString.
            ShareResult.error(shareItem = getShareItem(), error = exception.message.toString())
        }
    }
}
