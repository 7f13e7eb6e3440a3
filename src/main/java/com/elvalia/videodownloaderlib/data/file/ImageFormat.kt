/*
 * Lists image file types, each with the extension, dot included, it adds to names.
 */
package com.elvalia.videodownloaderlib.data.file

enum class ImageFormat(val extension: String) {
    JPG(".jpg"),
    JPEG(".jpeg"),
    PNG(".png"),
    WEBP(".webp"),
    GIF(".gif")
}
