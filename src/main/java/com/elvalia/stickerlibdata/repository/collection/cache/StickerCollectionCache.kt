/*
 * Keeps the latest fetch state of each sticker collection by id and broadcasts every change
 * through a subject. The setters replace or drop the stored state and then emit it.
 * observeCollection replays the stored state to a new subscriber before following later changes
 * for the same id. The setters and the replay share the cache's monitor, so a change cannot land
 * between the snapshot and the live subscription.
 */
package com.elvalia.stickerlibdata.repository.collection.cache

import com.elvalia.android_core.data.Resource
import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.repository.collection.FetchingStickerCollection
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

class StickerCollectionCache {

    /**
     * Holds only loading or successful states, because an error removes the entry instead of
     * storing it.
     */
    private val collections = ConcurrentHashMap<Int, Resource<FetchingStickerCollection>>()
    /**
     * The subject has no replay, so subscribers only see changes made after they subscribe;
     * observeCollection therefore replays the map first.
     */
    private val updates = PublishSubject.create<Resource<FetchingStickerCollection>>()

    @Synchronized
    fun setLoading(collectionId: Int) {
        val loadingStickerCollection = FetchingStickerCollection.fetching(collectionId)
        collections[collectionId] = Resource.loading(loadingStickerCollection)
        updates.onNext(Resource.loading(loadingStickerCollection))
    }

    @Synchronized
    fun setSuccess(collectionId: Int, totalItemCount: Int) {
        val fetchingStickerCollection = FetchingStickerCollection.fetchComplete(collectionId, totalItemCount)
        collections[collectionId] = Resource.success(fetchingStickerCollection)
        updates.onNext(Resource.success(fetchingStickerCollection))
    }

    @Synchronized
    fun setError(collectionId: Int, error: Throwable) {
        val fetchingStickerCollection = FetchingStickerCollection.fetchError(collectionId)
        // Dropping the entry makes hasCollection false again, so the collection can be fetched
        // anew.
        collections.remove(collectionId)
        updates.onNext(Resource.error(fetchingStickerCollection, error))
    }

    @Synchronized
    fun hasCollection(collectionId: Int): Boolean {
        return collections.containsKey(collectionId)
    }

    /**
     * Emits the cached state of the given collection first, then follows its updates.
     */
    @Synchronized
    fun observeCollection(collectionId: Int): Observable<Resource<StickerCollection>> {

        // The body runs on each subscription, not when this method is called, so the lock taken
        // inside is what orders it against the setters.
        return Observable.create<Resource<StickerCollection>> { emitter ->

            emitter.onNext(Resource.loading(FetchingStickerCollection.empty()))

            // This map holds at most one entry, the one for collectionId.
            synchronized(this@StickerCollectionCache) {
            val cachedCollections = HashMap<Int, Resource<FetchingStickerCollection>>()
            for ((key, value) in collections) {

                if (key != collectionId) {
                    continue
                }

                cachedCollections[key] = value
            }

            for ((_, value) in cachedCollections) {

                when (value.status) {

                    Status.SUCCESS -> emitter.onNext(Resource.success(value.data!!))
                    Status.ERROR -> emitter.onNext(Resource.error(null, value.error!!))
                    Status.LOADING -> emitter.onNext(Resource.loading(value.data))
                }
            }

            // Disposing the returned observable also disposes this subscription to the subject,
            // and only updates whose data carries this id get through.
            emitter.setDisposable(this.updates.filter { t -> t.data?.collectionId == collectionId }.subscribe { t ->

                when (t.status) {

                    Status.SUCCESS -> emitter.onNext(Resource.success(t.data!!))
                    Status.ERROR -> emitter.onNext(Resource.error(null, t.error!!))
                    Status.LOADING -> emitter.onNext(Resource.loading(t.data))
                }
            })
            }
        }

    }
}
