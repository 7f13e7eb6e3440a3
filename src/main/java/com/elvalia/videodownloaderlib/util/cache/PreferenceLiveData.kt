/*
 * Exposes one SharedPreferences key as LiveData: while it has active observers it reads the
 * current value and listens to a shared stream of changed key names, refreshing itself when its
 * own key appears. The subscription exists only between onActive and onInactive, so an inactive
 * instance holds no listener.
 */
package com.elvalia.videodownloaderlib.util.cache

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/** [LiveData] implementation which binds to a specific key in [SharedPreferences]. */
class PreferenceLiveData<T>(
    private val updates: Observable<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T
) : MutableLiveData<T>() {

    private var disposable: Disposable? = null

    /** @see LiveData.onActive */
    override fun onActive() {
        super.onActive()

        // Reads the value synchronously so observers get it as soon as they become active; a
        // missing key falls back to defaultValue.
        @Suppress("UNCHECKED_CAST")
        value = preferences.all[key] as T? ?: defaultValue

        disposable =
            updates.filter(::matchesKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<String>() {
                    override fun onNext(key: String) {
                        @Suppress("UNCHECKED_CAST")
                        postValue(preferences.all[key] as T? ?: defaultValue)
                    }

                    // Errors and completion are ignored, so the value simply stops updating.
                    override fun onError(error: Throwable): Unit = Unit
                    override fun onComplete(): Unit = Unit
                })
    }

    private fun matchesKey(key: String): Boolean = key == this.key

    /** @see LiveData.onInactive */
    override fun onInactive() {
        super.onInactive()
        disposable?.dispose()

    }
}
