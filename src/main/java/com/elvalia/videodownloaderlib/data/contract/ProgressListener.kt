/*
 * Callback receiving bytes read against total length, plus a completion flag.
 */
package com.elvalia.videodownloaderlib.data.contract

interface ProgressListener {
    fun update(bytesRead: Long, contentLength: Long, done: Boolean, header: String?)
}
