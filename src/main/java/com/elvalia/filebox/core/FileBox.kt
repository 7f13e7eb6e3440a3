package com.elvalia.filebox.core

import io.reactivex.Flowable

/**
 * The file cache. Its errors go to the handler the app sets on [ErrorReporter].
 */
interface FileBox {

    /**
     * The stored file for the request's url while its record lives, else a new download of it:
     * Queued, Progress, then Completed or Failed.
     */
    fun download(request: FileBoxRequest): Flowable<FileBoxState>

    /**
     * Every file of the batch, one after the other: Completed with their states, or Failed with the
     * first error.
     */
    fun download(request: FileBatchRequest): Flowable<FileBatchResult>

    fun interface ErrorHandler {
        fun onError(throwable: Throwable)
    }

    object ErrorReporter {

        @Volatile
        private var handler: ErrorHandler? = null

        @JvmStatic
        fun setHandler(handler: ErrorHandler) {
            this.handler = handler
        }

        @JvmStatic
        fun log(throwable: Throwable) {
            handler?.onError(throwable)
        }
    }
}
