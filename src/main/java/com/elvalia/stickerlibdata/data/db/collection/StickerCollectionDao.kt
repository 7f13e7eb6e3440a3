/*
 * Room DAO for the sticker_collection table, with counts, single-row reads, a replacing insert and
 * deletes. Its Flowable queries re-emit when the table changes.
 */
package com.elvalia.stickerlibdata.data.db.collection

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

/**
 * This class provide basic CRUD functions
 */
@Dao
abstract class StickerCollectionDao {

    /**
     * collectionId is the primary key, so this count is only ever 0 or 1.
     */
    @Query("select count(*) from sticker_collection where collectionId = :collectionId")
    abstract fun isCollectionExist(collectionId: Int): Int

    @Query("delete from sticker_collection where collectionId = :collectionId")
    abstract fun clearStickerCollection(collectionId: Int)

    @Query("select count(*) from sticker_collection")
    abstract fun getCollectionCount(): Int

    @Query("select * from sticker_collection where collectionId = :collectionId")
    abstract fun getStickerCollection(collectionId: Int): Flowable<StickerCollectionEntity>

    /**
     * A row with an existing collectionId is overwritten, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCollection(stickerCollection: StickerCollectionEntity)

    /**
     * Returns the ids of rows whose downloaded column is 1, highest id first.
     */
    @Query("Select collectionId from sticker_collection where downloaded = 1 order by collectionId desc")
    abstract fun getDownloadedStickerCollectionIds() : Flowable<List<Int>>

    @Query("delete from sticker_collection")
    abstract fun clearStickerCollections()
}
