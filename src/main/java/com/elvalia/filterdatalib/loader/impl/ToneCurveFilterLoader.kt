/*
 * Makes a tone curve filter usable. Asset models are marked finished at once, and other models
 * have their curve file fetched through the shared FileBox. The same model object is re-emitted as
 * its loading state moves from queued progress to Finished with the local file path, or to Failed,
 * and then the stream completes.
 */
package com.elvalia.filterdatalib.loader.impl

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxState
import com.elvalia.filterdatalib.loader.FilterLoader
import com.elvalia.filterdatalib.japper.DownloadState
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.Origin
import com.elvalia.filterdatalib.japper.model.ToneCurveFilterModel
import io.reactivex.Observable

/**
 * FilterLoader for ToneCurve filter.
 */
internal class ToneCurveFilterLoader(private val fileBox: FileBox) : FilterLoader {

    override fun supports(filterModel: BaseFilterModel): Boolean {
        return filterModel is ToneCurveFilterModel
    }

    override fun load(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        // The body runs once per subscriber, so each subscription starts a fresh download unless
        // the caller shares the stream.
        return Observable
            .create<BaseFilterModel> { emitter ->
                val filterModel = baseFilterModel as ToneCurveFilterModel
                if (filterModel.origin == Origin.ASSET) {
                    filterModel.filterLoadingState = DownloadState.Finished
                    emitter.onNext(filterModel)
                    emitter.onComplete()
                } else {
                    val downloadDisposable = fileBox
                        .download(FileBoxRequest(url = filterModel.filterCurvePath))
                        .subscribe {
                            // Queued is reported as zero progress, and states other than these
                            // three produce no emission.
                            if (it is FileBoxState.Queued) {
                                filterModel.filterLoadingState = DownloadState.Progress(0f)
                                emitter.onNext(filterModel)
                            } else if (it is FileBoxState.Completed) {
                                // The curve file path is set before emitting, so the Finished
                                // model is complete when observed.
                                filterModel.filterLoadingState = DownloadState.Finished
                                filterModel.filterCurveFilePath = it.record.filePath
                                emitter.onNext(filterModel)
                                emitter.onComplete()
                            } else if (it is FileBoxState.Failed) {
                                filterModel.filterLoadingState = DownloadState.Failed(it.throwable)
                                emitter.onNext(filterModel)
                                emitter.onComplete()
                            }
                        }
                    // Attaching the download subscription to the emitter lets downstream disposal
                    // cancel the download.
                    emitter.setDisposable(downloadDisposable)
                }
            }
    }
}
