package com.elvalia.stickerlibdata.repository.market

import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import io.reactivex.functions.BiFunction

/**
 * Marks each market entity as downloaded when its collection id is in the downloaded id list.
 */
class StickerDownloadCombiner : BiFunction<List<StickerMarketEntity>, List<Int>, List<StickerMarketEntity>> {
    /**
     * Mutates the given entities in place and returns the same list; an entity whose id is absent
     * is reset to false.
     */
    override fun apply(stickerMarketList: List<StickerMarketEntity>, downloadedCollectionIds: List<Int>): List<StickerMarketEntity> {
        stickerMarketList.forEach {
            it.isDownloaded = downloadedCollectionIds.contains(it.collectionId)
        }
        return stickerMarketList
    }
}
