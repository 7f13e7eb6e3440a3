/*
 * Disposes a possibly null Disposable, but only when it exists and is not already disposed.
 */
package com.elvalia.imagefilterlib.util.extensions

import io.reactivex.disposables.Disposable

fun Disposable?.safeDispose() {
    this?.let { safeDisposable ->
        if (!safeDisposable.isDisposed) {
            safeDisposable.dispose()
        }
    }
}
