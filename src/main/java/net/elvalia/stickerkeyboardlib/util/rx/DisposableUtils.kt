package net.elvalia.stickerkeyboardlib.util.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Keeps [disposable] in [disposables], so it is disposed together with them.
 */
object DisposableUtils {
    fun add(disposables: CompositeDisposable, disposable: Disposable) {
        disposables.add(disposable)
    }
}

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
