/*
 * Stores saved font ids through the SavedFontDao and exposes them as a stream, with the insert and
 * the reads subscribed on the io scheduler.
 */
package com.elvalia.fontslib.preferences

import com.elvalia.fontslib.db.SavedFont
import com.elvalia.fontslib.db.SavedFontDatabase
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class SavedFontRepository(private val savedFontDatabase: SavedFontDatabase) {

    fun saveFont(fontId: String): Completable {
        return savedFontDatabase.getSavedFontDao().insert(
            SavedFont(fontId)
        ).subscribeOn(Schedulers.io())
    }

    fun getSavedFontIds(): Flowable<List<String>> {
        return Flowable.create<List<String>>({ emitter ->
            // Emit an empty list first so subscribers don't wait for the database.
            emitter.onNext(mutableListOf())
            // Each list from getAll is mapped to its fontId strings and forwarded, and disposing
            // the Flowable disposes this inner subscription.
            emitter.setDisposable(savedFontDatabase.getSavedFontDao().getAll()
                .map { it.map { savedFont -> savedFont.fontId } }
                .subscribeOn(Schedulers.io())
                .subscribe { emitter.onNext(it) })
        }, BackpressureStrategy.BUFFER)
    }

}
