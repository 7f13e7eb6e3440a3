/*
 * Makes a multiply filter usable. Asset models are marked finished at once, and other models have
 * their multiply file fetched through the shared FileBox. The same model object is re-emitted
 * whenever its loading state changes, and it carries the local file path once the download
 * completes.
 */
package com.elvalia.filterdatalib.loader.impl

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxState
import com.elvalia.filterdatalib.loader.FilterLoader
import com.elvalia.filterdatalib.japper.DownloadState
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.MultiplyFilterModel
import com.elvalia.filterdatalib.japper.model.Origin
import io.reactivex.Observable

/**
 * FilterLoader for Multiply filter.
 */
internal class MultiplyFilterLoader(private val fileBox: FileBox) : FilterLoader {

    override fun supports(filterModel: BaseFilterModel): Boolean {
        return filterModel is MultiplyFilterModel
    }

    override fun load(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        // Nothing runs until subscription, and every subscriber triggers its own download, which
        // is why the repository wraps this in cache().
        return Observable
            .create<BaseFilterModel> { emitter ->
                val filterModel = baseFilterModel as MultiplyFilterModel
                if (filterModel.origin == Origin.ASSET) {
                    filterModel.filterLoadingState = DownloadState.Finished
                    emitter.onNext(filterModel)
                    emitter.onComplete()
                } else {
                    // Handing the download subscription to the emitter ties its lifetime to the
                    // downstream subscription.
                    emitter.setDisposable(fileBox
                        .download(FileBoxRequest(url = filterModel.filterMultiplyPath))
                        .subscribe {
                            // Only the queued state produces progress, always reported as zero,
                            // and FileBox states other than these three are ignored.
                            if (it is FileBoxState.Queued) {
                                filterModel.filterLoadingState = DownloadState.Progress(0f)
                                emitter.onNext(filterModel)
                            } else if (it is FileBoxState.Completed) {
                                // The file path is stored before emitting, so a subscriber that
                                // sees Finished can read it at once.
                                filterModel.filterLoadingState = DownloadState.Finished
                                filterModel.filterMultiplyFilePath = it.record.filePath
                                emitter.onNext(filterModel)
                                emitter.onComplete()
                            } else if (it is FileBoxState.Failed) {
                                filterModel.filterLoadingState = DownloadState.Failed(it.throwable)
                                emitter.onNext(filterModel)
                                emitter.onComplete()
                            }
                        })
                }
            }
    }
}
