/*
 * Makes a lookup filter usable. Asset models are marked finished at once, and other models have
 * their LUT file fetched through the shared FileBox. The model is emitted again at each step with
 * its updated state and, on success, the local file path.
 */
package com.elvalia.filterdatalib.loader.impl

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxState
import com.elvalia.filterdatalib.loader.FilterLoader
import com.elvalia.filterdatalib.japper.DownloadState
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.LookUpFilterModel
import com.elvalia.filterdatalib.japper.model.Origin
import io.reactivex.Observable

/**
 * FilterLoader for Lookup filter.
 */
internal class LookUpFilterLoader(private val fileBox: FileBox) : FilterLoader {

    override fun supports(filterModel: BaseFilterModel): Boolean {
        return filterModel is LookUpFilterModel
    }

    override fun load(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        // Observable.create is lazy, so nothing is fetched until subscription, and each new
        // subscriber starts its own download.
        return Observable
            .create<BaseFilterModel> { emitter ->
                val filterModel = baseFilterModel as LookUpFilterModel
                if (filterModel.origin == Origin.ASSET) {
                    filterModel.filterLoadingState = DownloadState.Finished
                    emitter.onNext(filterModel)
                    emitter.onComplete()
                } else {
                    // Registering the download subscription with the emitter cancels it when the
                    // downstream disposes.
                    emitter.setDisposable(fileBox
                        .download(FileBoxRequest(url = filterModel.filterLutPath))
                        .subscribe {
                            // Only Queued, Completed and Failed are handled, so any other FileBox
                            // state emits nothing.
                            if (it is FileBoxState.Queued) {
                                filterModel.filterLoadingState = DownloadState.Progress(0f)
                                emitter.onNext(filterModel)
                            } else if (it is FileBoxState.Completed) {
                                filterModel.filterLoadingState = DownloadState.Finished
                                filterModel.filterLutFilePath = it.record.filePath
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
