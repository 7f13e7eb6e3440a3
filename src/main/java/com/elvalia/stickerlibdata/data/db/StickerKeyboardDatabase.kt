/*
 * Room database declaration for the sticker keyboard: three entity tables at schema version 1.
 * Each table is reached through an abstract DAO getter that StickerKeyboardDatabase_Impl provides.
 */
package com.elvalia.stickerlibdata.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionDao
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity

/**
 * exportSchema = false means no schema JSON is written at build time. Any version bump must match
 * the Delegate version in the implementation class.
 */
@Database(
    entities = [StickerCategoryEntity::class, StickerCollectionEntity::class, StickerMarketEntity::class],
    version = 1,
    exportSchema = false
)
abstract class StickerKeyboardDatabase : RoomDatabase() {

    abstract fun getStickerCategoryDao(): StickerCategoryDao

    abstract fun getStickerCollectionDao(): StickerCollectionDao

    abstract fun getStickerMarketDao(): StickerMarketDao
}
