/*
 * Builds one shared object graph for the library. Database, network service, preferences and
 * remote config feed the category, collection and market data sources, which are wired into
 * repositories and then into loader objects. Public methods only delegate to those objects.
 * Properties are initialized top to bottom, so each one must be declared after everything its
 * initializer uses.
 */
package com.elvalia.stickerlibdata

import android.content.Context
import com.elvalia.android_core.data.Resource
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.category.AssetCategoryDataSource
import com.elvalia.stickerlibdata.data.asset.collection.AssetCollectionDataSource
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.DBServiceLocator
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.stickerlibdata.data.db.market.LocalMarketDataSource
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.ServiceProvider
import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import com.elvalia.stickerlibdata.data.remote.market.RemoteMarketDataSource
import com.elvalia.stickerlibdata.repository.category.StickerCategoryRepository
import com.elvalia.stickerlibdata.repository.collection.StickerCollectionRepository
import com.elvalia.stickerlibdata.repository.collection.cache.StickerCollectionCache
import com.elvalia.stickerlibdata.repository.collection.store.StickerCollectionStore
import com.elvalia.stickerlibdata.repository.fetching.FetchingDataCache
import com.elvalia.stickerlibdata.repository.market.StickerMarketRepository
import com.elvalia.stickerlibdata.update.StickerCategoryLoader
import com.elvalia.stickerlibdata.update.StickerCollectionCleaner
import com.elvalia.stickerlibdata.update.StickerMarketLoader
import com.elvalia.stickerlibdata.util.download.FileDownloader
import com.elvalia.stickerlibdata.util.config.RemoteConfigHelper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/* A service mechanism that creates and fullfils all dependencies */
/* Do not write any logic in this class!
* This class service location pattern.
*   Application calls getInstance() to initialize this class.
* This class only generates data sources, repositories and use cases.
*/
class StickerLibrary private constructor(applicationContext: Context) {

    /**
     * Normalizes to the application context so the long-lived singleton never holds a
     * shorter-lived context.
     */
    private val context = applicationContext.applicationContext

    private val disposables = CompositeDisposable()

    private val database = DBServiceLocator.getDatabase(applicationContext)

    private val appConfig = RemoteConfigHelper()

    private val stickerService = ServiceProvider.stickerService
    private val preferences = StickerKeyboardPreferences(applicationContext)

    /***
     *
     * Category
     *
     ***/
    private val assetCategoryDataSource =
        AssetCategoryDataSource()

    private val remoteCategoryDataSource =
        RemoteCategoryDataSource(stickerService)

    private val localCategoryDataSource =
        LocalCategoryDataSource(database.getStickerCategoryDao())

    /**
     * Built from the asset, remote and local category sources declared above; moving this above
     * them would pass null during construction.
     */
    private val categoryRepository =
        StickerCategoryRepository(
            context,
            assetCategoryDataSource,
            remoteCategoryDataSource,
            localCategoryDataSource,
            preferences,
            appConfig
        )

    private val categoryUseCase =
        StickerCategoryLoader(
            categoryRepository,
            preferences
        )

    /***
     *
     * Collection
     *
     ***/
    private val storageHelper = FileDownloader(context)

    /**
     * This checker and the local collection data source each receive the collection DAO from the
     * same database instance.
     */
    private val dataReliabilityChecker =
        DataReliabilityChecker(database.getStickerCollectionDao())

    private val localCollectionDataSource = LocalCollectionDataSource(
        database.getStickerCollectionDao()
    )

    private val remoteCollectionDataSource =
        RemoteCollectionDataSource(stickerService)

    private val assetCollectionDataSource = AssetCollectionDataSource()

    private val assetCollectionRepository = StickerCollectionStore()

    private val collectionLocalRepository =
        StickerCollectionCache()

    /**
     * The file downloader passed here is the same instance later given to the market repository,
     * so both share one download helper.
     */
    private val collectionRepository = StickerCollectionRepository(
        assetCollectionDataSource,
        remoteCollectionDataSource,
        localCollectionDataSource,
        assetCollectionRepository,
        collectionLocalRepository,
        preferences,
        storageHelper
    )

    /**
     * Collection loading and downloading from the public API go through this object rather than
     * straight to the repository.
     */
    private val collectionUseCase = StickerCollectionCleaner(
        context,
        collectionRepository,
        preferences,
        dataReliabilityChecker
    )


    /***
     *
     * Market
     *
     ***/
    private val marketRepositoryProxy =
        FetchingDataCache()

    private val remoteMarketDataSource = RemoteMarketDataSource(
        stickerService
    )

    private val localMarketDataSource =
        LocalMarketDataSource(
            database.getStickerMarketDao()
        )

    /**
     * Reuses the collection and category data sources and the file downloader created for the
     * other sections instead of building new ones.
     */
    private val marketRepository = StickerMarketRepository(
        context,
        remoteMarketDataSource,
        storageHelper,
        remoteCollectionDataSource,
        localCollectionDataSource,
        localCategoryDataSource,
        preferences,
        marketRepositoryProxy,
        localMarketDataSource
    )


    private val marketUseCase = StickerMarketLoader(marketRepository, preferences)


    companion object {

        // Volatile makes a freshly assigned instance visible to other threads that read it on the
        // lock-free path.
        @Volatile
        private var instance: StickerLibrary? = null

        fun getInstance(applicationContext: Context): StickerLibrary {
            // Double-checked locking: the first check skips the lock once an instance exists, and
            // the second check inside the lock stops two racing threads from each building a
            // separate graph.
            return instance ?: synchronized(this) {
                instance ?: createInstance(applicationContext).also { instance = it }
            }
        }

        private fun createInstance(context: Context): StickerLibrary {
            // The whole dependency graph, including the database and the network service
            // references, is created here on the first getInstance call.
            return StickerLibrary(context.applicationContext)
        }
    }

    /***
     *
     * Category
     *
     ***/
    fun getCategories(): Observable<Resource<List<StickerCategory>>> {
        return categoryUseCase.loadCategories()
    }


    /***
     *
     * Collection
     *
     ***/
    fun getCollections(collectionMetadataList: List<CollectionMetadata>): Observable<List<Resource<StickerCollection>>> {
        // Takes collection metadata and returns one Resource per collection, so each item can
        // carry its own state.
        return collectionUseCase.loadCollections(collectionMetadataList)
    }

    fun downloadCollection(collectionNotDownloadedItem: CollectionNotDownloadedItem) {
        // Delegated to the collection loader, so download handling stays with the loader's
        // repository and preferences.
        collectionUseCase.downloadCollection(collectionNotDownloadedItem)
    }


    /***
     *
     * Market
     *
     ***/

    fun getMarketRepository(): FetchingDataCache {
        return marketRepositoryProxy
    }

    fun getCategoryName(categoryId: String): String {
        // The name comes only from the asset category source, not from the remote or database
        // category sources.
        return assetCategoryDataSource.provideCategoryName(categoryId)
    }

    fun getMarketItems(): Observable<Resource<List<StickerMarketEntity>>> {
        return marketUseCase.loadMarketEntities()
    }

    fun downloadMarketItem(marketItem: StickerMarketEntity) {
        // Unlike getMarketItems, this calls the market repository directly and bypasses the market
        // loader.
        marketRepository.downloadMarket(marketItem)
    }


    fun isNewCollectionSeen(collectionId: Int): Boolean {
        // The seen flag lives in preferences keyed by collection id, so it persists across
        // instances and only changes through setNewCollectionSeen.
        return preferences.isNewCollectionSeen(collectionId)
    }

    fun setNewCollectionSeen(collectionId: Int) {
        preferences.setNewCollectionSeen(collectionId)
    }
}
