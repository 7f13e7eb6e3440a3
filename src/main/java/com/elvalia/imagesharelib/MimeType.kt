package com.elvalia.imagesharelib

/**
 * The kind of the saved file; type is the MIME type its share intents carry.
 */
enum class MimeType(val type: String) {
    IMAGE("image/*"),
    VIDEO("video/*"),
    OTHER("*/*")
}
