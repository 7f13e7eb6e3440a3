/*
 * Opens a saved video in another app. createViewIntent turns the file path into a content URI
 * through FileProvider, using the authority from the authorities string resource, and shareVideo
 * starts that intent from the activity.
 */
package com.elvalia.videoeditor.lib.arch.util.share2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.elvalia.videoeditor.lib.R
import java.io.File

class VideoShareHelper {

    fun shareVideo(activity: Activity, filePath: String) {
        val viewIntent = createViewIntent(activity, filePath)
        activity.startActivity(viewIntent)
    }

    fun createViewIntent(context: Context, filePath: String): Intent {
        val file = File(filePath)
        val authority = context.getString(R.string.authorities)

        val outputUri =
            FileProvider.getUriForFile(
                context,
                authority,
                file
            )

        val intent = Intent(Intent.ACTION_VIEW, outputUri)
        // setDataAndType replaces the data set in the constructor with the same URI plus the
        // video/mp4 type.
        intent.setDataAndType(outputUri, "video/mp4")
        // Assigning flags replaces any others, and the read grant lets the receiving app open the
        // content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        return intent
    }

}
