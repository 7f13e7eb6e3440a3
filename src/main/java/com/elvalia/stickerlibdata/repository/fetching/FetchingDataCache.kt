/*
 * Keeps the latest fetch result for each market id and broadcasts every new result to live
 * observers. On subscription, an observer first gets the stored results and then later ones from a
 * PublishSubject. Both steps run under the same instance lock that putResult takes, so no result
 * can arrive between the replay and the subscription and be missed.
 */
package com.elvalia.stickerlibdata.repository.fetching

import com.elvalia.android_core.data.Resource2
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

class FetchingDataCache {

    private val resultsByMarketId = ConcurrentHashMap<String, Resource2<FetchingData>>()

    private val resultSubject = PublishSubject.create<Resource2<FetchingData>>()

    @Synchronized
    fun hasResult(marketId: String): Boolean {
        return resultsByMarketId.containsKey(marketId)
    }

    @Synchronized
    fun putResult(marketId: String, result: Resource2<FetchingData>) {
        // A new result for an existing market id replaces the old one. Every emission reaches all
        // observers, and each observer filters for itself.
        resultsByMarketId[marketId] = result
        resultSubject.onNext(result)
    }

    @Synchronized
    fun getResult(marketId: String): Resource2<FetchingData>? {
        return resultsByMarketId[marketId]
    }

    @Synchronized
    fun observeByMarketId(marketId: String): Observable<Resource2<FetchingData>> {
        // This body runs on each subscription. The @Synchronized on this method covers only
        // building the Observable.
        return Observable.create { subscriber ->

            synchronized(this@FetchingDataCache) {
            resultsByMarketId.filter {
                it.key == marketId
            }.forEach { entry: Map.Entry<String, Resource2<FetchingData>> ->
                subscriber.onNext(entry.value)
            }

            subscriber.setDisposable(resultSubject.filter {
                // Replay matches on the map key, but live results match on data.marketId. A result
                // with null data therefore never reaches a per-market observer, though observeAll
                // still receives it.
                it.data?.marketId == marketId
            }.subscribe {
                subscriber.onNext(it)
            })
            }
        }
    }

    @Synchronized
    fun observeAll(): Observable<Resource2<FetchingData>> {
        return Observable.create { subscriber ->

            synchronized(this@FetchingDataCache) {
            resultsByMarketId.forEach { entry: Map.Entry<String, Resource2<FetchingData>> ->
                subscriber.onNext(entry.value)
            }

            // Disposing the returned Observable disposes this subject subscription through
            // setDisposable.
            subscriber.setDisposable(resultSubject.subscribe {
                subscriber.onNext(it)
            })
            }
        }

    }
}
