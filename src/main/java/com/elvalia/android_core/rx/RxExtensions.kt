package com.elvalia.android_core.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** `disposables += subscription` */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

/** Ties [disposable] to this composite (disposed at once if the composite already is). */
fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}

/** Disposes this composite once; later calls do nothing. */
fun CompositeDisposable.safeDispose() {
    if (!isDisposed) {
        dispose()
    }
}
