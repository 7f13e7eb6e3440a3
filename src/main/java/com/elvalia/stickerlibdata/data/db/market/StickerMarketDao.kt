/*
 * Room data access for the market table: both inserts replace any row whose marketGroupId already
 * exists, and the read returns every row as a Flowable.
 */
package com.elvalia.stickerlibdata.data.db.market

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
abstract class StickerMarketDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMarketEntities(marketEntities: List<StickerMarketEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMarketEntity(marketEntity: StickerMarketEntity)

    /**
     * Room emits the full list again each time the market table changes.
     */
    @Query("SELECT * FROM market")
    abstract fun getStickerMarketEntities(): Flowable<List<StickerMarketEntity>>

    @Query("DELETE FROM market")
    abstract fun clearStickerMarketEntities()
}
