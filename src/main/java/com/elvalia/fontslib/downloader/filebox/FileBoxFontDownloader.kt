package com.elvalia.fontslib.downloader.filebox

import android.content.Context
import android.graphics.Typeface
import android.webkit.URLUtil
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxProvider
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxState
import com.elvalia.fontslib.downloader.FontDownloadError
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.downloader.FontSource
import com.elvalia.fontslib.model.FontItem
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

/**
 * [FontSource] implementation that uses the FileBox library to download font files.
 *
 * This class is responsible for fetching a font file from a URL,
 * loading it into a [Typeface] object, and returning it to the calling Rx stream.
 * If the provided URL is not a valid HTTP or HTTPS URL, it will not handle the font source.
 *
 * @param context The context required to initialize the FileBox library.
 */
internal class FileBoxFontDownloader(private val context: Context) : FontSource {

    /**
     * Each downloader instance holds one FileBox built with the default config.
     */
    private val fileBox: FileBox =
        FileBoxProvider.provideFileBox(context, FileBoxConfig.createDefault())

    /**
     * Checks if this downloader can handle the given [FontItem].
     * It verifies if the item's URI is a valid http or https URL.
     *
     * @param fontItem The font item to check.
     * @return `true` if the font's URI is valid, `false` otherwise.
     */
    override fun canHandle(fontItem: FontItem): Boolean = fontItem.isUrlValid()

    /**
     * Downloads the font using the FileBox library.
     *
     * This method returns an [Observable] that emits the download state of the font.
     *
     * @param fontItem The font item to be downloaded.
     * @return An RxJava [Observable] that emits [FontDownloadResponse] based on the download state:
     *         - Success: Emitted when the font file is successfully downloaded and loaded into a Typeface.
     *         - Loading: Emitted when the font download process starts.
     *         - Error: Emitted if the download fails.
     */
    override fun download(fontItem: FontItem): Observable<FontDownloadResponse> {
        // Each subscription starts a new FileBox request. Items may arrive on whatever thread
        // FileBox emits on.
        return Observable.create(ObservableOnSubscribe<FontDownloadResponse> {
            downloadFont(fontItem, it)
        }).subscribeOn(Schedulers.io())
    }

    /**
     * Initiates the font download and sets up the listener for its state changes.
     * This private method delegates the request to the FileBox library and processes the result.
     *
     * @param fontItem The font item to be downloaded.
     * @param emitter The Rx [ObservableEmitter] to which download states (Loading, Success, Error) are emitted.
     */
    private fun downloadFont(
        fontItem: FontItem,
        emitter: ObservableEmitter<FontDownloadResponse>
    ) {
        // Loading is always emitted first, before any Success or Error.
        emitter.onNext(FontDownloadResponse.Loading(fontItem))
        // canHandle admits only http and https URLs. This method does not check the scheme itself.
        val fileBoxRequest = FileBoxRequest(fontItem.fontUri)

        val disposable = fileBox.download(fileBoxRequest)
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Every FileBox state is passed on. handleResult decides which states produce a
                // response.
                handleResult(fontItem, emitter, it)
            }, { throwable ->
                val downloadError = FontDownloadError(
                    111,
                    "FontId : ${fontItem.fontId}Error Message : ${throwable.message}"
                )
                emitter.onNext(FontDownloadResponse.Error(fontItem, downloadError))
                emitter.onComplete()
            })
        emitter.setDisposable(disposable)
    }

    /**
     * Handles the [FileBoxState] received from the FileBox library after a download operation.
     *
     * @param fontItem The font item being processed.
     * @param emitter The Rx [ObservableEmitter] to emit the final state ([FontDownloadResponse]).
     * @param it The [FileBoxState] from the FileBox library.
     */
    private fun handleResult(
        fontItem: FontItem,
        emitter: ObservableEmitter<FontDownloadResponse>,
        it: FileBoxState
    ) {
        // States other than Completed and Failed emit nothing and leave the stream open. Each of
        // those two emits exactly one response and then completes.
        if (it is FileBoxState.Completed) {
            // If download is successful, create a Typeface from the downloaded file path.
            val typeface = Typeface.createFromFile(it.record.filePath)
            emitter.onNext(getSuccessFontDownloadResponse(fontItem, typeface))
            emitter.onComplete()
        } else if (it is FileBoxState.Failed) {
            // If download fails, create an error response.
            val downloadError = FontDownloadError(
                111,
                "FontId : ${fontItem.fontId}Error Message : ${it.throwable.message}"
            )
            emitter.onNext(FontDownloadResponse.Error(fontItem, downloadError))
            emitter.onComplete()
        }
    }

    /**
     * Creates a [FontDownloadResponse.Success] instance with the provided details.
     *
     * @param fontItem The font item object associated with the download.
     * @param typeface The [Typeface] object created from the downloaded font file.
     * @return A [FontDownloadResponse.Success] instance.
     */
    private fun getSuccessFontDownloadResponse(
        fontItem: FontItem,
        typeface: Typeface
    ): FontDownloadResponse.Success {
        // The typeface is attached after construction, so callers read it from the returned
        // Success.
        return FontDownloadResponse.Success(fontItem).also {
            it.typeface = typeface
        }
    }

    /**
     * Validates if the font's URI is a valid HTTP or HTTPS URL.
     *
     * @return `true` if the URI is valid, `false` otherwise.
     */
    private fun FontItem.isUrlValid() =
        URLUtil.isHttpsUrl(fontUri) || URLUtil.isHttpUrl(fontUri)
}
