/*
 * Supplies the fixed set of built-in sticker categories and a lookup from category id to a short
 * name. A companion getter builds six AssetStickerCategory values, each pointing at collection ids
 * defined in AssetCollectionDataSource. getAssetCategories wraps that list in an Observable that
 * emits it once per subscriber and then completes. provideCategoryName maps the same id constants
 * back to names, so adding a category needs a new constant, a list entry and a when branch
 * together.
 */
package com.elvalia.stickerlibdata.data.asset.category

import com.elvalia.stickerlibdata.R
import com.elvalia.stickerlibdata.data.asset.collection.AssetCollectionDataSource
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import io.reactivex.Observable

class AssetCategoryDataSource {

    /**
     * Nothing is built until someone subscribes, and each subscriber reads assetStickerCategories
     * anew, so each gets its own list.
     */
    fun getAssetCategories(): Observable<List<AssetStickerCategory>> {
        return Observable.create { emitter ->
            emitter.onNext(assetStickerCategories)

            // Completing right after the single onNext makes this a one-shot source, so operators
            // such as first or toList finish at once.
            emitter.onComplete()
        }
    }

    /**
     * Any id outside "1" to "6", including an empty string, falls through to "unknown"; for
     * example "3" returns "love_is_in_the_air_1".
     */
    fun provideCategoryName(categoryId: String): String {
        return when (categoryId) {
            CATEGORY_ID_EMOJIS -> "emojis"
            CATEGORY_ID_CUTE_SELFIES -> "cute_selfies"
            CATEGORY_ID_LOVE_IS_IN_THE_AIR_1 -> "love_is_in_the_air_1"
            CATEGORY_ID_GRIME_ART -> "grime_art"
            CATEGORY_ID_ANGELIC -> "angelic"
            CATEGORY_ID_WATERCOLOR_1 -> "watercolor_1"
            else -> "unknown"
        }
    }


    companion object {

        /**
         * Only the emojis id is public, so other code can refer to it; the other ids are private
         * and are reached only through the category list or provideCategoryName.
         */
        const val CATEGORY_ID_EMOJIS = "1"

        private const val CATEGORY_ID_CUTE_SELFIES = "2"

        private const val CATEGORY_ID_LOVE_IS_IN_THE_AIR_1 = "3"

        private const val CATEGORY_ID_GRIME_ART = "4"

        private const val CATEGORY_ID_ANGELIC = "5"

        private const val CATEGORY_ID_WATERCOLOR_1 = "6"

        /**
         * There is no backing field, so the getter runs on every access: callers get a new
         * ArrayList each time, and changes to one copy, such as to its var categoryIndex, do not
         * carry over to the next read.
         */
        val assetStickerCategories: List<AssetStickerCategory>
            get() {
                val assetCategories = ArrayList<AssetStickerCategory>()

                // The emoji category groups eight collections and leaves spanCount at its default
                // of 7, while every later category sets its own.
                assetCategories.add(
                    AssetStickerCategory(
                        categoryId = CATEGORY_ID_EMOJIS,
                        categoryIndex = 1,
                        iconRes = R.drawable.emoji_icon_64x64,
                        collectionMetadataList = arrayListOf(
                            CollectionMetadata(AssetCollectionDataSource.COLLECTION_ID_EMOJI_FACE, " "),
                            CollectionMetadata(AssetCollectionDataSource.COLLECTION_ID_EMOJI_ANIMALS_NATURE, " "),
                            CollectionMetadata(AssetCollectionDataSource.COLLECTION_ID_EMOJI_FOOD_DRINK, " "),
                            CollectionMetadata(AssetCollectionDataSource.COLLECTION_ID_EMOJI_ACTIVITY, " "),
                            CollectionMetadata(AssetCollectionDataSource.COLLECTION_ID_EMOJI_TRAVEL_PLACES, " "),
                            CollectionMetadata(AssetCollectionDataSource.COLLECTION_ID_EMOJI_OBJECTS, " "),
                            CollectionMetadata(AssetCollectionDataSource.COLLECTION_ID_EMOJI_SYMBOLS, " "),
                            CollectionMetadata(AssetCollectionDataSource.COLLECTION_ID_EMOJI_FLAG, " "),
                        )

                    )
                )

                // Single-collection categories follow, with categoryIndex running from 2 to 6 in
                // the same order as the ids; spanCount is 4 here.
                assetCategories.add(
                    AssetStickerCategory(
                        CATEGORY_ID_CUTE_SELFIES,
                        2,
                        R.drawable.cute_selfies_sticker_3,
                        spanCount = 4,
                        collectionMetadataList = arrayListOf(
                            CollectionMetadata(AssetCollectionDataSource.COLLECTION_ID_CUTE_SELFIES, " ")
                        )
                    )
                )

                assetCategories.add(
                    AssetStickerCategory(
                        CATEGORY_ID_LOVE_IS_IN_THE_AIR_1,
                        3,
                        R.drawable.love_air1_1,
                        spanCount = 4,
                        collectionMetadataList = arrayListOf(
                            CollectionMetadata(AssetCollectionDataSource.COLLECTION_ID_LOVE_IS_IN_THE_AIR_1, " ")
                        )
                    )
                )

                assetCategories.add(
                    AssetStickerCategory(
                        CATEGORY_ID_GRIME_ART,
                        4,
                        R.drawable.grime_art_sticker_1,
                        spanCount = 4,
                        collectionMetadataList = arrayListOf(
                            CollectionMetadata(AssetCollectionDataSource.COLLECTION_ID_GRIME_ART, " ")
                        )
                    )
                )

                assetCategories.add(
                    AssetStickerCategory(
                        CATEGORY_ID_ANGELIC,
                        5,
                        R.drawable.angelic_sticker_25,
                        spanCount = 4,
                        collectionMetadataList = arrayListOf(
                            CollectionMetadata(AssetCollectionDataSource.COLLECTION_ID_ANGELIC, " ")
                        )
                    )
                )

                // Watercolor is the only category with a spanCount of 5.
                assetCategories.add(
                    AssetStickerCategory(
                        CATEGORY_ID_WATERCOLOR_1,
                        6,
                        R.drawable.watercolor1_sticker_1,
                        spanCount = 5,
                        collectionMetadataList = arrayListOf(
                            CollectionMetadata(AssetCollectionDataSource.COLLECTION_ID_WATERCOLOR_1, " ")
                        )
                    )
                )

                // The order of the add calls is the order in which subscribers see the categories.
                return assetCategories
            }
    }
}
