/*
 * Launches system screens for this app: its settings details page, and a share chooser for a text
 * message. By default that message is a Play Store link to the app's own package, tagged with a
 * referrer.
 */
package com.elvalia.videodownloaderlib.util.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.elvalia.videodownloaderlib.R

object AppShareHelper {

    fun openAppSettings(context: Context) {

        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {

            setData(Uri.fromParts("package", context.applicationContext.packageName, null))

            context.startActivity(this)
        }
    }

    private fun getReferrerSuffix(context: Context): String {

        var suffix = ""

        val packageName = context.packageName ?: return suffix

        // For the package a.b this yields &referrer=utm_source%3Da.b, where %3D encodes the '='
        // inside the referrer value.
        suffix = "&referrer=utm_source%3D" + packageName

        return suffix
    }

    fun shareApp(context: Context) {

        val packageName = context.packageName

        shareText(context, context.getString(R.string.share_app) + " https://play.google.com/store/apps/details?id=" + packageName + getReferrerSuffix(context))
    }

    fun shareText(context: Context, message: String) {

        // Any exception from building or launching the chooser is caught and dropped, so the
        // caller gets no signal when nothing opens.
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, message)
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_via)))
        } catch (e: Exception) {
        }
    }
}
