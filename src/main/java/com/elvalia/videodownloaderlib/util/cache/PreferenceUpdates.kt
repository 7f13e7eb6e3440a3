/*
 * Turns SharedPreferences change callbacks into a stream of changed key names that any number of
 * PreferenceLiveData instances share. The platform listener is registered when an observer
 * subscribes and removed once the last one leaves, so preferences are watched only while some
 * LiveData is active.
 */
package com.elvalia.videodownloaderlib.util.cache

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/** The underlying preference key change observer which forwards changes through to LiveData. */
class PreferenceUpdates(val preferences: SharedPreferences) {

    private val subject = PublishSubject.create<String>()
    /**
     * Kept in a field because SharedPreferences does not hold a strong reference to registered
     * listeners.
     */
    private val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        dispatchChange(prefs, key)
    }

    private fun dispatchChange(prefs: SharedPreferences, key: String?): Unit = if (key != null) subject.onNext(key) else Unit
    private fun registerListener(disposable: Disposable): Unit =
        preferences.registerOnSharedPreferenceChangeListener(changeListener)

    private fun unregisterListener() {
        // Runs from doFinally after a subscriber leaves; the check keeps the listener while other
        // PreferenceLiveData instances are still subscribed.
        if (!subject.hasObservers()) {
            preferences.unregisterOnSharedPreferenceChangeListener(changeListener)
        }
    }

    private val updates: Observable<String> = subject
        .doOnSubscribe(::registerListener)
        .doFinally(::unregisterListener)

    fun observeString(key: String, defaultValue: String?): PreferenceLiveData<String?> {
        return PreferenceLiveData(
            updates,
            preferences,
            key,
            defaultValue
        )
    }

    fun observeInt(key: String, defaultValue: Int): PreferenceLiveData<Int> {
        return PreferenceLiveData(
            updates,
            preferences,
            key,
            defaultValue
        )
    }

    fun observeBoolean(key: String, defaultValue: Boolean): PreferenceLiveData<Boolean> {
        return PreferenceLiveData(
            updates,
            preferences,
            key,
            defaultValue
        )
    }

}
