/*
 * Builds the sticker category list from bundled asset categories and locally stored categories,
 * and can refresh the local store from a remote source in the background. getStickerCategories
 * first emits a loading state. When the filter accepts null, it starts a remote fetch whose
 * categories are filtered by app type and country, mapped to entities and saved locally. It then
 * combines asset and local categories, drops IDs listed in a remote-config restricted JSON, moves
 * the primary category to the front, and emits a success for each combined list.
 */
package com.elvalia.stickerlibdata.repository.category

import android.content.Context
import com.google.gson.GsonBuilder
import com.elvalia.android_core.data.Resource
import com.elvalia.crashreport.CrashReporter
import com.elvalia.japperlib.data.gson.GsonParser
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.category.AssetCategoryDataSource
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory
import com.elvalia.stickerlibdata.repository.StringFilter
import com.elvalia.stickerlibdata.util.category.StickerCategoryChecker
import com.elvalia.stickerlibdata.util.config.RemoteConfigHelper
import com.elvalia.stickerlibdata.util.config.RestrictedStickerCategories
import com.elvalia.stickerlibdata.util.locale.CountryResolver
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class StickerCategoryRepository(
    private val context: Context,
    private val assetCategoryDataSource: AssetCategoryDataSource,
    private val remoteCategoryDataSource: RemoteCategoryDataSource,
    private val localCategoryDataSource: LocalCategoryDataSource,
    private val stickerKeyboardPreferences: StickerKeyboardPreferences,
    private val remoteConfigController: RemoteConfigHelper
) {

    private val gson = GsonBuilder().create()

    /**
     * This parser is used only to read the restricted-category JSON string taken from remote
     * config.
     */
    private val jsonParser = GsonParser(gson)

    /**
     *
     * get all sticker category list :
     * - Get fallback asset categories.
     * - Get local stickerCategory list.
     * - Merge asset & local list.
     * - Fetch online update stickerCategory list.
     *
     */
    fun getStickerCategories(repositoryHandler: StringFilter): Observable<Resource<List<StickerCategory>>> {
        return Observable.create { emitter ->

            emitter.onNext(Resource.loading(null))

            // The refresh is subscribed on the io scheduler apart from the returned stream, so
            // callers still receive asset and local data whether the fetch succeeds or fails. A
            // failure is only sent to the crash reporter.
            if (repositoryHandler.accept(null)) {
                remoteCategoryDataSource.fetchStickerCategories().map {
                    filterByAvailableAppTypes(it)
                }.map {
                    filterByExclusiveCountry(it)
                }.map {
                    StickerCategoryMapper.toEntityList(it)
                }.flatMapCompletable {
                    localCategoryDataSource.saveStickerCategories(it)
                }.subscribeOn(Schedulers.io())
                    .subscribe({
                        // This update time is stored only after the filtered remote categories
                        // have been saved locally.
                        stickerKeyboardPreferences.setServiceUpdateTime(System.currentTimeMillis())
                    }) {
                        CrashReporter.logError(Throwable("Error occured while fetching sticker categories: ${it.message}"))
                    }
            }

            val assetCategoryList =
                assetCategoryDataSource.getAssetCategories()

            val localCategoryList =
                localCategoryDataSource.getStickerCategories().toObservable()

            // A category is dropped only when the parsed config has non-null data that contains
            // its ID. If the config string is empty or does not parse, the merged list passes
            // through unchanged.
            emitter.setDisposable(StickerCategoryMerger.combine(assetCategoryList, localCategoryList).flatMap {
                val restrictedCategoryIds = remoteConfigController.getRestrictedCategories()
                if (!restrictedCategoryIds.isEmpty()) {

                    val restrictedCategories = jsonParser.parse(
                        restrictedCategoryIds,
                        RestrictedStickerCategories::class.java
                    )

                    if (restrictedCategories != null) {
                        val allowedCategories: ArrayList<StickerCategory> = ArrayList()

                        for (category in it) {
                            // Comparing with != true keeps the category when data is null as well
                            // as when the ID is absent.
                            if (restrictedCategories.data?.contains(category.categoryId) != true) {
                                allowedCategories.add(category)
                            }
                        }
                        Observable.just(allowedCategories)
                    } else {
                        Observable.just(it)
                    }
                } else {
                    Observable.just(it)
                }
            }
                .map {
                    prioritizeDefaultCategory(it)
                }.subscribe {
                    // The emitter is never completed here, so each list that the combined stream
                    // produces becomes a new success emission.
                    emitter.onNext(Resource.success(it))
                })


        }
    }

    /**
     * Categories are kept only when the checker accepts their availableAppTypes. The mapping and
     * saving steps see only these categories.
     */
    private fun filterByAvailableAppTypes(list: List<RemoteStickerCategory>): List<RemoteStickerCategory> {
        return list.filter {
            StickerCategoryChecker.containsAppType(it.availableAppTypes)
        }
    }

    /**
     * For example, with [A, B, C] and primary ID B, the result is [B, A, C]. When no ID matches,
     * the input list instance is returned unchanged.
     */
    private fun prioritizeDefaultCategory(list: List<StickerCategory>): List<StickerCategory> {
        val defaultCategory =
            list.firstOrNull { it.categoryId == remoteConfigController.getPrimaryCategoryId() }
        var mutableList = list
        if (defaultCategory != null) {
            mutableList = list.toMutableList()
            mutableList.remove(defaultCategory)
            mutableList.add(0, defaultCategory)
        }
        return mutableList
    }

    private fun filterByExclusiveCountry(list: List<RemoteStickerCategory>): List<RemoteStickerCategory> {
        //current country
        val currentCountry = CountryResolver.getCountry(context)

        // A category is kept when its metadata is null or empty, when any metadata item has no
        // exclusive codes, or when any code equals the current country. With codes [FR, DE], it is
        // kept for DE and dropped for US.
        return list.filter {
            //Case when we do not have any metadata so we allow this category
            var doesContains = it.collectionMetadataList.isNullOrEmpty()
            for (item in it.collectionMetadataList) {
                if (item.exclusiveCountryCodes.isNullOrEmpty()) {
                    doesContains = true
                }

                //current country exist in the exclusive country so we allow this category
                item.exclusiveCountryCodes?.forEach {
                    if (it == currentCountry) {
                        doesContains = true
                    }
                }
            }
            doesContains
        }
    }

}
