/*
 * Serves font markets and font downloads. observeMarkets joins the fonts stream with the saved-id
 * stream through FontMarketMerger. downloadFont either answers from the TypefaceCache or runs the
 * FontDownloader, and on success caches the typeface and records the id through
 * SavedFontRepository, whose getSavedFontIds stream feeds observeMarkets.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.data.FontsDataLoader
import com.elvalia.fontslib.typeface.TypefaceCache
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.downloader.FontDownloader
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.fontslib.preferences.SavedFontRepository
import com.elvalia.japperlib.data.Resource
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class MarketFontsRepository(
    private val typefaceCache: TypefaceCache,
    private val fontDownloader: FontDownloader,
    private val fontMarketPreferences: SavedFontRepository,
    private val fontDataLoader: FontsDataLoader
) {

    fun observeMarkets(): Observable<Resource<List<MarketItem>>> {
        // A loading state with an empty list goes out before the merge starts, so subscribers get a
        // state before any data arrives.
        return Observable.create<Resource<List<MarketItem>>> { emitter ->
            emitter.onNext(Resource.Factory.loading(mutableListOf()))
            // Each new fonts result or saved-id list is merged with the latest of the other, so a
            // font saved after a download is marked downloaded.
            emitter.setDisposable(Observable.combineLatest(
                fontDataLoader.observeFonts(),
                fontMarketPreferences.getSavedFontIds().toObservable(),
                FontMarketMerger()
            ).subscribeOn(Schedulers.io())
                .subscribe {
                    emitter.onNext(it)
                })
        }
    }

    fun downloadFont(fontItem: FontItem): Observable<FontDownloadResponse> {
        return Observable.create<FontDownloadResponse> create@{ emitter ->
            if (typefaceCache.hasTypeface(fontItem.fontId) && typefaceCache.getTypeface(fontItem.fontId) != null) {
                // Cache hit: the id is saved again without waiting, and a single Success carrying
                // the cached typeface is emitted before the stream completes, with no download.
                fontMarketPreferences.saveFont(fontItem.fontId).subscribe()
                val response = FontDownloadResponse.Success(fontItem).apply {
                    typeface = typefaceCache.getTypeface(fontItem.fontId)!!
                }
                emitter.onNext(response)
                emitter.onComplete()
                return@create
            }

            // Loading responses pass through unchanged, while Success and Error are terminal, each
            // emitted once and followed by onComplete. Disposing the returned Observable disposes
            // the download subscription.
            emitter.setDisposable(fontDownloader.download(fontItem).subscribe { response ->
                when (response) {
                    is FontDownloadResponse.Loading -> {
                        emitter.onNext(response)
                    }
                    is FontDownloadResponse.Success -> {
                        // Caching before saving the id lets a later downloadFont for this font
                        // take the cache path, but putTypeface ignores a null typeface, in which
                        // case the next call downloads again.
                        typefaceCache.putTypeface(response.fontItem.fontId, response.typeface)
                        fontMarketPreferences.saveFont(response.fontItem.fontId).subscribe()
                        emitter.onNext(response)
                        emitter.onComplete()
                    }
                    is FontDownloadResponse.Error -> {
                        emitter.onNext(response)
                        emitter.onComplete()
                    }
                }
            })
        }
    }
}
