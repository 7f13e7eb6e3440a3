/*
 * Builds lists of sticker collections by merging four sources per collection: bundled assets, the
 * local database, the fetch-status cache and the download-status store. Subscribing also starts a
 * background fetch of collections not yet cached from the remote source. Those are then saved
 * locally and their update time is recorded. Fetch progress and failures are written to the fetch
 * cache, so subscribers see them through the combined stream. Downloading a collection pulls each
 * sticker file, reports progress to the download store, and saves the entity marked as downloaded.
 * Both background pipelines run on the IO scheduler, and their subscriptions are not kept.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.android_core.data.Resource
import com.elvalia.crashreport.CrashReporter
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.collection.AssetCollectionDataSource
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import com.elvalia.stickerlibdata.repository.StringFilter
import com.elvalia.stickerlibdata.repository.collection.cache.StickerCollectionCache
import com.elvalia.stickerlibdata.repository.collection.store.StickerCollectionStore
import com.elvalia.stickerlibdata.util.download.FileDownloader
import com.elvalia.stickerlibdata.util.category.StickerCategoryChecker

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

/**
 * Responsible for fetching sticker collections.
 */
class StickerCollectionRepository(private val assetCollectionDataSource: AssetCollectionDataSource,
                                  private val remoteCollectionDataSource: RemoteCollectionDataSource,
                                  private val localCollectionDataSource: LocalCollectionDataSource,
                                  private val downloadingCacheController: StickerCollectionStore,
                                  private val fetchingCacheController: StickerCollectionCache,
                                  private val stickerKeyboardPreferences: StickerKeyboardPreferences,
                                  private val fileDownloader: FileDownloader) {

    /**
     * combineLatest only emits once every source has emitted at least once, so each of the four
     * sources per collection must produce a first value before any list is delivered.
     */
    fun getStickerCollections(collectionMetadataList: List<CollectionMetadata>, repositoryHandler: StringFilter): Observable<List<Resource<StickerCollection>>> {
        return Observable.create<List<Resource<StickerCollection>>> { emitter: ObservableEmitter<List<Resource<StickerCollection>>> ->

            if (collectionMetadataList.isEmpty()) {
                // With no metadata, nothing is emitted, the stream does not complete, and no
                // remote fetch is started.
                return@create
            }

            // Asset, local and both cache sources of every collection are combined into one list
            emitter.setDisposable(Observable.combineLatest(collectionMetadataList.fold<CollectionMetadata, MutableList<Observable<Resource<StickerCollection>>>>(mutableListOf(), { obList, metaData ->
                obList.apply {
                    // Sources are added in groups of four per collection in this fixed order, so
                    // the combiner receives them in that array order. For example, the collection
                    // at index 1 occupies positions 4 to 7.
                    add(assetCollectionDataSource.getStickerCollection(metaData.collectionId))
                    add(localCollectionDataSource.getStickerCollection(metaData.collectionId).toObservable())
                    add(fetchingCacheController.observeCollection(metaData.collectionId))
                    add(downloadingCacheController.observeCollection(metaData.collectionId))
                }
            }), StickerCollectionCombiner())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // Errors go through tryOnError, so an error arriving after the downstream
                        // has disposed is dropped rather than thrown. Because of setDisposable,
                        // disposing the outer subscription also disposes the combined one.
                        emitter.onNext(it)
                    }, { emitter.tryOnError(it) }))

            // This runs after the combined subscription exists, so the loading, error and success
            // states set by the fetch are observed through
            // fetchingCacheController.observeCollection.
            cacheCollections(collectionMetadataList, repositoryHandler)

        }
    }

    fun removeStickerCollection(collectionId: Int): Completable {
        return localCollectionDataSource.removeStickerCollection(collectionId)
    }

    /**
     * Skips collections already in the fetch cache and ids rejected by the filter, which compares
     * the id as a decimal string. It then marks each remaining collection as loading and fetches
     * it. The result is mapped to an entity, kept only if its app types match, and saved. A
     * failure in one collection is recorded for that id without stopping the others.
     */
    private fun cacheCollections(collectionMetadataList: List<CollectionMetadata>, repositoryHandler: StringFilter) {
        Observable.fromIterable(collectionMetadataList)
                .filter { !fetchingCacheController.hasCollection(it.collectionId) }
                .filter { repositoryHandler.accept(it.collectionId.toString()) }
                .doOnNext {
                    fetchingCacheController.setLoading(it.collectionId)
                }
                .flatMapSingle { collectionMetadata ->
                    remoteCollectionDataSource.fetchCollection(collectionMetadata).onErrorReturn {
                        fetchingCacheController.setError(collectionMetadata.collectionId, it)
                        RemoteStickerCollection.empty()
                    }
                }
                .filter { !it.isEmpty() }
                .map { StickerCollectionMapper.toEntity(it) }
                .filter { StickerCategoryChecker.containsAppType(it.availableAppTypes) }
                .flatMap { stEntity ->
                    localCollectionDataSource.saveCollection(stEntity)
                            .map { stEntity }
                            .toObservable()
                            .doOnError { fetchingCacheController.setError(stEntity.collectionId, it) }
                            .onErrorResumeNext(Observable.empty<StickerCollectionEntity>())
                }
                .doOnNext {
                    // The cache records how many stickers were saved. For example, a collection
                    // with 12 stickers is stored as a success with count 12.
                    fetchingCacheController.setSuccess(it.collectionId, it.collectionStickers.size)
                }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    setCollectionUpdateTime(it)
                }, {
                    // Only errors not handled inside the pipeline reach here, such as one thrown
                    // by the mapper or the category check, and they end the whole pipeline.
                    CrashReporter.logError(it)
                })
    }

    fun downloadCollection(stickerCollectionEntity: StickerCollectionEntity) {
        // A collection already in the download store is skipped, so repeated calls do not start
        // duplicate downloads.
        if (downloadingCacheController.containsCollection(stickerCollectionEntity.collectionId)) {
            return
        }

        var downloadCount = 0

        // Recording progress 0 right away makes the guard above reject any calls made while this
        // download is running.
        downloadingCacheController.putPartialCollection(stickerCollectionEntity, downloadCount)

        Observable.just(Unit)
                .flatMapIterable {
                    stickerCollectionEntity.collectionStickers
                }
                .flatMapSingle { sticker ->
                    fileDownloader.download(sticker.stickerUrl)
                            .map {
                                it.absolutePath
                            }
                            .doOnSuccess {
                                // The count rises as each file finishes. For example, a 5-sticker
                                // collection reports 1 through 5.
                                downloadingCacheController.putPartialCollection(stickerCollectionEntity, ++downloadCount)
                            }
                            .map { path ->
                                sticker.apply {
                                    this.filePath = path
                                }
                            }
                }
                .toList()
                .map { stickers ->
                    stickerCollectionEntity.apply {
                        // flatMapSingle emits in completion order, so the sticker list may not
                        // follow the original order.
                        this.collectionStickers = stickers
                    }
                }
                .flatMap { stCollection ->
                    stCollection.apply {
                        this.isDownloaded = 1
                    }
                    localCollectionDataSource.saveCollection(stCollection)
                            .map { stCollection }
                }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    downloadingCacheController.putCollection(it)
                }, {
                    // A single failed download fails toList, so the whole collection is recorded
                    // as an error.
                    downloadingCacheController.putCollectionError(stickerCollectionEntity, it)
                })
    }

    private fun setCollectionUpdateTime(stickerCollectionEntity: StickerCollectionEntity) {
        // The time is stored as wall-clock milliseconds.
        stickerKeyboardPreferences.setCollectionUpdateTime(stickerCollectionEntity.collectionId, System.currentTimeMillis())
    }
}
