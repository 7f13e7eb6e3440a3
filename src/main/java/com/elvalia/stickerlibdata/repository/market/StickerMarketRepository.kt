/*
 * Keeps a local store of sticker markets in step with a remote service, and downloads whole market
 * groups so their stickers are on the device. fetchMarkets streams local market entities paired
 * with the ids of downloaded collections. When the given filter allows it, fetchMarkets also
 * refreshes the store from the remote list after filtering by app type and country, and the local
 * stream then emits the new rows. downloadMarket fetches each collection of a group, downloads its
 * sticker files, then saves the collection and the group's category. It records loading, error or
 * success under the group id in the shared fetching cache, which is how callers follow progress
 * and how repeated calls are held back.
 */
package com.elvalia.stickerlibdata.repository.market

import android.content.Context
import com.elvalia.android_core.data.Resource
import com.elvalia.crashreport.CrashReporter
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.db.market.LocalMarketDataSource
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import com.elvalia.stickerlibdata.data.remote.market.RemoteMarketDataSource
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerMarketItem
import com.elvalia.stickerlibdata.repository.StringFilter
import com.elvalia.stickerlibdata.repository.collection.StickerCollectionMapper
import com.elvalia.stickerlibdata.repository.fetching.FetchingData
import com.elvalia.stickerlibdata.repository.fetching.FetchingDataCache
import com.elvalia.stickerlibdata.util.download.FileDownloader
import com.elvalia.stickerlibdata.util.locale.CountryResolver
import com.elvalia.stickerlibdata.util.category.StickerCategoryChecker
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicInteger

class StickerMarketRepository(
    private val context: Context,
    private val remoteMarketDataSource: RemoteMarketDataSource,
    private val fileDownloader: FileDownloader,
    private val remoteCollectionDataSource: RemoteCollectionDataSource,
    private val localCollectionDataSource: LocalCollectionDataSource,
    private val localCategoryDataSource: LocalCategoryDataSource,
    private val stickerKeyboardPreferences: StickerKeyboardPreferences,
    private val fetchingMarketCacheController: FetchingDataCache,
    private val localMarketDataSource: LocalMarketDataSource
) {

    /**
     * Each subscription starts its own local stream and may start its own remote refresh.
     * Subscribers only receive success values: local read errors hit an empty handler, and remote
     * errors go to crash reporting.
     */
    fun fetchMarkets(repositoryHandler: StringFilter): Observable<Resource<List<StickerMarketEntity>>> {

        return Observable.create<Resource<List<StickerMarketEntity>>> { emitter ->

            emitter.setDisposable(Observable.combineLatest(
                localMarketDataSource.getStickerMarketEntities().toObservable(),
                localCollectionDataSource.getDownloadedStickerCollectionIds().toObservable(),
                StickerDownloadCombiner()
            ).subscribeOn(Schedulers.io())
                .subscribe({
                    emitter.onNext(Resource.success(it))
                }, {}))

            // The filter is asked with null. If it refuses, no remote call is made and only the
            // stored markets are emitted.
            if (repositoryHandler.accept(null)) {
                remoteMarketDataSource
                    .fetchRemoteMarketItems()
                    .map {
                        // Items are filtered by app type first, then by country, and only the
                        // survivors are mapped to entities and saved.
                        filterByAppTypes(
                            it
                        )
                    }
                    .map { filterByCountry(it) }
                    .map { StickerMarketMapper.toEntityList(it) }
                    .flatMapCompletable { localMarketDataSource.saveStickerMarketEntities(it) }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // The update time is written only after the save completes, so a failed
                        // fetch or save leaves the previous time in place.
                        stickerKeyboardPreferences.setMarketServiceUpdateTime(System.currentTimeMillis())
                    }, {
                        // The subscriber is not told of this failure and keeps seeing the older
                        // stored markets.
                        CrashReporter.logError(Throwable("Error occured while fetching sticker market items: ${it.message}"))
                    })
            }
        }
    }

    /**
     * Returns at once, with all network and disk work on the io scheduler; results are visible
     * only through the fetching cache entry for marketGroupId.
     */
    fun downloadMarket(marketItem: StickerMarketEntity) {
        // Shared by every collection of the group and bumped from download callbacks. totalCount
        // stays 0, so loading and error entries built with it report a total of zero.
        var downloadedItemCount = 0
        val totalCount = 0
        // Atomic because each collection's save chain finishes in its own subscription on io
        // threads.
        val savedCollectionCount = AtomicInteger()

        // A download still loading or finished for this group stops a new one; an absent entry or
        // an error lets it start, so a failed group can be tried again.
        if (fetchingMarketCacheController.hasResult(marketItem.marketGroupId)) {
            val cachedResult = fetchingMarketCacheController.getResult(marketItem.marketGroupId)

            if (cachedResult != null && !cachedResult.isError()) {
                return
            }
        }

        // Marking the group as loading before any request makes a second call during the download
        // see a non-error result and return.
        fetchingMarketCacheController.putResult(marketItem.marketGroupId,
            Resource.loading(FetchingData(marketItem.marketGroupId, downloadedItemCount, totalCount))
        )

        Observable.fromIterable(marketItem.collectionMetadataList)
            .flatMapSingle {
                // A failed fetch marks the group as failed and becomes an empty collection, which
                // the filter below drops. The saved count then can never reach the list size, so
                // no success entry follows.
                remoteCollectionDataSource.fetchCollection(it)
                    .onErrorReturn { error ->
                        fetchingMarketCacheController.putResult(marketItem.marketGroupId,
                            Resource.error(FetchingData(marketItem.marketGroupId, downloadedItemCount, totalCount), error)
                        )
                        RemoteStickerCollection.empty()
                    }
            }
            .filter { !it.isEmpty() }
            .map { StickerCollectionMapper.toEntity(it) }
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Each collection gets its own inner chain, subscribed separately, so collections
                // download and save independently.
                it.apply {

                    Observable.fromIterable(collectionStickers)
                        .flatMapSingle { localSticker ->
                            fileDownloader.download(localSticker.stickerUrl).doOnSuccess {
                                // The count spans every collection of the group, while the total
                                // written beside it is the size of this collection alone.
                                downloadedItemCount++
                                // Progress leaves an error that another collection of the group
                                // has reported in place, so the group stays failed.
                                synchronized(fetchingMarketCacheController) {
                                    if (fetchingMarketCacheController.getResult(marketItem.marketGroupId)?.isError() != true) {
                                        fetchingMarketCacheController.putResult(marketItem.marketGroupId,
                                            Resource.loading(FetchingData(marketItem.marketGroupId, downloadedItemCount, collectionStickers.size))
                                        )
                                    }
                                }

                            }.map {
                                // The sticker keeps its remote url and gains the local path of the
                                // downloaded file.
                                localSticker.filePath = it.absolutePath
                                localSticker
                            }
                        }.toList()
                        .map {
                            // flatMapSingle emits as downloads finish, so the new sticker list
                            // follows completion order rather than the original order.
                            collectionStickers = it
                            this@apply
                        }
                        //save collection
                        .flatMap { entity ->
                            entity.isDownloaded = 1
                            localCollectionDataSource.saveCollection(entity).map {
                                entity
                            }
                        }
                        .flatMapCompletable {
                            // The collection time is written before the category save runs, so it
                            // is set even if that save fails.
                            setCollectionUpdateTime(it)
                            // The same category entity is saved once per collection of the group.
                            localCategoryDataSource.saveStickerCategory(marketItem.stickerCategoryEntity)
                        }
                        .subscribeOn(Schedulers.io())
                        .subscribe({

                            // The group succeeds once every one of its collections is saved.
                            if (savedCollectionCount.incrementAndGet() == marketItem.collectionMetadataList.size) {
                                fetchingMarketCacheController.putResult(marketItem.marketGroupId,
                                    Resource.success(FetchingData(marketItem.marketGroupId, downloadedItemCount, collectionStickers.size))
                                )
                            }

                        }, {
                            // One failing collection marks the whole group as failed, which lets a
                            // later downloadMarket call start it again.
                            fetchingMarketCacheController.putResult(marketItem.marketGroupId,
                                Resource.error(FetchingData(marketItem.marketGroupId, downloadedItemCount, totalCount), it)
                            )
                        })
                }

            }, {
                fetchingMarketCacheController.putResult(marketItem.marketGroupId,
                    Resource.error(FetchingData(marketItem.marketGroupId, downloadedItemCount, totalCount), it)
                )
            })
    }

    /**
     * Keeps, in input order, only items whose category app types pass StickerCategoryChecker;
     * empty input gives an empty list.
     */
    private fun filterByAppTypes(markets: List<RemoteStickerMarketItem>): List<RemoteStickerMarketItem> {
        val list = mutableListOf<RemoteStickerMarketItem>()
        for (market in markets) {
            if (StickerCategoryChecker.containsAppType(market.remoteStickerCategory.availableAppTypes)) {
                list.add(market)
            }
        }
        return list
    }

    /**
     * The time is stored per collection id, so each collection of a group gets its own entry.
     */
    private fun setCollectionUpdateTime(it: StickerCollectionEntity) {
        stickerKeyboardPreferences.setCollectionUpdateTime(it.collectionId, System.currentTimeMillis())
    }

    private fun filterByCountry(stickerMarketItemList: List<RemoteStickerMarketItem>): List<RemoteStickerMarketItem> {
        // The country is resolved once per call and compared with every exclusive code.
        val currentCountry = CountryResolver.getCountry(context)

        val list = mutableListOf<RemoteStickerMarketItem>()
        for (stickerMarketItem in stickerMarketItemList) {
            // kept when it has no metadata, an unrestricted collection, or one exclusive to the current country
            var isItemAdded = stickerMarketItem.remoteStickerCategory.collectionMetadataList.isNullOrEmpty()

            // One collection that qualifies is enough. An item with one collection limited to
            // other countries and one unrestricted collection is kept, while an item whose only
            // collection is limited to other countries is dropped.
            for (collectionMetadata in stickerMarketItem.remoteStickerCategory.collectionMetadataList) {
                if (collectionMetadata.exclusiveCountryCodes.isNullOrEmpty()) {
                    isItemAdded = true
                }
                collectionMetadata.exclusiveCountryCodes?.let { exclusiveCountryCodes ->
                    for (exclusiveCountryCode in exclusiveCountryCodes) {
                        if (exclusiveCountryCode == currentCountry) {
                            isItemAdded = true
                        }
                    }
                }
            }

            if (isItemAdded) {
                list.add(stickerMarketItem)
            }
        }

        return list
    }
}
