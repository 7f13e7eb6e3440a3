package com.elvalia.videodownloaderlib.util.extensions

import io.reactivex.q

/**
 * The value is passed to a only while b() returns false.
 */
fun <T> q<T>.emitIfNotDisposed(value: T) {
    if (!b()) {
        a(value)
    }
}
