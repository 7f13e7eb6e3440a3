package com.elvalia.imagefilterlib.util.extensions

import com.elvalia.imagefilterlib.util.extensions.Disposable

/** RxJava's Disposable, under the name the filter editor imports it by. */
typealias Disposable = io.reactivex.disposables.Disposable

/**
 * Does nothing for a null receiver or one already disposed.
 */
fun Disposable?.safeDispose() {
    this?.let { safeDisposable ->
        if (!safeDisposable.isDisposed) {
            safeDisposable.dispose()
        }
    }
}
