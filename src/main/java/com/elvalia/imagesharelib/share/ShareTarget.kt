/*
 * Defines what each share destination implements, plus two helpers. One gives the FileProvider
 * authority used to build content URIs, and the other checks whether an app is installed.
 */
package com.elvalia.imagesharelib.share

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.elvalia.imagesharelib.MimeType

interface ShareTarget {
    val shareItem: ShareItem

    /**
     * Gives the package name plus ".provider", for example com.example.app.provider. It has to
     * match the authority of a FileProvider declared in the manifest, or
     * FileProvider.getUriForFile throws.
     */
    fun getProviderAuthority(context: Context): String {
        return context.applicationContext.packageName + ".provider"
    }

    fun share(activity: Activity, filePath: String, mimeType: MimeType): ShareResult

    /**
     * Any package the PackageManager resolves counts as installed. From Android 11, a package not
     * visible to this app also throws NameNotFoundException, so it reads as not installed.
     */
    fun isInstalled(packageName: String, context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
