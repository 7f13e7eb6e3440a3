/*
 * Lists video file types, each with the extension, dot included, it adds to names.
 */
package com.elvalia.videodownloaderlib.data.file

enum class VideoFormat(val extension: String) {
    MP4(".mp4"),
    THREE_GP(".3gp"),
    MKV(".mkv"),
    WEBM(".webm")
}
