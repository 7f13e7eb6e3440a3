/*
 * Opens the system chooser for ACTION_GET_CONTENT with a MIME filter, and the pick comes back
 * through the activity's onActivityResult under the caller's requestCode. Both methods build the
 * same intent and differ only in the MIME list and the chooser title. If nothing can handle the
 * intent, a short toast is shown instead.
 */
package com.elvalia.videoeditor.lib.arch.util.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import com.elvalia.videoeditor.lib.R

object VideoPicker {

    @JvmStatic
    fun pickVideo(activity: Activity, requestCode: Int) {
        val mimetypes = arrayOf("video/mp4", "video/webm", "video/x-matroska")
        val intent = Intent()

        intent.type = "*/*"

        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
        intent.action = Intent.ACTION_GET_CONTENT

        try {
            activity.startActivityForResult(
                Intent.createChooser(intent, "Select Video"),
                requestCode
            )
        } catch (ex: ActivityNotFoundException) {
            // Reached when no activity resolves the chooser, so no result reaches
            // onActivityResult.
            Toast.makeText(
                activity,
                activity.getString(R.string.save_image_lib_no_gallery),
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * Works like pickVideo but also accepts any image type.
     */
    @JvmStatic
    fun pickVideoOrPhoto(activity: Activity, requestCode: Int) {
        val mimetypes = arrayOf("video/mp4", "video/webm", "video/x-matroska", "image/*")
        val intent = Intent()

        intent.type = "*/*"

        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
        intent.action = Intent.ACTION_GET_CONTENT

        try {
            activity.startActivityForResult(
                Intent.createChooser(intent, "Select Video or Photo"),
                requestCode
            )
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                activity.getString(R.string.save_image_lib_no_gallery),
                Toast.LENGTH_SHORT
            ).show()
        }
    }


}
