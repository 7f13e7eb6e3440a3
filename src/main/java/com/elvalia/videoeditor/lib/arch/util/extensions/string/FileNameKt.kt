package com.elvalia.videoeditor.lib.arch.util.extensions.string

fun String.extractName(): String {
    return try {
        val start = lastIndexOf("/")
        val end = lastIndexOf(".")
        if (start >= 0 && end >= 0) {
            // Uses the last '/' and the last '.', so "a/b.mp4" gives "b"; a '.' before the '/'
            // throws and the input is returned.
            substring(start + 1, end)
        } else {
            this
        }
    } catch (exception: Exception) {
        this
    }
}
