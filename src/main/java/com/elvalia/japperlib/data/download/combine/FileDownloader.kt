package com.elvalia.japperlib.data.download.combine

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxState
import com.elvalia.japperlib.data.Resource
import com.elvalia.japperlib.data.download.combine.model.DownloadRequest
import com.elvalia.japperlib.data.download.combine.model.DownloadResponse
import io.reactivex.Observable

/**
 * Download file box given element and combine them in to one observable
 */
class FileDownloader(val fileBox: FileBox) {

    /**
     * Make downloading file box and combine elements to the one observable
     */
    fun download(downloadRequest: DownloadRequest): Observable<Resource<DownloadResponse>> {

        // One observable per request item, added in item order, so each response item has the same
        // index as its request item.
        val fileBoxObservableList: ArrayList<Observable<FileBoxState>> = ArrayList()
        downloadRequest.items.forEach {
            val downloadObservable = fileBox.download(FileBoxRequest(it.url)).toObservable()
            fileBoxObservableList.add(downloadObservable)
        }

        // With no items, combineLatest has no sources, so it emits nothing and only completes.
        return DownloaderCombiner.combine(fileBoxObservableList)
    }

}
