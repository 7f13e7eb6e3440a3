package com.elvalia.fontslib.downloader.asset

import android.content.Context
import android.graphics.Typeface
import com.elvalia.fontslib.downloader.FontDownloadError
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.downloader.FontSource
import com.elvalia.fontslib.model.FontItem
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

/**
 *  Font loader for android asset file system.
 */
class AssetFontDownloader(private val context: Context) : FontSource {

    companion object {
        const val ASSET_URI_PREFIX = "assets://"
    }

    private val assetManager = context.assets

    override fun download(fontItem: FontItem): Observable<FontDownloadResponse> {

        // Cold: nothing loads until subscribed, and each subscriber triggers its own load.
        return Observable.create(ObservableOnSubscribe<FontDownloadResponse> { emitter ->
                loadFont(fontItem, this, emitter)

                }).subscribeOn(Schedulers.io())
    }

    private fun loadFont(fontItem: FontItem,
                         assetFontDownloader: AssetFontDownloader,
                         emitter: ObservableEmitter<FontDownloadResponse>) {

        emitter.onNext(FontDownloadResponse.Loading(fontItem))

        // Failures become Error items with reason -1 rather than onError, so the stream still
        // completes normally and subscribers find the failure in the response data.
        try {

            val fontTypeFace = Typeface.createFromAsset(assetFontDownloader.assetManager, getAssetPath(fontItem))
            // A null typeface is reported with its own message, distinct from the one used on the
            // exception path.
            if (fontTypeFace != null) {

                emitter.onNext(FontDownloadResponse.Success(fontItem).apply { typeface = fontTypeFace })
                emitter.onComplete()

            } else {

                emitter.onNext(FontDownloadResponse.Error(fontItem,
                                            FontDownloadError(-1, "Loaded typeface is null. ${fontItem.fontId}")))
                emitter.onComplete()
            }
        } catch (exception: Exception) {

            emitter.onNext(FontDownloadResponse.Error(fontItem,
                      FontDownloadError(-1, "Can not load font from resources. ${fontItem.fontId}")))
            emitter.onComplete()
        }
    }

    override fun canHandle(fontItem: FontItem) = isAssetUri(fontItem)

    private fun isAssetUri(fontItem: FontItem) = fontItem.fontUri.startsWith(ASSET_URI_PREFIX)

    private fun getAssetPath(fontItem: FontItem) = fontItem.fontUri.removePrefix(ASSET_URI_PREFIX)
}
