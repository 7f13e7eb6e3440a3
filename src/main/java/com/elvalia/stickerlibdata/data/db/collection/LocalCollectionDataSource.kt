/*
 * Wraps StickerCollectionDao calls in RxJava types for the data layer. Reads emit a placeholder
 * value first and then forward every DAO emission, so subscribers get a value at once. Writes run
 * the DAO call on subscribe and then signal the result.
 */
package com.elvalia.stickerlibdata.data.db.collection

import com.elvalia.android_core.data.Resource2
import com.elvalia.stickerlibdata.data.StickerCollection
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Local Data Source for sticker data
 */
class LocalCollectionDataSource(private val stickerCollectionDao: StickerCollectionDao) {

    fun saveCollection(collectionEntity: StickerCollectionEntity): Single<Int> {
        return Single.create(SingleOnSubscribe<Int> {
            stickerCollectionDao.insertCollection(collectionEntity)
            // The DAO insert replaces any row with the same id, so the id returned is the one
            // passed in.
            it.onSuccess(collectionEntity.collectionId)
        })
    }

    fun getStickerCollection(collectionId: Int): Flowable<Resource2<StickerCollection>> {
        return Flowable.create(FlowableOnSubscribe<Resource2<StickerCollection>> {
            // The placeholder from StickerCollectionEntity.empty() has collectionId -1 and arrives
            // before any stored data.
            it.onNext(Resource2.success(StickerCollectionEntity.empty()))

            // Setting the inner subscription as the disposable ends the DAO stream when the outer
            // subscriber disposes.
            it.setDisposable(stickerCollectionDao
                .getStickerCollection(collectionId)
                .subscribe(Consumer { stickerCollection ->
                    it.onNext(Resource2.success(stickerCollection))
                }, Consumer<Throwable> { error ->
                    it.onError(error)
                }))
        }, BackpressureStrategy.BUFFER)
    }

    fun removeStickerCollection(collectionId: Int) : Completable {
        return Completable.create(CompletableOnSubscribe {
            stickerCollectionDao.clearStickerCollection(collectionId)
            it.onComplete()
        })
    }

    fun getDownloadedStickerCollectionIds() : Flowable<List<Int>> {
        return Flowable.create(FlowableOnSubscribe<List<Int>> {
            // An empty list comes first. LATEST backpressure keeps only the newest id list if the
            // consumer falls behind.
            it.onNext(ArrayList())
            it.setDisposable(stickerCollectionDao.getDownloadedStickerCollectionIds()
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer { list ->
                    it.onNext(list)
                }))
        }, BackpressureStrategy.LATEST)
    }
}
