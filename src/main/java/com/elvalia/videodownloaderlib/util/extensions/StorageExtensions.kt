/*
 * Supplies storage locations and persists downloaded-video metadata. The save path comes from
 * shared preferences, with a public Downloads subfolder as the default. JSON records go into the
 * app cache video directory, and scanMediaFile asks the media scanner to index a finished file.
 */
package com.elvalia.videodownloaderlib.util.extensions

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Environment
import com.google.gson.Gson
import com.elvalia.videodownloaderlib.data.download.DownloadRequest
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

fun getDefaultSavePath() =
    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/video_downloader"

fun Context.getVideoDir(): String {
    return cacheDir.absolutePath + "/northwind_video_downloader/"
}

fun Context.getPrivateVideoDir(): String {
    return cacheDir.absolutePath + "/northwind_video_downloader_private_videos/"
}

fun String.removeMp4Extension(): String {
    // Removes every occurrence, not only a trailing one, so "a.mp4.mp4" becomes "a" and
    // "my.mp4clip.mp4" becomes "myclip".
    return this.replace(".mp4", "")
}

fun Context.scanMediaFile(filePath: String) {
    val mediaScanIntent =
        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
            data = Uri.fromFile(File(filePath))
        }
    sendBroadcast(mediaScanIntent)
}

fun SharedPreferences.getSavePath(): String {
    // Falls back to the default Downloads subfolder when no path has been saved.
    return getString("key_save_path_preference", getDefaultSavePath())!!
}

fun SharedPreferences.isGallerySyncEnabled(): Boolean {
    // Gallery sync counts as enabled until the preference is explicitly set to false.
    return getBoolean("key_sync_gallery_preference", true)
}

@Throws(IOException::class)
fun DownloadRequest.saveVideoItemJson(
    videoSize: Float,
    gson: Gson,
    context: Context
) {
    val time = System.currentTimeMillis()
    // first() throws NoSuchElementException if filePaths or savePaths is empty.
    val downloadUrl = filePaths.first()
    val originalFileName = videoInfo.name + ".mp4"
    val saveLocation = savePaths.first()
    val iconUrl = videoInfo.iconUrl
    // For a video named "clip" and a time of 1000, this is
    // cacheDir/northwind_video_downloader/clip_1000.json, so repeated saves of one name get
    // separate files.
    val jsonCachePath = context.getVideoDir() + videoInfo.name + "_" + time + ".json"
    val baseUrl = videoInfo.baseURL
    val isPrivate = false

    // The last two constructor parameters keep their default values
    val videoItem = SavedVideoItem(
        saveLocation,
        videoSize,
        originalFileName,
        downloadUrl,
        iconUrl,
        jsonCachePath,
        baseUrl,
        isPrivate
    )
    val json = gson.toJson(videoItem)
    // Writes to the path stored in the item, creating missing parent directories first. The writer
    // truncates an existing file and encodes as UTF-8, and use closes it even if write throws.
    videoItem.cachePath!!.let {
        val file = File(it)
        if (file.parentFile?.exists() != true) {
            file.parentFile?.mkdirs()
        }
        BufferedWriter(OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8))
            .use { writer -> writer.write(json) }
    }
}
