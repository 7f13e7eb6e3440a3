package com.elvalia.filebox.core.sync

/**
 * The content length a record holds when the server gave none.
 */
enum class ContentLengthType(val value: Long) {
    UNKNOWN(-1L)
}
