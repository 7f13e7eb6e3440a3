package com.elvalia.videoeditor.lib.arch.library.ui.frameslib

import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.data.model.FramesRequest
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.data.model.FramesResource
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.data.model.Status
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads a request's frames in the background; observe gets the result on the main thread
 * (COMPLETED with at least one frame, else ERROR).
 */
object FramesLib {

    class FramesObservation internal constructor(private val request: FramesRequest) {
        fun observe(observer: (FramesResource) -> Unit) {
            Single.fromCallable { FramesExtractor.extract(request) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ frames ->
                    observer(FramesResource(if (frames.isEmpty()) Status.ERROR else Status.COMPLETED, frames))
                }, { observer(FramesResource(Status.ERROR, emptyList())) })
        }
    }

    @JvmStatic
    fun load(request: FramesRequest) = FramesObservation(request)
}
