/*
 * Turns a collection id into an RxJava Observable of Resource2<StickerCollection> by passing the
 * id to a new StickerCollectionEmitter, which does the actual emitting.
 */
package com.elvalia.stickerlibdata.data.asset.collection

import com.elvalia.android_core.data.Resource2
import com.elvalia.stickerlibdata.data.StickerCollection
import io.reactivex.Observable

// Provides the sticker collections bundled in the app assets.
class AssetCollectionDataSource(
    private val assetFileDataSource: AssetFileDataSource,
    private val assetReader: AssetReader
) {

    /**
     * These are plain vals, not const, so Java code reaches them through Companion getters; the
     * ids run 1 to 13 with no gaps.
     */
    companion object {
        // Ids of the collections bundled in the assets.
        val COLLECTION_ID_EMOJI_FACE = 1
        val COLLECTION_ID_EMOJI_ANIMALS_NATURE = 2
        val COLLECTION_ID_EMOJI_FOOD_DRINK = 3
        val COLLECTION_ID_EMOJI_ACTIVITY = 4
        val COLLECTION_ID_EMOJI_TRAVEL_PLACES = 5
        val COLLECTION_ID_EMOJI_OBJECTS = 6
        val COLLECTION_ID_EMOJI_SYMBOLS = 7
        val COLLECTION_ID_EMOJI_FLAG = 8
        val COLLECTION_ID_CUTE_SELFIES = 9
        val COLLECTION_ID_LOVE_IS_IN_THE_AIR_1 = 10
        val COLLECTION_ID_GRIME_ART = 11
        val COLLECTION_ID_ANGELIC = 12
        val COLLECTION_ID_WATERCOLOR_1 = 13
    }

    /**
     * Nothing is loaded here: Observable.create runs the emitter once per subscriber, so two
     * subscriptions repeat the work for the same id.
     */
    fun getStickerCollection(stickerCollectionId: Int): Observable<Resource2<StickerCollection>> {
        return Observable.create(StickerCollectionEmitter(stickerCollectionId))
    }

}
