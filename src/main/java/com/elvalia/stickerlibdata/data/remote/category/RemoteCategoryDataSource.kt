/*
 * Wraps the category request in an Observable that first emits an empty list, then the fetched
 * categories, and then completes. A failure is passed on as an error instead. Disposing the
 * Observable also disposes the request subscription.
 */
package com.elvalia.stickerlibdata.data.remote.category

import com.elvalia.stickerlibdata.data.remote.StickerService
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class RemoteCategoryDataSource(
    private val stickerService: StickerService
) {

    /**
     * Get all sticker categories from remote
     */
    fun fetchStickerCategories(): Observable<List<RemoteStickerCategory>> {
        // On success, a subscriber sees two emissions: an empty list, then the real list.
        return Observable.create { emitter: ObservableEmitter<List<RemoteStickerCategory>> ->
            emitter.onNext(ArrayList())

            try {
                // setDisposable ties the request to the emitter, so disposing the outer stream
                // cancels it. The isDisposed checks drop any results that arrive after that.
                emitter.setDisposable(stickerService.getStickerCategories()
                    .subscribe({ categories: List<RemoteStickerCategory> ->
                        if (!emitter.isDisposed) {
                            emitter.onNext(categories)
                            emitter.onComplete()
                        }
                    }, { throwable: Throwable ->
                        if (!emitter.isDisposed) {
                            emitter.onError(throwable)
                        }
                    }))


            } catch (exc: Exception) {
                // This handles exceptions thrown synchronously while the request is being built or
                // subscribed.
                if (!emitter.isDisposed) {
                    emitter.onError(exc)
                }
            }
        }
    }
}
