/*
 * Merges the latest emissions of several collection sources into one entry per collection id,
 * acting as an RxJava combiner over an array of values. Inputs that are not Resource2, or whose
 * data is not a non-empty StickerCollection, are dropped. The remaining inputs are ranked by type,
 * and a later-ranked entry replaces an earlier one that has the same id.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.android_core.data.Resource2
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.repository.collection.store.StickerCollectionItem
import io.reactivex.functions.Function

internal class StickerCollectionCombiner : Function<Array<Any>, List<Resource2<StickerCollection>>> {

    override fun apply(o: Array<Any>): List<Resource2<StickerCollection>> {
        return combine(o)
    }

    fun combine(t: Array<Any>): List<Resource2<StickerCollection>> {

        val collections = mutableMapOf<Int, Resource2<StickerCollection>>()

        val resources = ArrayList<Resource2<StickerCollection>>().apply {

            t.forEach { any ->
                if (any is Resource2<*>) {
                    // This cast is unchecked, so the data is type-checked on the next line
                    // instead.
                    val resourcesCollection = any as Resource2<StickerCollection>
                    val data: Any? = resourcesCollection.data
                    if (data is StickerCollection && !data.isEmpty()) {
                        add(resourcesCollection)
                    }
                }
            }
        }

        // The order here sets priority: a fetching placeholder, then an asset that loaded
        // successfully, then a database entity, then an incomplete store item. For example, if id
        // 5 has both a FetchingStickerCollection and a StickerCollectionEntity, the entity is the
        // one kept. Data of any other type is never added.
        val finalResources = ArrayList<Resource2<StickerCollection>>().apply {

            // 1) try fetching
            resources.forEach {
                if (it.data is FetchingStickerCollection) {
                    add(it)
                }
            }

            // 2) try asset
            resources.forEach {
                // Asset collections count once the asset source has delivered them.
                if (it.data is AssetStickerCollection && it.isSuccess()) {
                    add(it)
                }
            }

            // 3) try db
            resources.forEach {
                if (it.data is StickerCollectionEntity) {
                    add(it)
                }
            }

            // 4) collections that are not complete yet
            resources.forEach {
                // A complete StickerCollectionItem is left out here, so another source's entry for
                // that id stands.
                if (it.data is StickerCollectionItem && !it.data.isComplete) {
                    add(it)
                }
            }

        }

        // Later entries replace earlier ones with the same collection id
        finalResources.forEach {
            collections[(it.data as StickerCollection).collectionId] = it
        }

        // mutableMapOf keeps insertion order, and replacing a value keeps its key's first
        // position. The list is therefore ordered by the earliest rank at which each id appeared.
        return ArrayList(collections.values)
    }
}
