/*
 * Serves as the single entry point of the fonts library. It wires together a remote data loader, a
 * typeface cache, a downloader, a saved-font database and the repositories built on them. Font
 * downloads and market listings are exposed as RxJava Observables. One instance is created lazily
 * from the application context, so every caller shares the same cache and database. downloadFonts
 * starts one download stream per font item and zips them with FontDownloadCombiner into a single
 * overall result.
 */
package com.elvalia.fontslib

import android.content.Context
import com.elvalia.fontslib.typeface.FontTypefaceLoader
import com.elvalia.fontslib.typeface.TypefaceCache
import com.elvalia.fontslib.data.FontsDataLoader
import com.elvalia.fontslib.db.SavedFontDatabaseProvider
import com.elvalia.fontslib.downloader.FontDownloadResults
import com.elvalia.fontslib.downloader.FontDownloader
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.fontslib.preferences.SavedFontRepository
import com.elvalia.fontslib.repository.FontsRepository
import com.elvalia.fontslib.repository.MarketFontsRepository
import com.elvalia.japperlib.data.Resource
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class FontsManager private constructor(private val context: Context) {

    private val disposables = CompositeDisposable()

    private val appContext = context.applicationContext

    private val fontRemoteSource = FontsDataLoader(context)

    private val fontLocalCache = TypefaceCache()

    private val fontDownloader = FontDownloader(context)

    private val fontTypefaceLoader = FontTypefaceLoader(fontLocalCache, fontDownloader)

    private val savedFontDatabase = SavedFontDatabaseProvider.getDatabase(appContext)

    private val savedFontStore = SavedFontRepository(savedFontDatabase)

    private val fontsRepository =
        FontsRepository(fontRemoteSource, fontTypefaceLoader, savedFontStore)

    private val marketFontUseCase =
        MarketFontsRepository(fontLocalCache, fontDownloader, savedFontStore, fontRemoteSource)

    /**
     * Zip emits only after every download stream has emitted, pairing their nth values; with an
     * empty list there are no sources, so zip completes without a result.
     */
    fun downloadFonts(fontItems: List<FontItem>): Observable<FontDownloadResults> {
        val downloads = fontItems.map { fontItem -> marketFontUseCase.downloadFont(fontItem) }
        return Observable.zip(downloads, FontDownloadCombiner())
    }

    fun getMarketItems(): Observable<Resource<List<MarketItem>>> {
        return marketFontUseCase.observeMarkets()
    }

    companion object Factory {

        @Volatile
        private var INSTANCE: FontsManager? = null

        fun getInstance(context: Context): FontsManager {
            // The volatile field is first read without a lock, then read again inside
            // synchronized, so two threads racing here create only one instance.
            return INSTANCE ?: synchronized(this) {
                val instanceFromOutside = INSTANCE
                if (instanceFromOutside != null) {
                    return instanceFromOutside
                }
                val instance = createInstance(context)
                INSTANCE = instance
                instance
            }
        }

        private fun createInstance(context: Context): FontsManager {
            val applicationContext = context.applicationContext
            return FontsManager(applicationContext)
        }

    }
}
