/*
 * Downloads one JSON file by URL through a FileDownloader backed by FileBox, reads the downloaded
 * file from disk and parses it into the requested class with GsonParser. load emits a loading
 * Resource on subscription, then runs the download on the io scheduler. A SUCCESS download result
 * goes to emitSuccess, which repeats the read, empty-check and parse steps of the asset loader. An
 * ERROR result is forwarded by emitFailure, and any other status is ignored. Every error or parsed
 * model is followed by onComplete.
 */
package com.elvalia.japperlib.data.remote

import com.elvalia.filebox.core.FileBox
import com.elvalia.japperlib.data.Resource
import com.elvalia.japperlib.data.Status
import com.elvalia.japperlib.data.exceptions.EmptyJsonException
import com.elvalia.japperlib.data.exceptions.JsonReadException
import com.elvalia.japperlib.data.exceptions.UncompatibleJsonTypeException
import com.elvalia.japperlib.data.gson.GsonParser
import com.elvalia.japperlib.data.download.combine.FileDownloader
import com.elvalia.japperlib.data.download.combine.model.DownloadRequest
import com.elvalia.japperlib.data.download.combine.model.DownloadRequestItem
import com.elvalia.japperlib.data.download.combine.model.DownloadResponse
import com.elvalia.japperlib.data.download.combine.model.DownloadResponseItem
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class RemoteJsonLoader constructor(private val gsonConverter: GsonParser, private val fileBox: FileBox) {

    /**
     * One downloader per loader instance, built on the injected fileBox.
     */
    private val remoteLoader: FileDownloader = FileDownloader(fileBox = fileBox)

    fun <JsonModel> load(remoteJsonUrl: String, classType: Class<JsonModel>): Observable<Resource<JsonModel>> =
        Observable.create(ObservableOnSubscribe<Resource<JsonModel>> { emit: ObservableEmitter<Resource<JsonModel>> ->
            emit.onNext(Resource.Factory.loading(null))
            // The request holds exactly one item, so emitSuccess reads only index 0 of the
            // response.
            val requestItems = mutableListOf(DownloadRequestItem(remoteJsonUrl))
            // setDisposable ties the download subscription to the emitter, so disposing the
            // returned Observable also disposes the download.
            emit.setDisposable(remoteLoader.download(downloadRequest = DownloadRequest(requestItems))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe { resource: Resource<DownloadResponse> ->
                        when (resource.status) {
                            // data is asserted non-null, so a SUCCESS resource without data throws
                            // NullPointerException inside the subscriber.
                            Status.SUCCESS -> emitSuccess(emit, resource.data!!, classType)
                            Status.ERROR -> emitFailure(emit, resource.error)
                            else -> Unit
                        }
                    })
        })

    private fun <JsonModel> emitFailure(emit: ObservableEmitter<Resource<JsonModel>>, throwable: Throwable?) {
        // Resource.error needs a non-null Throwable, so a missing cause is replaced by an
        // IllegalStateException.
        emit.onNext(Resource.Factory.error(null, throwable
                ?: IllegalStateException("Error occured but Error is null.")))
        emit.onComplete()
    }

    private fun <JsonModel> emitSuccess(emit: ObservableEmitter<Resource<JsonModel>>, response: DownloadResponse, classType: Class<JsonModel>) {
        // The cast expects the first response item to be Downloaded; any other
        // DownloadResponseItem subtype throws ClassCastException.
        val jsonLoaded = (response.downloadResponseItems[0] as DownloadResponseItem.Downloaded)
        val json = readFile(jsonLoaded.downloadedPath)
        if (json.isNullOrEmpty()) {
            emitReadError(emit, json, jsonLoaded.downloadedPath)
        } else {
            val jsonModel = gsonConverter.parse<JsonModel>(json = json, classType = classType)
            if (jsonModel == null) {
                emitIncompatibleType(emit, jsonModel)
            } else {
                emit.onNext(Resource.Factory.success(jsonModel))
                emit.onComplete()
            }
        }
    }

    /**
     * Reads the whole downloaded file into one buffer sized by available(); an IOException is
     * printed and becomes null, which is reported as JsonReadException.
     */
    private fun readFile(filePath: String): String? {
        return try {
            with(FileInputStream(File(filePath))) {
                ByteArray(available()).let {
                    read(it); close(); String(it)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A non-empty json reaching this method yields an IllegalStateException carrying the path, but
     * emitSuccess only calls it with null or empty text.
     */
    private fun <JsonModel> emitReadError(emit: ObservableEmitter<Resource<JsonModel>>, json: String?, jsonPath: String) {
        when {
            json == null -> {
                emit.onNext(Resource.Factory.error(null, JsonReadException(jsonPath)))
                emit.onComplete()
            }
            //Dont allow empty json file
            json.isEmpty() -> {
                emit.onNext(Resource.Factory.error(null, EmptyJsonException(jsonPath)))
                emit.onComplete()
            }
            else -> {
                emit.onNext(Resource.Factory.error(null, IllegalStateException(jsonPath)))
                emit.onComplete()
            }
        }
    }

    /**
     * emitSuccess only calls this with a null model, so it always emits
     * UncompatibleJsonTypeException.
     */
    private fun <JsonModel> emitIncompatibleType(emit: ObservableEmitter<Resource<JsonModel>>, jsonModel: JsonModel?) {
        when {
            jsonModel == null -> {
                emit.onNext(Resource.Factory.error(null, UncompatibleJsonTypeException()))
                emit.onComplete()
            }
        }
    }
}
