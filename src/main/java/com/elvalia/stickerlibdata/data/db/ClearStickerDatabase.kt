/*
 * Deletes every category, collection and market row when subscribed, then completes. With no
 * scheduler set here, the work runs on the subscribing thread.
 */
@file:JvmName("DBServiceLocatorKt")

package com.elvalia.stickerlibdata.data.db

import io.reactivex.Completable

fun StickerKeyboardDatabase.clearStickerDatabase(): Completable =
    Completable.create {
        this@clearStickerDatabase.getStickerCategoryDao().clearStickerCategories()
        this@clearStickerDatabase.getStickerCollectionDao().clearStickerCollections()
        this@clearStickerDatabase.getStickerMarketDao().clearStickerMarketEntities()
        it.onComplete()
    }
