/*
 * Checks whether a stored sticker collection still has its sticker files on disk.
 * isCollectionReliable first counts matching rows, then takes the first emission of the collection
 * from the DAO and hands that entity to isCollectionStickersExistInCache, which tests each
 * sticker's file path.
 */
package com.elvalia.stickerlibdata.data.db.collection

import com.elvalia.crashreport.CrashReporter
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import java.io.File

/**
 * All Sticker Collections should be downloaded with sticker contents.
 * If any sticker content is deleting manually. We should control what happened
 * when app is reopened after this event.
 *
 */
class DataReliabilityChecker(private val stickerCollectionDao: StickerCollectionDao) {

    fun isCollectionReliable(collectionId: Int): Single<Boolean> {
        return Single.create(SingleOnSubscribe<Boolean> {
            // The count is 0 when no row exists, and that case reports true because nothing was
            // stored that could go missing.
            if (stickerCollectionDao.isCollectionExist(collectionId) > 0) {
                stickerCollectionDao
                    .getStickerCollection(collectionId)
                    .firstOrError()
                    .subscribe(Consumer { stickerCollectionEntity ->
                        if (isCollectionStickersExistInCache(stickerCollectionEntity)) {
                            it.onSuccess(true)
                        } else {
                            it.onSuccess(false)
                        }
                    }, Consumer { error ->
                        CrashReporter.logError(error)
                        it.onError(error)
                    })
            } else {
                it.onSuccess(true)
            }
        })
    }

    internal fun isCollectionStickersExistInCache(stickerCollectionEntity: StickerCollectionEntity): Boolean {
        for (i in 0 until stickerCollectionEntity.collectionStickers.size) {
            // Only collections flagged as downloaded are checked. For other collections, and for
            // an empty sticker list, the loop returns nothing early and the method returns true.
            // One missing file is enough to return false.
            if (stickerCollectionEntity.isStickersDownloaded
                && !File(stickerCollectionEntity.collectionStickers[i].filePath).exists()
            ) {
                return false
            }
        }

        return true
    }
}
