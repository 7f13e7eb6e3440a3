/*
 * Merges the state streams of several file downloads into one stream of aggregate results. The
 * companion combine passes the list to combineLatest with a new instance as the combiner. Nothing
 * is emitted until every download has reported at least once, and after that each new state of any
 * download yields a fresh result. For each snapshot, apply maps every state to a response item,
 * averages a progress fraction, picks one overall status and, on error, attaches a throwable taken
 * from the failed items.
 */
package com.elvalia.japperlib.data.download.combine

import com.elvalia.filebox.core.FileBoxState
import com.elvalia.japperlib.data.Resource
import com.elvalia.japperlib.data.Status
import com.elvalia.japperlib.data.download.combine.model.DownloadResponse
import com.elvalia.japperlib.data.download.combine.model.DownloadResponseItem
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Takes file box request list as parameter and when last entry is here
 * combines them all into one observable and one completed result
 */
class DownloaderCombiner private constructor() :
    Function<Array<Any>, Resource<DownloadResponse>> {
    companion object {
        /**
         * Combine observables into one
         */
        fun combine(fileDownloadList: List<Observable<FileBoxState>>): Observable<Resource<DownloadResponse>> {
            return Observable.combineLatest(fileDownloadList, DownloaderCombiner())
        }
    }

    /**
     * combineLatest calls this with the latest value of each source, in the order of the list
     * given to the companion combine.
     */
    override fun apply(t: Array<Any>): Resource<DownloadResponse> {
        return combine(t)
    }

    fun combine(t: Array<Any>): Resource<DownloadResponse> {
        // Each element is cast to FileBoxState; an element of any other type would throw
        // ClassCastException here.
        val fileBoxStateResultList = t.map {
            it as FileBoxState
        }

        val globalStatus = calculateStatus(fileBoxStateResultList)
        val downloadResponse = buildResponse(fileBoxStateResultList, calculateProgress(fileBoxStateResultList))
        val exception: Throwable? = findError(downloadResponse)

        return when (globalStatus) {
            Status.SUCCESS -> Resource.success(downloadResponse)
            // The non-null assertion holds because ERROR is returned only when at least one state
            // is Failed, and each Failed state yields a Failed item that findError can return.
            Status.ERROR -> Resource.error(downloadResponse, exception!!)
            Status.LOADING -> Resource.loading(downloadResponse)
        }
    }

    private fun calculateProgress(fileBoxStateList: List<FileBoxState>): Float {
        var progress = 0f
        fileBoxStateList.forEach { fileBoxState ->
            progress += when (fileBoxState) {
                is FileBoxState.Queued -> {
                    0f
                }
                is FileBoxState.Progress -> {
                    fileBoxState.progress
                }
                is FileBoxState.Completed -> {
                    1f
                }
                is FileBoxState.Failed -> 1f
            }
        }

        // Failed downloads count as finished, so the result is the fraction of work settled; for
        // Queued, Progress 0.5, Completed and Failed it is (0 + 0.5 + 1 + 1) / 4 = 0.625.
        return progress / fileBoxStateList.size
    }

    private fun calculateStatus(fileBoxStateList: List<FileBoxState>): Status {
        val statusList = ArrayList<Status>()
        fileBoxStateList.forEach {
            val status = when (it) {
                is FileBoxState.Queued -> Status.LOADING
                is FileBoxState.Progress -> Status.LOADING
                is FileBoxState.Completed -> Status.SUCCESS
                is FileBoxState.Failed -> Status.ERROR
            }

            statusList.add(status)
        }

        val loadingExist = statusList.any { status ->
            status == Status.LOADING
        }

        // Loading takes precedence over errors: with one Failed and one Progress state the result
        // is still LOADING, and ERROR appears only once no download is queued or in progress.
        if (loadingExist) {
            return Status.LOADING
        }

        val errorExist = statusList.any { status ->
            status == Status.ERROR
        }

        if (errorExist) {
            return Status.ERROR
        }

        return Status.SUCCESS
    }

    private fun buildResponse(
        fileBoxStateList: List<FileBoxState>,
        progress: Float
    ): DownloadResponse {
        val downloadResponseItems = ArrayList<DownloadResponseItem>()

        fileBoxStateList.forEach { state ->
            val downloadResponseItem = when (state) {
                is FileBoxState.Queued -> {
                    DownloadResponseItem.Progress(state.record.url, 0.0f)
                }
                is FileBoxState.Progress -> {
                    DownloadResponseItem.Progress(state.record.url, state.progress)
                }
                is FileBoxState.Completed -> {
                    DownloadResponseItem.Downloaded(state.record.url, state.record.filePath)
                }
                is FileBoxState.Failed -> {
                    DownloadResponseItem.Failed(state.record.url, state.throwable)
                }
            }
            downloadResponseItems.add(downloadResponseItem)
        }

        return DownloadResponse(
            downloadResponseItems = downloadResponseItems,
            progress = progress
        )
    }

    private fun findError(downloadResponse: DownloadResponse): Throwable? {
        var throwable: Throwable? = null
        downloadResponse.downloadResponseItems.forEach { item ->
            if (item is DownloadResponseItem.Failed) {
                // Later failures overwrite earlier ones, so this returns the throwable of the last
                // Failed item in list order.
                throwable = item.error
            }
        }
        return throwable
    }
}
