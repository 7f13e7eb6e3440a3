package com.elvalia.videodownloaderlib.util.extensions

import io.reactivex.ObservableEmitter

/**
 * The value is passed on only while the emitter is not disposed.
 */
fun <T : Any> ObservableEmitter<T>.emitIfNotDisposed(value: T) {
    if (!isDisposed) {
        onNext(value)
    }
}
