package com.elvalia.stickerlibdata.data.db.collection

/**
 * Column names of the sticker_collection table, as StickerCollectionDao_Impl reads and writes them.
 */
object ColumnConstants {
    const val COLUMN_COLLECTION_ID = "collectionId"
    const val COLUMN_COLLECTION_IS_PREMIUM = "isPremium"
    const val COLUMN_COLLECTION_NAME = "collectionName"
    const val COLUMN_COLLECTION_STICKERS = "collectionStickers"
    const val COLUMN_COLLECTION_APP_TYPES = "availableAppTypes"
    const val COLUMN_COLLECTION_LOCALE_NAMES = "localeNames"
    const val COLUMN_COLLECTION_DOWNLOAD = "isDownloaded"
}
