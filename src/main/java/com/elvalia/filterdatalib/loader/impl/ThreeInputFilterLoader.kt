/*
 * Makes a three-input filter usable by fetching its front and back input files as one FileBox
 * batch. Asset models finish at once. Otherwise the model is emitted as in progress, then once
 * more as finished with both local paths or as failed, followed by completion.
 */
package com.elvalia.filterdatalib.loader.impl

import com.elvalia.filebox.core.FileBatchRequest
import com.elvalia.filebox.core.FileBatchResult
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filterdatalib.loader.FilterLoader
import com.elvalia.filterdatalib.japper.DownloadState
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.Origin
import com.elvalia.filterdatalib.japper.model.ThreeInputFilterModel
import io.reactivex.Observable

/**
 * FilterLoader for Three Input filter.
 */
internal class ThreeInputFilterLoader(private val fileBox: FileBox) : FilterLoader {

    override fun supports(filterModel: BaseFilterModel): Boolean {
        return filterModel is ThreeInputFilterModel
    }

    override fun load(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        return Observable
            .create<BaseFilterModel> { emitter ->
                val filterModel = baseFilterModel as ThreeInputFilterModel
                if (filterModel.origin == Origin.ASSET) {
                    filterModel.filterLoadingState = DownloadState.Finished
                    emitter.onNext(filterModel)
                    emitter.onComplete()
                } else {
                    // Progress(0f) is emitted before the batch starts, because this loader handles
                    // only the final batch results, not queued states.
                    filterModel.filterLoadingState = DownloadState.Progress(0f)
                    emitter.onNext(filterModel)
                    val listRequests = ArrayList<FileBoxRequest>()
                    // Two requests are added, front first, and results are matched by URL below,
                    // so their order in the result list does not matter.
                    listRequests.add(FileBoxRequest(url = filterModel.frontInputPath))
                    listRequests.add(FileBoxRequest(url = filterModel.backInputPath))
                    val disposable = fileBox
                        .download(FileBatchRequest(listRequests))
                        .subscribe {
                            // For example, with front URL a, back URL b and records [b→/x, a→/y],
                            // frontInputFilePath becomes /y and backInputFilePath becomes /x. If
                            // no record matches a URL, that path keeps its earlier value while the
                            // state still becomes Finished.
                            if (it is FileBatchResult.Completed) {
                                for (fileBoxResult in it.records) {
                                    // If frontInputPath equals backInputPath, both file paths are
                                    // set from the same record. Records
                                    // matching neither URL are ignored.
                                    if (fileBoxResult.record.url == filterModel.frontInputPath) {
                                        filterModel.frontInputFilePath = fileBoxResult.record.filePath
                                    }
                                    if (fileBoxResult.record.url == filterModel.backInputPath) {
                                        filterModel.backInputFilePath = fileBoxResult.record.filePath
                                    }
                                }
                                filterModel.filterLoadingState = DownloadState.Finished
                                emitter.onNext(filterModel)
                                emitter.onComplete()
                            } else if (it is FileBatchResult.Failed) {
                                filterModel.filterLoadingState = DownloadState.Failed(it.error)
                                emitter.onNext(filterModel)
                                emitter.onComplete()
                            }
                        }
                    // Set after subscribe returns, so disposing the downstream then cancels the
                    // batch download.
                    emitter.setDisposable(disposable)
                }
            }
    }
}
