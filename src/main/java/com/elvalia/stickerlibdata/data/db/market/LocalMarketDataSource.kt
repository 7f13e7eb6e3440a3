/*
 * Rx wrapper over StickerMarketDao: the save methods are Completables that insert only when
 * subscribed, and reads pass the DAO's Flowable straight through.
 */
package com.elvalia.stickerlibdata.data.db.market

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class LocalMarketDataSource(
    private val stickerMarketDao: StickerMarketDao
) {

    /**
     * No subscribeOn is applied here, so this insert runs on whichever thread subscribes, unlike
     * the single-entity save below.
     */
    fun saveStickerMarketEntities(marketEntities: List<StickerMarketEntity>) = Completable.create {
        stickerMarketDao.insertMarketEntities(marketEntities)

        it.onComplete()
    }

    fun saveStickerMarketEntity(marketEntity: StickerMarketEntity) = Completable.create {
        stickerMarketDao.insertMarketEntity(marketEntity)

        it.onComplete()
    }.subscribeOn(Schedulers.io())

    fun getStickerMarketEntities() = stickerMarketDao.getStickerMarketEntities()
}
