/*
 * Wraps network access and a bound download service behind RxJava observables. Every fetch builds
 * its client from one lazily created OkHttp builder, whose cookie jar is persisted through
 * SharedPreferences. Cookies set by one fetch are therefore sent on later fetches, and the service
 * receives the same builder. A download starts when the request is serialized to JSON and handed
 * to the service in an intent. Results flow back from the service's download state stream into a
 * subject that callers read through resultObservable, and this relay starts only once
 * bindToService leads to a connection.
 */
package com.elvalia.videodownloaderlib.network.downloader

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.videodownloaderlib.data.dailymotion.DailyMotionMetadata
import com.elvalia.videodownloaderlib.data.download.DownloadRequest
import com.elvalia.videodownloaderlib.data.file.FileSaveResult
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.data.vimeo.VimeoVideoConfig
import com.elvalia.videodownloaderlib.service.FileDownloaderService
import com.elvalia.videodownloaderlib.util.extensions.buildHeadRequest as createHeadRequest
import com.elvalia.videodownloaderlib.util.extensions.buildGetRequest as createRequest
import com.elvalia.videodownloaderlib.util.extensions.emitIfNotDisposed as safeOnNext
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response

class DownloaderClient(
    private val context: Context
) {

    /**
     * Non-null only while connected; before binding and after disconnection, cancelDownload and
     * the stop calls do nothing.
     */
    private var service: FileDownloaderService? = null
    /**
     * Holds what bindService returned, not whether a connection is live; it is cleared on
     * disconnect and on unbind.
     */
    private var bound = false

    /**
     * A hot subject: subscribers see only results pushed after they subscribe, and nothing is
     * replayed.
     */
    private val fileSaveResults: io.reactivex.subjects.PublishSubject<FileSaveResult> = io.reactivex.subjects.PublishSubject.create()

    /**
     * The SharedPreferences-backed persistor is created only when the first fetch, enqueue or
     * connection needs the builder.
     */
    private val cookieJarLazy = lazy {
        PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(context)
        )
    }

    /**
     * The same builder instance is shared by every fetch and the service, and each fetch calls
     * build() on it, so all clients share the 30 second connect timeout and the cookie jar.
     */
    private val clientBuilderLazy = lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .cookieJar(cookieJarLazy.value)
    }

    private val gson = Gson()

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, serviceBinder: IBinder) {
            // The cast assumes an in-process service returning its LocalBinder; any other binder
            // type throws ClassCastException.
            val binder = serviceBinder as FileDownloaderService.LocalBinder
            service = binder.getService()
            // Handed over again on connect, so the service has the builder even when no download
            // was enqueued first.
            FileDownloaderService.setOkHttpClientBuilder(clientBuilderLazy.value)
            // Each connection event starts another relay subscription.
            observeServiceResults()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            // With bound cleared, a later unbindFromService skips unbindService.
            bound = false
            service = null
        }
    }

    /**
     * Relays the save results of the bound service to [resultObservable].
     */
    fun observeServiceResults() {

        // With no connected service this relays nothing, so calling it before the connection
        // arrives has no effect.
        service?.apply {

            // Results are delivered on the main thread, so resultObservable subscribers receive
            // them there.
            getDownloadState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    pushResult(it)
                }
        }
    }

    private fun pushResult(fileSaveResult: FileSaveResult) {
        fileSaveResults.onNext(fileSaveResult)
    }

    val resultObservable: Observable<FileSaveResult> = fileSaveResults

    fun cancelDownload(videoInfo: VideoInfo) {
        service?.cancelDownload(videoInfo)
    }

    fun enqueueDownload(downloadRequest: DownloadRequest) {

        // Set before startService, so a service instance created by this intent already finds the
        // builder.
        FileDownloaderService.setOkHttpClientBuilder(clientBuilderLazy.value)

        // The request travels as a JSON string under KEY_DOWNLOAD_REQUEST, so every
        // DownloadRequest field must be serializable by Gson.
        val requestAsString = serializeRequest(downloadRequest)
        val intent = Intent(context, FileDownloaderService::class.java)
        intent.putExtra("KEY_DOWNLOAD_REQUEST", requestAsString)

        // Started rather than bound, so the download begins whether or not this client is bound.
        context.startService(intent)
    }

    private fun serializeRequest(downloadRequest: DownloadRequest): String {
        return gson.toJson(downloadRequest)
    }

    fun fetchDailyMotionMetadata(url: String): Observable<DailyMotionMetadata> {

        return Observable.create(ObservableOnSubscribe<DailyMotionMetadata> { emitter ->
            try {

                // Each subscription issues a new asynchronous GET, with values emitted on OkHttp's
                // callback thread; the outer catch handles exceptions thrown while building or
                // enqueuing the call.
                clientBuilderLazy.value.build().newCall(url.createRequest()).enqueue(object : Callback {

                    override fun onFailure(call: Call, e: IOException) {
                        emitter.onError(e)
                        emitter.onComplete()
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // A page that is not the metadata JSON fails to parse: that reaches onError.
                        try {
                            val type = object : TypeToken<DailyMotionMetadata?>() {}.type
                            emitter.safeOnNext(gson.fromJson(response.body()?.string(), type))
                        } catch (exception: Exception) {
                            emitter.onError(exception)
                        }

                        // Reached after either a value or an error.
                        emitter.onComplete()
                    }
                })
            } catch (exception: Exception) {
                emitter.onError(exception)
                emitter.onComplete()
            }
        })
    }

    fun fetchVimeoConfig(url: String): Observable<VimeoVideoConfig> {

        return Observable.create(ObservableOnSubscribe<VimeoVideoConfig> { emitter ->
            try {
                clientBuilderLazy.value.build().newCall(url.createRequest()).enqueue(object : Callback {

                    override fun onFailure(call: Call, e: IOException) {
                        emitter.onError(e)
                        emitter.onComplete()
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            val type = object : TypeToken<VimeoVideoConfig>() {}.type
                            // OkHttp calls onResponse for any HTTP status, so an error page is
                            // parsed too. Declaring the value non-null makes a null parse result
                            // throw; an empty body, for example, makes Gson return null, and the
                            // catch turns that into onError.
                            val vimeoConfig: VimeoVideoConfig =
                                gson.fromJson(response.body()?.string(), type)
                            emitter.safeOnNext(vimeoConfig)
                            emitter.onComplete()
                        } catch (exception: Exception) {
                            emitter.onError(exception)
                            emitter.onComplete()
                        }
                    }
                })
            } catch (exception: Exception) {
                emitter.onError(exception)
                emitter.onComplete()
            }
        })
    }

    fun fetchPageSource(url: String): Observable<String> {

        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            try {
                clientBuilderLazy.value.build().newCall(url.createRequest()).enqueue(object : Callback {

                    override fun onFailure(call: Call, e: IOException) {
                        emitter.onError(e)
                        emitter.onComplete()
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // Any HTTP status counts as success, so an error page's HTML is emitted
                        // like any other page; a missing body becomes an empty string.
                        emitter.safeOnNext(response.body()?.string() ?: "")
                        emitter.onComplete()
                    }
                })
            } catch (exception: Exception) {
                emitter.onError(exception)
                emitter.onComplete()
            }
        })
    }

    /**
     * Emits the content length reported by a HEAD request, or 0 when it is missing or the request fails.
     */
    fun fetchContentLength(url: String): Observable<Float> {

        return Observable.create(ObservableOnSubscribe<Float> { emitter ->
            try {
                // execute() blocks the subscribing thread, so subscribe on a background scheduler.
                val response = clientBuilderLazy.value.build().newCall(url.createHeadRequest()).execute()

                // use closes the response once the header is read. A header of "1048576" emits
                // 1048576.0, while an absent or non-numeric header emits 0.
                response.use {
                    emitter.safeOnNext(
                        it.header("content-length")?.toFloatOrNull()
                            ?: 0f
                    )
                }

                emitter.onComplete()

            } catch (exception: Exception) {
                emitter.safeOnNext(0f)
                emitter.onComplete()
            }
        })
    }

    fun bindToService() {
        // The application context ties the binding to the application rather than to a component
        // that may be destroyed.
        val intent = Intent(context.applicationContext, FileDownloaderService::class.java)
        bound =
            context.applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    fun unbindFromService() {

        service?.stopDownloads()

        service?.apply {
            stopDownloads()
        }

        // Unbinding happens only while bindService reported success. bound is cleared first so a
        // repeated call never unbinds twice.
        if (bound) {
            bound = false
            context.applicationContext.unbindService(serviceConnection)
        }
    }
}
