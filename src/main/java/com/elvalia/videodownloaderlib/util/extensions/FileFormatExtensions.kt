/*
 * Classifies files as image or video by comparing the file name's ending against the extensions of
 * the ImageFormat or VideoFormat values.
 */
package com.elvalia.videodownloaderlib.util.extensions

import com.elvalia.videodownloaderlib.data.file.ImageFormat
import com.elvalia.videodownloaderlib.data.file.VideoFormat
import java.io.File

fun File.isImageFile(): Boolean {
    for (value in ImageFormat.values()) {
        // The match is a case-sensitive suffix test on the whole name, and the first matching
        // format returns true.
        if (this.name.endsWith(value.extension)) {
            return true
        }
    }
    return false
}

fun File.isVideoFile(): Boolean {
    for (value in VideoFormat.values()) {
        if (this.name.endsWith(value.extension)) {
            return true
        }
    }
    return false
}
