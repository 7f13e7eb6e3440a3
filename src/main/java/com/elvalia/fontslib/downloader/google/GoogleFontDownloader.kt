package com.elvalia.fontslib.downloader.google

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.HandlerThread
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import com.elvalia.fontslib.R
import com.elvalia.fontslib.downloader.FontDownloadError
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.downloader.FontSource
import com.elvalia.fontslib.model.FontItem
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers

class GoogleFontDownloader(private val context: Context) : FontSource {

    /**
     * Both stay null until the first download, when getOrCreateHandler fills them; they are then
     * kept for the life of this instance.
     */
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    override fun canHandle(fontItem: FontItem): Boolean {
        return fontItem.isGoogleFont()
    }

    /**
     * Nothing runs until subscription, and each subscriber triggers its own requestFont call.
     * Because of subscribeOn, downloadFont and the lazy handler setup inside it run on the main
     * thread.
     */
    override fun download(fontItem: FontItem): Observable<FontDownloadResponse> {
        return Observable.create(ObservableOnSubscribe<FontDownloadResponse> {
            downloadFont(fontItem, it)
        })
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    private fun downloadFont(
        fontItem: FontItem,
        emitter: ObservableEmitter<FontDownloadResponse>
    ) {
        val fontQuery = getFontQuery(fontItem)
        val request = buildRequest(fontQuery)
        val callback = object : FontsContractCompat.FontRequestCallback() {
            override fun onTypefaceRetrieved(typeface: Typeface) {
                super.onTypefaceRetrieved(typeface)
                emitter.onNext(getSuccessFontDownloadResponse(fontItem, typeface))
                emitter.onComplete()
            }

            // The framework's failure reason is passed on unchanged as the error code, with an
            // empty message.
            override fun onTypefaceRequestFailed(reason: Int) {
                super.onTypefaceRequestFailed(reason)
                val downloadError = FontDownloadError(reason, "")
                emitter.onNext(FontDownloadResponse.Error(fontItem, downloadError))
                emitter.onComplete()
            }
        }

        // If requestFont throws, the catch emits an Error with code 999 and completes, so the
        // subscriber still gets a final response.
        try {
            FontsContractCompat.requestFont(
                context.applicationContext,
                request,
                callback, getOrCreateHandler()
            )
        } catch (exception: Exception) {
            val errorMessage = "Can not download font from Google: ${exception.message}"
            emitter.onNext(
                FontDownloadResponse.Error(
                    fontItem,
                    FontDownloadError(999, errorMessage)
                )
            )
            emitter.onComplete()
        }
    }

    /**
     * The first call starts a thread named "fonts" and builds a Handler on its looper. Later calls
     * see a non-null handler and return that same instance.
     */
    private fun getOrCreateHandler(): Handler {
        if (handler == null) {
            handlerThread = HandlerThread("fonts").also {
                it.start()
            }
            handler = Handler(handlerThread!!.looper)
        }
        return handler!!
    }

    /**
     * The authority and package name the Play services font provider, and the certificate array
     * resource is what the platform checks that provider against.
     */
    private fun buildRequest(query: String): FontRequest {
        val fontQuery = FontQuery(query)
        return FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            fontQuery.build(),
            R.array.com_google_android_gms_fonts_certs
        )
    }

    private fun FontItem.isGoogleFont(): Boolean {
        return fontUri.startsWith("gf://")
    }

    private fun getFontQuery(fontItem: FontItem) = fontItem.fontUri.removePrefix("gf://")

    private fun getSuccessFontDownloadResponse(
        fontItem: FontItem,
        typeface: Typeface
    ): FontDownloadResponse {
        return FontDownloadResponse.Success(fontItem).also { it.typeface = typeface }
    }

    companion object
}
