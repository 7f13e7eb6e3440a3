/*
 * Turns the service's market-item request into an Observable that emits an empty list at once,
 * then the fetched list and completion, or an error; disposing the result also disposes the inner
 * request.
 */
package com.elvalia.stickerlibdata.data.remote.market

import com.elvalia.stickerlibdata.data.remote.StickerService
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerMarketItem
import io.reactivex.Observable

class RemoteMarketDataSource(private val stickerService: StickerService) {

    fun fetchRemoteMarketItems(): Observable<List<RemoteStickerMarketItem>> {
        return Observable.create {

            // Subscribers see an empty list before the request answers, so each successful run
            // yields two onNext calls.
            it.onNext(arrayListOf())

            try {
                val subscription =
                    stickerService.getRemoteStickerMarketItems().subscribe(
                        { stickerApiResponse ->
                            if (!it.isDisposed) {
                                it.onNext(stickerApiResponse)
                                it.onComplete()
                            }
                        },
                        { throwable ->
                            if (!it.isDisposed) {
                                it.onError(throwable)
                            }
                        }
                    )
                // Linking the request to this emitter means downstream disposal also disposes the
                // request.
                it.setDisposable(subscription)

            } catch (exception: Exception) {
                // Handles exceptions thrown while starting the request, reported like request
                // errors.
                if (!it.isDisposed) {
                    it.onError(exception)
                }
            }
        }
    }

}
