/*
 * Gets the public Downloads folder path and checks that names contain only ASCII letters, digits,
 * underscores or whitespace.
 */
package com.elvalia.videodownloaderlib.util.media

import android.os.Environment

object DownloadPaths {
    fun getDownloadsPath(): String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()

    fun isValidName(newName: String): Boolean = "^[a-zA-Z0-9_\\s]*".toRegex().matches(newName)
}
