/*
 * Makes a screen filter usable. Asset models are marked finished at once, and other models have
 * their screen file fetched through the shared FileBox. Each state change is published by
 * re-emitting the same mutated model, ending with either Finished plus the local file path or
 * Failed, followed by completion.
 */
package com.elvalia.filterdatalib.loader.impl

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxState
import com.elvalia.filterdatalib.loader.FilterLoader
import com.elvalia.filterdatalib.japper.DownloadState
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.Origin
import com.elvalia.filterdatalib.japper.model.ScreenFilterModel
import io.reactivex.Observable

/**
 * FilterLoader for Screen filter.
 */
internal class ScreenFilterLoader(private val fileBox: FileBox) : FilterLoader {

    override fun supports(filterModel: BaseFilterModel): Boolean {
        return filterModel is ScreenFilterModel
    }

    override fun load(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        // Deferred until subscription, and each subscription issues a separate FileBox download.
        return Observable
            .create<BaseFilterModel> { emitter ->
                val filterModel = baseFilterModel as ScreenFilterModel
                if (filterModel.origin == Origin.ASSET) {
                    filterModel.filterLoadingState = DownloadState.Finished
                    emitter.onNext(filterModel)
                    emitter.onComplete()
                } else {
                    val downloadDisposable = fileBox
                        .download(FileBoxRequest(url = filterModel.filterScreenPath))
                        .subscribe {
                            // Queued maps to Progress(0f), and FileBox states other than the three
                            // listed emit nothing.
                            if (it is FileBoxState.Queued) {
                                filterModel.filterLoadingState = DownloadState.Progress(0f)
                                emitter.onNext(filterModel)
                            } else if (it is FileBoxState.Completed) {
                                // The path is written before emitting so that the Finished model
                                // already points at the local file.
                                filterModel.filterLoadingState = DownloadState.Finished
                                filterModel.filterScreenFilePath = it.record.filePath
                                emitter.onNext(filterModel)
                                emitter.onComplete()
                            } else if (it is FileBoxState.Failed) {
                                filterModel.filterLoadingState = DownloadState.Failed(it.throwable)
                                emitter.onNext(filterModel)
                                emitter.onComplete()
                            }
                        }
                    // Registered after subscribe returns, so disposing the downstream cancels the
                    // download. If the download already ended, the emitter is disposed and this
                    // subscription is disposed at once.
                    emitter.setDisposable(downloadDisposable)
                }
            }
    }
}
