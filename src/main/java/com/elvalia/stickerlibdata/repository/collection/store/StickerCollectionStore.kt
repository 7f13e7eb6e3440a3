/*
 * Keeps the latest download state of each sticker collection and streams changes to observers. The
 * put methods store a loading or success resource per collection id, or remove the entry on error,
 * and push the same resource through a subject. observeCollection replays the stored entry, then
 * follows the subject for that id. Writes and that replay-then-subscribe step share the store's
 * lock, so no update is lost between them.
 */
package com.elvalia.stickerlibdata.repository.collection.store

import com.elvalia.android_core.data.Resource2
import com.elvalia.android_core.data.Resource2.ResourceFactory
import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

class StickerCollectionStore {

    /**
     * The map holds at most one resource per id and is written only with loading or success
     * values. The subject does not replay, so this map is what late subscribers see.
     */
    private val collectionResults = ConcurrentHashMap<Int, Resource2<StickerCollectionItem>>()
    private val updates = PublishSubject.create<Resource2<StickerCollectionItem>>()

    /**
     * This overwrites any earlier state for the id, so a later partial call replaces a stored
     * success.
     */
    @Synchronized
    fun putPartialCollection(collectionEntity: StickerCollectionEntity, partialCount: Int) {

        // partially downloaded
        val collectionItem = StickerCollectionItem.createPartial(collectionEntity, partialCount)

        // map collection id to resource
        collectionResults[collectionEntity.collectionId] = ResourceFactory.loading(collectionItem)

        // notify update
        updates.onNext(ResourceFactory.loading(collectionItem))
    }

    @Synchronized
    fun putCollection(collectionEntity: StickerCollectionEntity) {

        // fully downloaded success
        val collectionItem = StickerCollectionItem.create(collectionEntity)

        // map collection id to resource
        collectionResults[collectionEntity.collectionId] = ResourceFactory.success(collectionItem)

        // notify update
        updates.onNext(ResourceFactory.success(collectionItem))
    }

    /**
     * Removing the entry makes containsCollection return false, and later observers get no replay
     * of the error. Only current subscribers receive it, and the complete item is attached so that
     * the id filter still matches.
     */
    @Synchronized
    fun putCollectionError(collectionEntity: StickerCollectionEntity, throwable: Throwable) {

        // complete but error
        val collectionItem = StickerCollectionItem.createComplete(collectionEntity)

        // remove collection from results
        collectionResults.remove(collectionEntity.collectionId)

        // notify update
        updates.onNext(
            ResourceFactory.error(
                collectionItem,
                throwable
            )
        )
    }

    @Synchronized
    fun observeCollection(collectionId: Int): Observable<Resource2<StickerCollection>> {
        // This block runs on each subscription, not when the method returns, so the method's
        // @Synchronized does not cover it. Every subscriber first receives an empty loading item.
        return Observable.create { emitter ->

            emitter.onNext(ResourceFactory.loading<StickerCollection>(StickerCollectionItem.createEmpty()))

            // Holding the lock across the replay and the subject subscription stops a put from
            // emitting in between, where the update would be missed.
            synchronized(this@StickerCollectionStore) {
            collectionResults.filterKeys {
                it == collectionId
            }.values.forEach { resource: Resource2<StickerCollectionItem> ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        val successResult =
                            ResourceFactory.success<StickerCollection>(resource.data!!)
                        emitter.onNext(successResult)
                    }
                    Status.ERROR -> {
                        // Error results drop the collection data and pass on only the throwable.
                        val errorResult =
                            ResourceFactory.error<StickerCollection>(null, resource.error!!)
                        emitter.onNext(errorResult)
                    }
                    Status.LOADING -> {
                        val loadingResult =
                            ResourceFactory.loading<StickerCollection>(resource.data)
                        emitter.onNext(loadingResult)
                    }
                    else -> {
                        //no action
                    }
                }
            }

            // setDisposable ends the subject subscription when the downstream observer disposes.
            emitter.setDisposable(updates.filter {
                // Resources without data are skipped, since their collection id cannot be read.
                it.data != null && it.data.collectionId == collectionId
            }.subscribe { resource: Resource2<StickerCollectionItem> ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        val successResult =
                            ResourceFactory.success<StickerCollection>(resource.data!!)
                        emitter.onNext(successResult)
                    }
                    Status.ERROR -> {
                        val errorResult =
                            ResourceFactory.error<StickerCollection>(null, resource.error!!)
                        emitter.onNext(errorResult)
                    }
                    Status.LOADING -> {
                        val loadingResult =
                            ResourceFactory.loading<StickerCollection>(resource.data)
                        emitter.onNext(loadingResult)
                    }
                    else -> {
                        //no action
                    }
                }
            })
            }
        }
    }

    /**
     * This returns true while a loading or success entry exists, and false before any put or after
     * an error.
     */
    @Synchronized
    fun containsCollection(collectionId: Int): Boolean {
        return collectionResults.containsKey(collectionId)
    }
}
