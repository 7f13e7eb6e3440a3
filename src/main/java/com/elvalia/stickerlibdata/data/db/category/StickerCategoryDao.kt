package com.elvalia.stickerlibdata.data.db.category

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import io.reactivex.Flowable

/**
 * Room Sticker Category Dao.
 */
@Dao
abstract class StickerCategoryDao {

    /**
     * Insert a sticker category to sticker categories table.
     * Overwrites a sticker category whose id is the same as provided [stickerCategory] id.
     *
     * @param [stickerCategory] to be inserted to database.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCategory(stickerCategory: StickerCategoryEntity)

    /**
     * Insert sticker category list to sticker categories table.
     * Overwrites a sticker category whose id is the same as provided [stickerCategories].
     *
     * @param [stickerCategories] list of sticker categories.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCategories(stickerCategories: List<StickerCategoryEntity>)

    /**
     * Inserts the categories of downloaded market stickers.
     * Overwrites a sticker category whose id is the same as one of provided [stickerCategories].
     *
     * @param [stickerCategories] categories of downloaded market stickers.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertDownloadedMarketCategories(stickerCategories: List<StickerCategoryEntity>)

    /**
     * Clears all of the sticker categories saved in the db.
     */
    @Query("DELETE FROM StickerCategory")
    abstract fun clearStickerCategories()

    /**
     * A Flowable that lists all of the sticker categories.
     */
    @Query(
        "SELECT StickerCategory. * FROM StickerCategory " +
            "LEFT JOIN StickerCollectionEntity on StickerCategory.categoryId=StickerCollectionEntity.categoryId " +
            "ORDER BY StickerCategory.stickerCategoryIndex asc, StickerCollectionEntity.categoryIndex asc, StickerCollectionEntity.collectionId asc"
    )
    /**
     * The left join is used for ordering. A category with several collections can appear once per
     * matching collection, and a category with none still appears. Room emits again when either
     * joined table changes.
     */
    abstract fun getStickerCategories(): Flowable<List<StickerCategoryEntity>>

    /**
     * Returns the downloaded sticker market entities.
     */
    @Query("SELECT * FROM StickerMarketEntity")
    abstract fun getDownloadedStickerMarketEntities(): List<StickerMarketEntity>

    /**
     * Returns the total count of sticker categories.
     */
    @Query("SELECT COUNT(*) FROM StickerCategory")
    abstract fun getCategoryCount(): Int

    /**
     * Get sticker category with provided [categoryId].
     */
    @Query("SELECT * FROM StickerCategory where categoryId = :categoryId;")
    abstract fun getCategory(categoryId: String): List<StickerCategoryEntity>

    /**
     * Deletes all sticker categories saved in the db and inserts provided [stickerCategories],
     * then inserts the categories of downloaded market stickers again.
     */
    @Transaction
    open fun clearAndInsertCategories(stickerCategories: List<StickerCategoryEntity>) {
        // These steps run in one transaction, so observers never see the table empty between the
        // delete and the inserts.
        clearStickerCategories()
        insertCategories(stickerCategories)

        // Market categories are inserted after the fresh list. When ids are equal, the market
        // version replaces the one just inserted.
        val downloadedMarketCategories = getDownloadedStickerMarketEntities().map {
            it.stickerCategoryEntity
        }

        insertDownloadedMarketCategories(downloadedMarketCategories)
    }
}
