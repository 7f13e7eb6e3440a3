/*
 * Picks a filigran image sized to the configured video quality and reports whether it should be
 * applied. The path is resolved once at construction from config.videoQuality, and isEnabled then
 * also requires a non-pro config and a quality of at least 360.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.filigran

import android.content.Context
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig
import com.elvalia.videoeditor.lib.arch.util.file.FiligranType
import com.elvalia.videoeditor.lib.arch.util.file.ImageFileHelper

class FiligranInput(
    val context: Context,
    private val config: FFmpegConfig
) {
    val filigranPath = getFiligranPath()

    var index = -1

    val isEnabled: Boolean
        get() = filigranPath.isNotEmpty() && !config.isPro && config.videoQuality.videoQuality >= 360

    @JvmName("findFiligranPath")
    private fun getFiligranPath(): String {
        // The thresholds are checked highest first, so quality 1080 maps to FILIGRAN_720 and 500
        // maps to FILIGRAN_480; below 360 the path is the empty string.
        val filigranType = when {
            config.videoQuality.videoQuality >= 720 -> FiligranType.FILIGRAN_720
            config.videoQuality.videoQuality >= 640 -> FiligranType.FILIGRAN_640
            config.videoQuality.videoQuality >= 360 -> FiligranType.FILIGRAN_480
            else -> null
        } ?: return ""

        return ImageFileHelper.getFiligranPath(context, filigranType)
    }
}
