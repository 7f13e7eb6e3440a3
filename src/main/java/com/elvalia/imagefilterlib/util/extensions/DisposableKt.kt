package com.elvalia.imagefilterlib.util.extensions

import com.elvalia.imagefilterlib.util.extensions.Disposable

/**
 * Does nothing for a null receiver or one already disposed.
 */
fun Disposable?.dispose() {
    this?.let { safeDisposable ->
        if (!safeDisposable.isDisposed) {
            safeDisposable.dispose()
        }
    }
}
