/*
 * Gives view models one shared CompositeDisposable for their Rx subscriptions and disposes the
 * whole set when the view model is cleared.
 */
package net.elvalia.stickerkeyboardlib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable

open class DisposableViewModel(application: Application) : AndroidViewModel(application) {

    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }
}
