/*
 * Combines the built-in asset sticker categories with the locally stored ones into a single list
 * ordered by categoryIndex. combine feeds both streams into Observable.combineLatest, so merge
 * runs again whenever either source emits a new list. On an id match, an asset category takes in
 * the local category's metadata and index, changing the asset object in place. Local categories
 * with no match are appended. assetMetadataSizes carries each asset object's original metadata
 * size from one run to the next.
 */
package com.elvalia.stickerlibdata.repository.category

import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.util.IdentityHashMap

class StickerCategoryMerger : BiFunction<List<AssetStickerCategory>, List<StickerCategoryEntity>, List<StickerCategory>> {

    // Size of each asset category's own metadata list, before any local metadata was added.
    private var assetMetadataSizes = IdentityHashMap<AssetStickerCategory, Int>()

    companion object {
        fun combine(assetCategoryObservable: Observable<List<AssetStickerCategory>>,
                    localCategoryObservable: Observable<List<StickerCategoryEntity>>)
                : Observable<List<StickerCategory>> {
            // Each call creates a fresh merger, so the remembered sizes belong to this one
            // combined stream.
            return Observable.combineLatest(assetCategoryObservable, localCategoryObservable, StickerCategoryMerger())
        }
    }

    override fun apply(assetStickerCategoryList: List<AssetStickerCategory>, localStickerCategoryList: List<StickerCategoryEntity>): List<StickerCategory> {
        return merge(assetStickerCategoryList, localStickerCategoryList)
    }

    fun merge(assetStickerCategoryList: List<AssetStickerCategory>, localStickerCategoryList: List<StickerCategoryEntity>): List<StickerCategory> {

        val mergedStickerCategoryList: ArrayList<StickerCategory> = ArrayList()
        val mergedStickerCategoryIdList: ArrayList<String> = ArrayList()

        // On an id match the asset category takes the local metadata and the local index; the
        // asset objects are changed in place.
        // Local metadata added by an earlier merge is removed first, so it is not added twice.
        val metadataSizes = IdentityHashMap<AssetStickerCategory, Int>()
        assetStickerCategoryList.forEach { assetCategory ->
            val metadataList = assetCategory.collectionMetadataList
            // An asset object seen before is trimmed back to its remembered size, while a new
            // object takes its current size as the base. Example: 3 original entries plus 2 merged
            // earlier gives size 5 with base 3, so the last 2 are removed.
            val baseSize = assetMetadataSizes[assetCategory] ?: metadataList.size
            while (metadataList.size > baseSize) metadataList.removeAt(metadataList.size - 1)
            metadataSizes[assetCategory] = baseSize
        }
        // Replacing the map rather than updating it drops asset objects that are absent from the
        // latest list.
        assetMetadataSizes = metadataSizes

        // If a local id matches several asset categories, each of them receives the metadata, and
        // the id is recorded once per match.
        localStickerCategoryList.forEach { localCategory ->
            assetStickerCategoryList.forEach { assetCategory ->

                //merge if they match
                if (assetCategory.categoryId == localCategory.categoryId) {

                    mergedStickerCategoryIdList.add(localCategory.categoryId)
                    assetCategory.collectionMetadataList.addAll(localCategory.collectionMetadataList)
                    assetCategory.categoryIndex = localCategory.categoryIndex
                }
            }
        }

        // Asset categories keep their list order, followed by the unmatched local categories.
        mergedStickerCategoryList.addAll(assetStickerCategoryList)

        localStickerCategoryList.forEach { localCategory ->
            if (!mergedStickerCategoryIdList.contains(localCategory.categoryId)) {
                mergedStickerCategoryList.add(localCategory)
            }
        }

        // sortedWith is stable, so categories with equal indices keep the order built above.
        return mergedStickerCategoryList.sortedWith(CategoryIndexComparator.instance)
    }
}

/**
 * Sorts by ascending categoryIndex: comparing indices 2 and 5 returns -3, which puts 2 first.
 */
internal class CategoryIndexComparator : Comparator<StickerCategory> {

    override fun compare(category1: StickerCategory, category2: StickerCategory): Int {
        return compareCategoryIndex(category1, category2)
    }

    private fun compareCategoryIndex(category1: StickerCategory, category2: StickerCategory): Int {
        return category1.categoryIndex.minus(category2.categoryIndex)
    }

    companion object {
        /**
         * The comparator holds no state, so one shared instance serves every sort.
         */
        val instance = CategoryIndexComparator()
    }
}
