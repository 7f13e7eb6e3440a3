/*
 * Serves one sticker collection from the static asset map as an Observable source. subscribe looks
 * up the id and substitutes an empty collection when nothing matches. It then emits a single
 * success result followed by completion.
 */
package com.elvalia.stickerlibdata.data.asset.collection

import com.elvalia.android_core.data.Resource2
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class StickerCollectionOnSubscribe constructor(private val collectionId: Int)
    : ObservableOnSubscribe<Resource2<StickerCollection>> {

    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Resource2<StickerCollection>>) {

        var assetStickerCollection: AssetStickerCollection? =
                AssetCollectionDataSource.COLLECTIONS_MAP[collectionId]

        // An unknown id is not treated as an error; callers get an empty collection whose
        // collectionId is -1.
        if (assetStickerCollection == null) {
            assetStickerCollection = AssetStickerCollection.empty()
        }

        // success operation result
        val successResult: Resource2<StickerCollection> = Resource2.success(assetStickerCollection)
        emitter.onNext(successResult)
        emitter.onComplete()

    }
}
