package com.elvalia.filebox.core

import io.reactivex.Observable

/**
 * The file cache. Its errors go to the handler the app sets on [ErrorReporter].
 */
interface FileBox {

    /**
     * The stored file for the request's url, downloading it first when it is not held yet.
     */
    fun get(request: FileBoxRequest): Observable<FileBoxState>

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
